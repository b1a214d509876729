/*
 * Login start screen that binds its view model into the data-binding layout, shows a vertical list
 * of benefits from the view model's LiveData, and sets a background image on the root container.
 * The adapter is created in onViewCreated, and the observer passes each emitted list to
 * submitList, so LoginBenefitsAdapter does the diffing. The background is loaded through Glide
 * from ConfigurationManager's login URL. When the URL is null or the load fails, the bundled
 * login_bg drawable is used instead.
 */
package com.zenbezo.yestv.ui.fragments.login_start

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.FragmentLoginStartBinding
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.glideDrawableResourceToSafeDrawable
import com.zenbezo.yestvsdk.managers.ConfigurationManager

class LoginStartFragment : LLBaseFragment<LoginStartFragmentViewModel, FragmentLoginStartBinding>() {

    override fun getLayoutID(): Int {

        return R.layout.fragment_login_start
    }

    override fun bindViewModel(
        viewDataBinding: FragmentLoginStartBinding,
        viewModel: LoginStartFragmentViewModel
    ) {

        viewDataBinding.loginStartFragmentViewModel = viewModel
    }

    override fun onBackPressed(): Boolean {

        return super.onBackPressed()
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)

        // Focus moves to the connect button every time the screen resumes, including returns from
        // other screens.
        viewDataBinding.letsConnectBtn.requestFocus()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing true as the force flag lets AppTheme's attributes replace values already set in
        // the activity's theme.
        requireActivity().theme.applyStyle(R.style.AppTheme, true)

        viewDataBinding?.benefitsList?.apply {

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = LoginBenefitsAdapter()
        }

        // Observing through viewLifecycleOwner ties the subscription to this view, so it stops
        // when the view is destroyed and is not doubled when the view is recreated.
        viewModel?.benefitsList?.observe(viewLifecycleOwner) {
            (viewDataBinding.benefitsList.adapter as? LoginBenefitsAdapter)?.submitList(it)
        }

        viewDataBinding?.rootContainer?.let { root ->
            ConfigurationManager.getInstance().loginBackgroundUrl?.let {
                // A CustomTarget is used instead of an ImageView because the loaded drawable
                // becomes the container's background.
                GlideApp.with(root.context)
                    .load(it)
                    .signature(ImageCacheSignature())
                    .into(object: CustomTarget<Drawable>() {

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {

                            root.background = glideDrawableResourceToSafeDrawable(resource, root.resources)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {

                            // A failed load falls back to the same bundled image used when no URL
                            // is configured.
                            root.setBackgroundResource(R.drawable.login_bg)
                            super.onLoadFailed(errorDrawable)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } ?: root.setBackgroundResource(R.drawable.login_bg)
        }
    }
}
