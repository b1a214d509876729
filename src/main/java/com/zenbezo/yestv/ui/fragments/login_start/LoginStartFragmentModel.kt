/*
 * Builds the fixed list of three benefit entries for the login start screen. Each entry is an
 * anonymous ModelTermsAble holding a drawable id and a term key.
 */
package com.zenbezo.yestv.ui.fragments.login_start

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.models.ModelTermsAble

class LoginStartFragmentModel: LLBaseModel<LoginStartFragmentViewModel>() {

    /**
     * Returns a new list on every call. Each entry has a distinct icon, so the adapter's diff
     * treats them as three separate rows. Each entry has an empty termParameter and an empty
     * error.
     */
    fun makeBenefitsList(): List<ModelTermsAble> {

        return listOf(
            object : ModelTermsAble {
                override val icon = R.drawable.ic_login_benefit_1
                override val term = "kLoginWelcomeBenefit1"
                override val termParameter = ""
                override val error = ""
            },
            object : ModelTermsAble {
                override val icon = R.drawable.ic_login_benefit_2
                override val term = "kLoginWelcomeBenefit2"
                override val termParameter = ""
                override val error = ""
            },
            object : ModelTermsAble {
                override val icon = R.drawable.ic_login_benefit_3
                override val term = "kLoginWelcomeBenefit3"
                override val termParameter = ""
                override val error = ""
            }
        )
    }
}
