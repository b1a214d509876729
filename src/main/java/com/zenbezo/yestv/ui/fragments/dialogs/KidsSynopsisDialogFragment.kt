/*
 * Shows a full-screen dialog with the title and synopsis of one YTVContent. The text goes through
 * LiveData fields that the layout binds to, and the subtitle view is filled from the same content.
 * With null content, nothing is filled in.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.KidsSynopsisLayoutItemBinding
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class KidsSynopsisDialogFragment(val content:YTVContent?) : FullScreenDialogFragment(){
    private var mBinding: KidsSynopsisLayoutItemBinding? = null
    val descriptionLiveData = MutableLiveData<String>()
    val titleLiveData = MutableLiveData<String>()

    companion object {
        val TAG: String = KidsSynopsisDialogFragment::class.java.simpleName
    }

    override fun initViewContent() {
    }

    override fun initListeners() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.kids_synopsis_layout_item, null, false)
        mBinding?.lifecycleOwner = this
        mBinding?.synopsisDialog = this
        return mBinding?.root

    }

    override fun initViews(view: View) {
        // Null content skips all three updates, leaving the bound texts unset.
        content?.let {
            // postValue delivers on the main thread later; missing synopsis or title fall back to
            // fixed placeholder strings.
            descriptionLiveData.postValue(content.synopsis ?: "Empty synopsis")
            titleLiveData.postValue(content.title ?: "Empty title")
            mBinding?.kidsSynopsisSubTitlesText?.initContentFromKidsSynopsis(content)
        }
    }

}
