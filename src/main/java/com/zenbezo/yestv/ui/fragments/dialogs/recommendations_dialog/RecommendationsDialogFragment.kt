/*
 * Shows a full-screen confirmation dialog with two buttons whose texts come from the
 * RecommendationDialogTypes value, and reacts to clicks only for the LANGUAGE type. When a profile
 * language is known, the personal button asks RecommendationsDialogViewModel to switch languages,
 * and once its onLanguageChosen LiveData turns true the fragment restarts the app through the
 * splash step. The other button paths dismiss the dialog and notify callBack. getChildLayout
 * creates the view model, so it must run before initViews, which reads it through setObservers;
 * kids and tweens audiences get a light background, dark text and kids button selectors.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.recommendations_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.experience_manager.managers.SplashProcessManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.RecommendationDialogTypes
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.extensions.startActivitySplashStep
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider

class RecommendationsDialogFragment(
    var callBack: RecommendationsDialogCallback?,
    private val type: RecommendationDialogTypes,
    private val profileLanguageType: ProfileLanguageTypes? = null
) : FullScreenDialogFragment(), View.OnFocusChangeListener,
    View.OnClickListener {
    /**
     * Set in getChildLayout; because it is lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: RecommendationsDialogViewModel
    private var mTitle : YTVTextView? = null
    private var mSubTitle : YTVTextView? = null
    private var mPersonalButton : YTVTextView? = null
    private var mOnlyGeneralButton : YTVTextView? = null
    private var mRootContainer : LinearLayout? = null

    override fun getChildLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A ViewModelProvider scoped to this fragment returns the same instance for the fragment's
        // lifetime, including across configuration changes.
        viewModel = ViewModelProvider(this)[RecommendationsDialogViewModel::class.java]
        return inflater.inflate(R.layout.dialog_fragment_recommendations_confirmation,container,false)
    }

    override fun initViews(view: View) {
        // Runs before the views are looked up and reads viewModel, which getChildLayout has
        // already assigned.
        setObservers()
        mPersonalButton = view.findViewById(R.id.personal_button)
        mPersonalButton?.text = StringProvider.getInstance().getString(type.getFirstButtonStringKey())
        mOnlyGeneralButton = view.findViewById(R.id.only_general_button)
        mOnlyGeneralButton?.text = StringProvider.getInstance().getString(type.getSecondButtonStringKey())
        mRootContainer = view.findViewById(R.id.recommendation_root_container)

        mTitle = view.findViewById(R.id.title)
        mSubTitle = view.findViewById(R.id.subtitle)
        // For LANGUAGE, the title and subtitle keys come from the chosen profile language, and the
        // subtitle key also depends on the type's own subtitle and whether the content manager
        // reports adults; any other type uses its own keys.
        mTitle?.text = StringProvider.getInstance().getString(
            if(type == RecommendationDialogTypes.LANGUAGE)
                profileLanguageType?.confirmedChangeLanguageTitle
            else
                type.getTitleKey())
        mSubTitle?.text = StringProvider.getInstance().getString(
            if(type == RecommendationDialogTypes.LANGUAGE)
                profileLanguageType?.getConfirmedChangeLanguageSubTitle(type.getSubTitle(),YTVContentManager.getInstance().isAdults)
            else
                type.getSubTitle())

        mPersonalButton?.requestFocus()

        // Kids and tweens only: each color is applied only when the fragment has a context, while
        // a missing context sets the button backgrounds to null.
        if(YTVContentManager.getInstance().audienceState == AudienceState.kids ||YTVContentManager.getInstance().audienceState == AudienceState.tweens){
            context?.let {
                mRootContainer?.setBackgroundColor(ContextCompat.getColor(it,R.color.kids_code_background))
            }
            context?.let {
                mTitle?.setTextColor(ContextCompat.getColor(it,R.color.grey_black))
            }
            context?.let {
                mSubTitle?.setTextColor(ContextCompat.getColor(it,R.color.grey_black))
            }
            mPersonalButton?.background = context?.let { ContextCompat.getDrawable(it,R.drawable.selector_kids_settings_ui_button)}
            mOnlyGeneralButton?.background = context?.let { ContextCompat.getDrawable(it,R.drawable.selector_kids_settings_ui_button)}
        }
    }

    private fun setObservers() {
        // The LiveData starts as false, so the first delivery is ignored and only a true value
        // triggers restartApp.
        viewModel.onLanguageChosen.observe(this){
            if(it)
                restartApp()
        }
    }

    override fun initListeners() {
        mPersonalButton?.onFocusChangeListener = this
        mOnlyGeneralButton?.onFocusChangeListener = this

        mPersonalButton?.setOnClickListener(this)
        mOnlyGeneralButton?.setOnClickListener(this)
    }

    override fun initViewContent() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listeners so the button views stop referencing this fragment once its view
        // is destroyed.
        mPersonalButton?.onFocusChangeListener = null
        mOnlyGeneralButton?.onFocusChangeListener = null

        mPersonalButton?.setOnClickListener(null)
        mOnlyGeneralButton?.setOnClickListener(null)
    }


    /**
     * Only LANGUAGE dialogs react; clicks for any other type fall into the empty branches and do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.personal_button -> {
                when (type) {
                    RecommendationDialogTypes.LANGUAGE -> {
                        // With a language, the dialog stays open and the restart is driven later
                        // by onLanguageChosen; without one, the personal button acts like the
                        // general button and dismisses.
                        profileLanguageType?.also {
                            viewModel.onUserSwitchAppLanguage(it)
                        } ?: run {
                            dismiss()
                            callBack?.onRecommendationDialogDismissed()
                        }
                    }
                    else -> {}
                }
            }

            R.id.only_general_button -> {
                when (type) {
                    RecommendationDialogTypes.LANGUAGE -> {
                        dismiss()
                        callBack?.onRecommendationDialogDismissed()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * A focused button gets a bold font and the image_button_text color, and an unfocused one gets
     * a regular font and white; the color step is skipped when YTVApp.appContext is null, so the
     * previous color stays.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(hasFocus) {
            when (v?.id) {
                R.id.personal_button -> {
                    mPersonalButton?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    YTVApp.appContext?.getColor(R.color.image_button_text)?.also {
                        mPersonalButton?.setTextColor(it)
                    }
                }
                R.id.only_general_button -> {
                    mOnlyGeneralButton?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    YTVApp.appContext?.getColor(R.color.image_button_text)?.also {
                        mOnlyGeneralButton?.setTextColor(it)
                    }
                }
            }
        } else {
            when (v?.id) {
                R.id.personal_button -> {
                    mPersonalButton?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    YTVApp.appContext?.getColor(R.color.white)?.also {
                        mPersonalButton?.setTextColor(it)
                    }
                }
                R.id.only_general_button-> {
                    mOnlyGeneralButton?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    YTVApp.appContext?.getColor(R.color.white)?.also {
                        mOnlyGeneralButton?.setTextColor(it)
                    }
                }
            }
        }
    }

    // Relaunches through the splash flow so the new profile language is applied
    private fun restartApp() {
        // Set before the splash step is started, so the flag is already in place when that flow
        // runs.
        ConfigurationManager.getInstance().skipToSwimlaneOnNextAdultLaunch(true)
        activity?.startActivitySplashStep(SplashProcessManager.SplashProcessStepsEnum.SET_PROFILE_LANGUAGE)
    }

    companion object{
        val TAG: String = RecommendationsDialogFragment::class.java.simpleName
    }

    /**
     * Called right after dismiss on each path that closes the dialog without switching the
     * language.
     */
    interface RecommendationsDialogCallback {
        fun onRecommendationDialogDismissed()
    }

}
