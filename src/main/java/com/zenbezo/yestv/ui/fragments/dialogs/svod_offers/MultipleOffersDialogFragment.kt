/*
 * Presents a full-screen list of purchase offers over a blurred background and sends each chosen
 * offer down one of two paths. Offers with promotional trailer content go to
 * MultipleOffersViewModel, whose LiveData for progress, error type and promotional data is
 * observed in initViews. Every other offer opens a PurchaseCodeDialogFragment that reports back
 * through multiplePurchaseCallback and then closes this dialog. initAdapters must run before
 * initViewContent submits offersList. At most one ErrorDialogFragment is open at a time, tracked
 * in errorDialogFragment.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.svod_offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.databinding.DialogFragmentMultipleOffersBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.ui.fragments.dialogs.ChannelsDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.getPromotionalShopType
import com.zenbezo.yestv.utils.extensions.loadBlurImage
import com.zenbezo.yestv.utils.extensions.showPromotionalPurchaseDialog
import com.zenbezo.yestv.views.layout_managers.CenterItemLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.DailyCharge
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class MultipleOffersDialogFragment(
    private val multiplePurchaseCallback: (purchaseProduct: PurchaseProduct, chosenOffer: DailyCharge?) -> Unit,
    private val shop: Shop? = null,
    private val category: YTVCategoryResponse? = null,
    private val backgroundImage: String?,
    private val offersList: List<PurchaseProduct>,
) : FullScreenDialogFragment(),
    OffersAdapter.MultipleOffersAdapterCallback {

    lateinit var binding: DialogFragmentMultipleOffersBinding
    var errorDialogFragment: ErrorDialogFragment? = null
    private lateinit var viewModel: MultipleOffersViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so the view model lives as long as the dialog rather than the
        // activity.
        viewModel = ViewModelProvider(this)[MultipleOffersViewModel::class.java]
        binding = DialogFragmentMultipleOffersBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun initViews(view: View) {
        val titlePromotionalKey: String =
            if (getPromotionalShopType(shop?.type) == PromotionalShopTypes.Hbo) "kChoosePackageOption" else "kChoosePurchaseOption"
        binding.titleText.text = StringProvider.getInstance().getString(titlePromotionalKey)
        initAdapters()
        binding.backgroundImage.loadBlurImage(backgroundImage, 10, 3)

        // Null error types are skipped. For ERROR_CANT_CONTINUE_PURCHASE, once the error dialog is
        // dismissed, the first fragment in the activity's manager is popped back if it is a
        // TopLevelFragment. Other errors just close.
        viewModel.errorDialogType.observe(viewLifecycleOwner) {
            it?.let {
                showErrorDialog(it, {
                    if (it == ErrorType.ERROR_CANT_CONTINUE_PURCHASE) {
                        (requireActivity().supportFragmentManager.fragments.firstOrNull() as? TopLevelFragment)?.popBack()
                    }
                })
            }

        }

        viewModel.showProgress.observe(viewLifecycleOwner) {
            binding.progressContainer.isVisible = it
        }

        viewModel.navigateToPromotionalScreen.observe(viewLifecycleOwner) {
            // Hands the promotional data from the view model to the shared promotional purchase
            // dialog, reusing this dialog's background image.
            showPromotionalPurchaseDialog(it!!, backgroundImage)
        }
    }

    /**
     * Shows nothing if an error dialog is already open, so a second error is dropped and its
     * onDismissed never runs. Clearing the field on dismissal lets the next error through.
     */
    private fun showErrorDialog(errorType: ErrorType, onDismissed: (() -> Unit)? = null) {
        if (errorDialogFragment == null) {
            errorDialogFragment = ErrorDialogFragment(errorType).apply {
                mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                    override fun onDialogDismissed(which: String?) {
                        errorDialogFragment = null
                        onDismissed?.invoke()
                    }
                }
            }
            errorDialogFragment?.show(requireActivity().supportFragmentManager, ErrorDialogFragment.TAG)
        }
    }

    override fun initListeners() {
    }

    /**
     * Relies on initAdapters having set an OffersAdapter, because the safe cast otherwise skips
     * the submit. The loader is turned off once the list is handed over.
     */
    override fun initViewContent() {
        (binding.offersList.adapter as? OffersAdapter)?.submitList(offersList)
        this.changeLoaderState(false)
    }

    private fun initAdapters() {
        binding.offersList.adapter = OffersAdapter(this)
        binding.offersList.layoutManager = CenterItemLayoutManager(requireContext(), RecyclerView.VERTICAL, 0.1f)
    }

    private fun showPurchaseCodeDialog(
        function: (PurchaseProduct, DailyCharge?) -> Unit,
        it: PurchaseProduct,
        backgroundImage: String? = null
    ) {
        // The wrapped callback forwards the purchase result and then dismisses this dialog, so the
        // offers list closes after a purchase made through the code dialog. Shop and category are
        // passed along unchanged.
        val purchaseCodeDialog = PurchaseCodeDialogFragment(
            product = it,
            backgroundImage = backgroundImage,
            multiplePurchaseCallback = { purchaseProduct, dailyCharge ->
                function(purchaseProduct, dailyCharge)
                dismiss()
            },
            shop = shop,
            category = category
        )
        // If the fragment is no longer attached to an activity, the code dialog is not shown.
        activity?.supportFragmentManager?.let { purchaseCodeDialog.show(it, ChannelsDialogFragment.TAG) }
    }

    override fun onItemFocus(position: Int) {
        // NO_POSITION (-1) means the focused item has no adapter position, so no scroll is
        // attempted.
        if (position != RecyclerView.NO_POSITION) {
            binding.offersList.smoothScrollToPosition(position)
        }
    }

    /**
     * A non-null promotionalTrailerContent marks an offer as promotional, and it is resolved
     * asynchronously through the view model using that content's shop, streaming data and
     * category. Every other offer goes straight to the purchase code dialog.
     */
    override fun onItemClick(product: PurchaseProduct) {
        val promotionalTrailerContent = product.promotionalTrailerContent
        if (promotionalTrailerContent != null) {
            // Promotional purchase action
            viewModel.navigateToPromotionalScreen(
                shop = promotionalTrailerContent.shop,
                streamingForCustomer = promotionalTrailerContent.streamingForCustomer,
                category = promotionalTrailerContent.category,
                offerId = product.offerId,
                shortTitle = product.shortTitle
            )
        } else {
            // Normal purchase click action
            showPurchaseCodeDialog(multiplePurchaseCallback, product, backgroundImage)
        }
    }


}
