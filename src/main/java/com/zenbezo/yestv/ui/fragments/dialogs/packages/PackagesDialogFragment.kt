/*
 * Shows the user's subscription packages as a list, shows one package's details and lets the user
 * remove it. PackagesViewModel holds the state. The fragment observes its LiveData:
 * packagesUiState decides which of the list panel, details panel or progress indicator is visible,
 * and the other three streams open the code dialog, the error dialog or a success toast. User
 * actions go back to the view model: picking an item calls showPackageDetails, Back reloads the
 * list and the remove button calls removePackage. Every other override relies on getChildLayout
 * having assigned the lateinit viewModel and binding first.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.packages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogPackagesBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.managers.StringProvider

class PackagesDialogFragment : FullScreenDialogFragment() {

    private lateinit var viewModel: PackagesViewModel
    private lateinit var binding: DialogPackagesBinding


    override fun onBackPressed(): Boolean {
        //If it's the package details screen when back is pressed, go to the packages list.
        //Otherwise fall back to the default back handling.

        return if (viewModel.packagesUiState.value is PackagesUiState.PackageDetails) {
            // Back from details does not restore a kept list. It asks the view model to load the
            // packages again.
            viewModel.getPackages()
            // Returning true consumes the back press, so the dialog stays open.
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun getChildLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(PackagesViewModel::class.java)
        // The layout is inflated with no parent and is not attached here. The caller receives the
        // root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_packages, null, false)
        return binding.root
    }

    override fun initViews(view: View) {
        // Each list click hands the chosen PackageWrapper to onPackageSelected. The list observer
        // later casts this adapter back to PackagesAdapter, so replacing it with another type
        // would throw.
        binding.layoutPackagesList.adapter = PackagesAdapter(::onPackageSelected)
        binding.layoutPackagesTitle.text =
            StringProvider.getInstance().getString("kSubscriptionPackagesAndChannels")
        binding.layoutPackagesSubtitle.text =
            StringProvider.getInstance().getString("kSubscriptionPackagesAndChannelsSubtitle")
        binding.layoutPackagesEmpty.text =
            StringProvider.getInstance()
                .getString("kSubscriptionPackagesAndChannelsEmptyList")
        binding.detailsCancellation.text =
            StringProvider.getInstance()
                .getString("kSubscriptionPackagesAndChannelsRemoveDetails")
        (binding.detailsBack as TextView).text = StringProvider.getInstance().getString("kBackButton")
        (binding.detailsCancelSubscription as TextView).text =
            StringProvider.getInstance().getString("kSubscriptionPackagesAndChannelsRemoveButton")
    }

    override fun initListeners() {
        // This does the same as onBackPressed in the details state: the list is fetched again.
        binding.detailsBack.setOnClickListener {
            viewModel.getPackages()
        }
        binding.detailsCancelSubscription.setOnClickListener {
            viewModel.removePackage()
        }
    }

    override fun initViewContent() {
        // Each branch sets the visibility of every panel it touches, so nothing is left over from
        // the previous state.
        viewModel.packagesUiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PackagesUiState.Loading -> {
                    binding.layoutPackages.visibility = View.GONE
                    binding.layoutPackageDetails.visibility = View.GONE
                    binding.progress.visibility = View.VISIBLE
                }
                PackagesUiState.Loaded -> {
                    binding.layoutPackages.visibility = View.VISIBLE
                    binding.layoutPackageDetails.visibility = View.GONE
                    binding.progress.visibility = View.GONE
                }
                is PackagesUiState.PackagesResult -> {
                    // An empty result keeps the packages panel visible but swaps the list for the
                    // empty-list message.
                    if (state.data.isEmpty()) {
                        binding.layoutPackages.visibility = View.VISIBLE
                        binding.layoutPackagesList.visibility = View.GONE
                        binding.layoutPackagesEmpty.visibility = View.VISIBLE
                        binding.layoutPackageDetails.visibility = View.GONE
                        binding.progress.visibility = View.GONE
                    } else {
                        (binding.layoutPackagesList.adapter as PackagesAdapter).submitList(state.data)
                        // The panels are revealed 500 ms after submitList, and only then does the
                        // list take focus. If mainHandler is null, nothing is posted and the
                        // previous visibilities stay.
                        YTVApp.mainHandler?.postDelayed({
                            binding.layoutPackages.visibility = View.VISIBLE
                            binding.layoutPackagesList.visibility = View.VISIBLE
                            binding.layoutPackagesEmpty.visibility = View.GONE
                            binding.layoutPackageDetails.visibility = View.GONE
                            binding.progress.visibility = View.GONE
                            binding.layoutPackagesList.requestFocus()
                        }, 500)
                    }
                }
                is PackagesUiState.PackageDetails -> {
                    binding.layoutPackages.visibility = View.GONE
                    binding.layoutPackageDetails.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                    // The details views are filled after the panel is made visible.
                    setPackageDetailsUi(state.data)
                }
            }

        }
        viewModel.showCodeScreen.observe(viewLifecycleOwner) {
            // Only a true value opens the code dialog.
            if (it) showCodeScreen()
        }
        viewModel.removePurchaseError.observe(viewLifecycleOwner) {
            // The first value of the pair is the error type and the second is an optional message
            // code for the error dialog.
            showRemovalErrorDialog(it.first, it.second)
        }
        viewModel.removePurchaseSuccess.observe(viewLifecycleOwner) {
            // A null value is skipped. Any non-null result, false included, is reported back as
            // handled, but the toast appears only for true.
            it?.let {
                if (it) showRemovalSuccessNotification()
                viewModel.onRemovePackageResultHandled()
            }
        }
    }

    fun onPackageSelected(packageWrapper: PackageWrapper) {
        viewModel.showPackageDetails(packageWrapper)
    }

    private fun setPackageDetailsUi(packageWrapper: PackageWrapper) {
        binding.detailsTitle.text = packageWrapper.name
        binding.detailsDescription.text =
            StringProvider.getInstance().getString("kSubscriptionPackagesAndChannelsRemoveTitle")
        packageWrapper.imageUrl?.let { packageImageUrl ->
            GlideApp.with(requireActivity())
                .load(packageImageUrl)
                .signature(ImageCacheSignature())
                .into(binding.detailsLogo)
        }
        // When purchases use a code, the Back button is hidden and focus goes straight to the
        // remove button. Otherwise focus starts on Back.
        if (SettingsManager.getInstance().isPurchaseWithCode) {
            binding.detailsBack.visibility = View.GONE
            binding.detailsCancelSubscription.requestFocus()
        } else binding.detailsBack.requestFocus()
    }

    private fun showCodeScreen() {
        // The view model is told that the code screen was shown before the dialog opens.
        viewModel.onCodeScreenShown()
        CodeDialogFragment(
            "kRemovePackageTitle",
            0,
            object : CodeDialogFragment.CodeDialogCallback {
                override fun codeDialogDismissedAfterSucceed() {
                    // Only a successful code entry triggers removal, through removePackage(true).
                    // A plain dismissal does nothing.
                    viewModel.removePackage(true)
                }

                override fun codeDialogDismissed() {
                }
            }
        ).show(childFragmentManager, CodeDialogFragment.TAG)
    }

    private fun showRemovalSuccessNotification() {
        // The toast is built with the application context rather than this dialog's context.
        YTVNotificationToast(
            YTVApp.getAppContext(),
            NotificationType.PACKAGE_REMOVED_SUCCESSFULLY
        ).show()
    }

    /**
     * messageCode defaults to null when the caller has no specific message.
     */
    private fun showRemovalErrorDialog(errorType: ErrorType, messageCode: String? = null) {
        ErrorDialogFragment(errorType, messageCode = messageCode).show(
            childFragmentManager,
            ErrorDialogFragment.TAG
        )
    }
}
