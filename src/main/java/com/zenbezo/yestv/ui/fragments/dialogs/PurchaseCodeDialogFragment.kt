/*
 * Shows a full-screen purchase confirmation dialog, either for a promotional product with channel
 * or SVOD offers or for a single rental content item, and can require a four-digit parental PIN
 * before the purchase goes through. initViewContent picks the product path or the TVOD path. Each
 * path fills LiveData fields that the data-bound layout observes, loads a background image and
 * builds term rows. Offer clicks or the continue button either finish at once through isSucceed or
 * multiplePurchaseCallback, or open the code pad. Digits from the pad or from hardware number keys
 * build the code, and a full code is sent to HouseholdManager, whose callback reports the result.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.animation.TimeInterpolator
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.adapters.PurchaseButtonAdapter
import com.zenbezo.yestv.adapters.PurchaseTermsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentPurchaseCodeBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PurchaseType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getNumericInput
import com.zenbezo.yestv.utils.extensions.isNumericInput
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isTerra
import com.zenbezo.yestv.utils.extensions.loadBlurImage
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.DailyCharge
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus
import jp.wasabeef.blurry.Blurry
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.sin

/**
 * All configuration comes through constructor properties rather than an arguments bundle. product
 * decides the flow: when it is set, the promotional offer UI is built, otherwise the content's
 * rental UI. isSucceed receives true or false, except on product purchases where
 * multiplePurchaseCallback is set; there the chosen product and daily charge go to that callback
 * instead.
 */
class PurchaseCodeDialogFragment(
    var isSucceed: ((Boolean) -> Unit)? = null,
    var content: YTVContent? = null,
    var product: PurchaseProduct? = null,
    var backgroundImage: String? = null,
    var shouldNotifyEvent: Boolean = false,
    val onViewCreatedDone: (() -> Unit)? = null,
    var multiplePurchaseCallback: ((PurchaseProduct, DailyCharge?) -> Unit)? = null,
    var shop: Shop? = null,
    var category: YTVCategoryResponse? = null
) : FullScreenDialogFragment(), View.OnFocusChangeListener, DigitsAdapter.DigitsAdapterCallback, YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack, HouseholdManager.HouseholdPinCallback, PurchaseButtonAdapter.PurchaseButtonAdapterCallback {

    /**
     * Stays null until getChildLayout runs. Every use goes through safe calls, so view work
     * attempted earlier silently does nothing.
     */
    private var binding: DialogFragmentPurchaseCodeBinding? = null

    /**
     * Set by onItemClick when an offer button is chosen and passed to multiplePurchaseCallback. It
     * is reset to null after each PIN validation result, whether it succeeded or failed.
     */
    private var dailyCharge: DailyCharge? = null

    /**
     * When true, the next digit press wipes the typed code and the code view before the new digit
     * is handled.
     */
    private val isCodeIncorrect: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the digits typed so far, from zero to four characters. It is written with value rather
     * than postValue, so each change is visible at once to the length checks in onItemClicked.
     */
    private var codeText: MutableLiveData<String> = MutableLiveData()

    /**
     * These public LiveData fields are read by the layout through the purchaseCodeDialog binding
     * variable. Most are set with postValue, so the layout sees new values on a later main-thread
     * pass, not immediately.
     */
    var showLoader = MutableLiveData(false)
    var codeMessage: MutableLiveData<String> = MutableLiveData()
    var codeMessageColor: MutableLiveData<Int> = MutableLiveData()
    var titleMessage: MutableLiveData<String> = MutableLiveData()
    var subTitleMessage: MutableLiveData<String> = MutableLiveData()
    var isKids: MutableLiveData<Boolean> = MutableLiveData()
    var showCodeDialog: MutableLiveData<Boolean> = MutableLiveData()
    var descriptionCodeDialogTitleText: MutableLiveData<String> = MutableLiveData()
    var promotionalDescriptionText: MutableLiveData<String> = MutableLiveData()
    var isPurchaseWithCode: MutableLiveData<Boolean> = MutableLiveData()
    var isPromotionalPurchase: MutableLiveData<Boolean> = MutableLiveData()
    var buttonText: MutableLiveData<String> = MutableLiveData()
    var buttonCodeDescription: MutableLiveData<String?> = MutableLiveData("")
    var shouldShowButtonList: MutableLiveData<Boolean> = MutableLiveData(false)
    val shadowBackgroundColor = MutableLiveData<Int?>()
    val shouldUseAdultButtonSelectorDefault = MutableLiveData(true)

    /**
     * Evaluated once at construction from the shop passed in. Assigning shop later does not change
     * it, and a null shop gives false.
     */
    val isTerra: Boolean = shop?.isTerra() == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Posted in onCreate, before the view exists. The binding gets these values once its
        // lifecycle owner is active.
        isKids.postValue(isKidsAudience())
        isPurchaseWithCode.postValue(SettingsManager.getInstance().isPurchaseWithCode())

        if (shouldNotifyEvent) {
            logShopPageEvent()
        }

        // Picks the dialog theme by audience, so kids and adults get different numeric keyboard
        // styles.
        setStyle(STYLE_NO_TITLE, if (isKidsAudience()) R.style.NumericKeyboardKids else R.style.NumericKeyboardAdults)
    }

    override fun getChildLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent and not attached. The caller places the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_purchase_code, null, false)
        // The lifecycle owner must be set, or the LiveData expressions in the layout would never
        // refresh the views.
        binding?.lifecycleOwner = this

        binding?.purchaseCodeDialog = this
        return binding?.root
    }

    override fun initViews(view: View) {}

    override fun initListeners() {
        dialog?.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Every non-up back event is consumed. The handling below runs on key-up only,
                    // so it happens once per press.
                    if (event.action != KeyEvent.ACTION_UP) return@setOnKeyListener true

                    // With no code pad showing, back counts as declining the purchase. With the
                    // pad open, back only closes the pad and restores the screen underneath.
                    if (showCodeDialog.value != true) {
                        isSucceed?.invoke(false)
                        dismiss()
                    } else {
                        //close code
                        showCodeDialog.postValue(false)
// When closing code fragment, restore the background to previous state
                        if (content?.isPurchaseSVOD() == true || product != null) {
                            // Reloading the background removes the blur that continueToCode
                            // captured into the image view. With a product, the purchase type
                            // picks the image source; for SVOD content without a product, the
                            // content's large landscape image is used.
                            product?.let {
                                setDialogBuilderBackgroundImage(it.getPurchaseType())
                            } ?: loadBackgroundImage(
                                MediaManager.getImageUrl(
                                    MediaManager.ImageType.LANDSCAPE_LARGE,
                                    content?.media
                                )
                            )
                        } else {
                            loadBackgroundImage(
                                MediaManager.getImageUrl(
                                    MediaManager.ImageType.LANDSCAPE_LARGE,
                                    content?.media
                                )
                            )
                        }

                        // Focus is requested in a posted task so it runs after the current key
                        // handling. It goes back to the last offer button when the list is shown,
                        // otherwise to the continue button.
                        YTVApp.mainHandler?.post {
                            if (shouldShowButtonList.value == true) {
                                (binding?.buttonList?.adapter as? PurchaseButtonAdapter)?.requestFocusForLastView()
                                    ?: binding?.buttonList?.requestFocus()
                            } else {
                                binding?.descriptionCodeDialogContinueTextId?.requestFocus()
                            }
                        }
                    }
                }

                // Up presses are always consumed, so focus can never move upward out of the
                // dialog's controls.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    return@setOnKeyListener true
                }

                else -> {

                }
            }
            // Returning false lets other keys, and back on key-up, continue through normal
            // dispatch.
            false
        }
    }

    override fun initViewContent() {
        // The continue button gets one of two raw pixel widths, depending on whether purchases
        // need a code.
        binding?.descriptionCodeDialogContinueTextId?.layoutParams?.width = if (SettingsManager.getInstance().isPurchaseWithCode()) 337 else 247
        // A non-null product selects the promotional offer UI. Otherwise the rental UI for content
        // is built. onViewCreatedDone is called only after either setup has run.
        product?.let { initUIbyProduct(it) } ?: run { initTVODContentUI() }
        onViewCreatedDone?.invoke()
    }

    private fun logShopPageEvent() {
        // The when covers every AudienceState, so each state maps to one analytics label; tweens
        // are logged as "Teens". A missing product sends an empty title and a null offer id.
        val audienceState = when (YTVContentManager.instance.audienceState) {
            AudienceState.adults -> "Adults"
            AudienceState.kids -> "Kids"
            AudienceState.tweens -> "Teens"
        }

        AnalyticsManager.instance.logShopPageEvent(product?.shortTitle ?: "", audienceState, product?.offerId)
    }

    private fun initUIbyProduct(purchaseProduct: PurchaseProduct) {
        // Marks the dialog as promotional so the layout shows the legal text and short title
        // posted below.
        isPromotionalPurchase.postValue(true)
        descriptionCodeDialogTitleText.postValue(purchaseProduct.shortTitle)
        promotionalDescriptionText.postValue(purchaseProduct.legalText)

        shadowBackgroundColor.postValue(YTVApp.appContext?.getColor(purchaseProduct.getShadowColor()))
        shouldUseAdultButtonSelectorDefault.postValue(purchaseProduct.getPurchaseType().shouldUseAdultButtonSelectorDefault())
        // The title joins the localized prefix and the product's short title, and starts with a
        // leading space.
        titleMessage.postValue(" ${StringProvider.getInstance().getString("kSVODCodeDialogTitle")} ${purchaseProduct.shortTitle}")

        // The steps are ordered: buttons and their text first, then the separator, price,
        // constraints, terms and listeners. The focus request is posted so it runs after these
        // view changes. The background is set last.
        buildButtons(purchaseProduct.getPurchaseType())
        setTextSeparator(purchaseProduct.getPurchaseType())
        setDialogBuilderPrice()
        setRecyclerViewMargins()
        setTermsAndConditionsRecycler(purchaseProduct.getPurchaseType().getTermList(), true)
        initListenersByPurchaseBuilder(purchaseProduct.getPurchaseType())
        YTVApp.mainHandler?.post {
            binding?.descriptionCodeDialogContinueTextId?.requestFocus()
        }
        setDialogBuilderBackgroundImage(purchaseProduct.getPurchaseType())
    }

    private fun setTextSeparator(purchaseType: PurchaseType) {
        when (purchaseType) {
            // Channel offers get a purchase tag. SVOD offers show preview labels taken from the
            // content, then from the category, or an empty list if both are null.
            PurchaseType.SINGLE_CHANNEL_OFFER, PurchaseType.MULTIPLE_CHANNEL_OFFER -> binding?.descriptionCodeDialogSeparatorSubTitleId?.addPurchaseTag(false)
            PurchaseType.MULTIPLE_SVOD_OFFERS, PurchaseType.SINGLE_SVOD_OFFER -> {
                binding?.descriptionCodeDialogSeparatorSubTitleId?.showTags(
                    content?.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.DIALOG) ?: category?.getPreviewLabel(
                        YTVSeparatorTextView.TagParentViewType.DIALOG, false
                    ) ?: emptyList(), YTVSeparatorTextView.TagParentViewType.DIALOG
                )
            }
        }
    }

    private fun initListenersByPurchaseBuilder(purchaseType: PurchaseType) {
        when (purchaseType) {
            PurchaseType.MULTIPLE_CHANNEL_OFFER -> {
                // This listener exists only for multiple-channel offers. When code entry is off
                // and the continue button gains focus while the offer list is visible, the list
                // scrolls back to its first item.
                binding?.descriptionCodeDialogContinueTextId?.setOnFocusChangeListener { _, hasFocus ->
                    if (!SettingsManager.getInstance().isPurchaseWithCode()) {
                        // scroll the button list back to its start when the continue button gains focus
                        if (hasFocus && binding?.buttonList?.visibility == View.VISIBLE) {
                            YTVApp.mainHandler?.post {
                                (binding?.buttonList?.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    private fun buildButtons(purchaseType: PurchaseType) {
        // Both multiple-offer types show the horizontal offer list. With code entry on, the list
        // is anchored to the start guideline, the continue button is hidden and focus moves to the
        // list. With code entry off, a separator appears and the main button becomes a back
        // button.
        if (purchaseType == PurchaseType.MULTIPLE_CHANNEL_OFFER || purchaseType == PurchaseType.MULTIPLE_SVOD_OFFERS) {
            initButtonListAdapter()
            shouldShowButtonList.postValue(true)
            if (SettingsManager.getInstance().isPurchaseWithCode()) {
                setButtonListConstraint()
                binding?.descriptionCodeDialogContinueTextId?.visibility = View.GONE
                binding?.buttonList?.post {
                    binding?.buttonList?.requestFocus()
                }
                buttonText.postValue(
                    "kMultipleOfferCodeDialogAmountButtonText".getFormattedString(product?.price ?: 0
                    )
                )
            } else {
                binding?.buttonsSeparator?.visibility = View.VISIBLE
                buttonText.postValue(StringProvider.getInstance().getString("kBackButton"))
            }
        } else if (purchaseType == PurchaseType.SINGLE_CHANNEL_OFFER || purchaseType == PurchaseType.SINGLE_SVOD_OFFER) {
            // Single offers have no list. The button text alone tells whether the user goes on to
            // the code pad or back.
            if (SettingsManager.getInstance().isPurchaseWithCode()) buttonText.postValue(
                StringProvider.getInstance().getString("kPurchaseConfirmGoToCode")
            ) else buttonText.postValue(StringProvider.getInstance().getString("kBackButton"))
        }
    }

    private fun initButtonListAdapter() {
        binding?.buttonList?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false).apply {
                scrollToPosition(0)
            }
            // The adapter reports clicks to onItemClick through this fragment. Its rows come from
            // the product's offer button texts, and a null product submits a null list.
            it.adapter = PurchaseButtonAdapter(this, isKidsAudience())
            (it.adapter as? PurchaseButtonAdapter)?.submitList(product?.getOffersButtonText())
        }
    }

    private fun setButtonListConstraint() {
        binding?.descriptionCodeDialogConstraintLayoutId?.let {
            binding?.buttonList?.let { buttonList ->
                val constraintSet = ConstraintSet()
                constraintSet.clone(it)

                // Only the list's start edge is re-anchored, to the start guideline with zero
                // margin. The layout's other constraints are kept because the set is cloned from
                // the current layout first.
                constraintSet.connect(
                    buttonList.id,
                    ConstraintSet.START,
                    (binding?.startGuideLine?.id ?: 0),
                    ConstraintSet.START,
                    0
                )
                constraintSet.applyTo(it)
            }
        }
    }

    private fun setTermsAndConditionsRecycler(terms: List<Pair<Int, String>>?, shouldSetLayout: Boolean?) {
        binding?.descriptionCodeDialogTermsRecyclerViewId?.apply {
            layoutManager =
                context?.let { it -> LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }
            // Null terms become an empty list, so the terms view still gets an adapter and is made
            // visible, just with no rows.
            adapter = PurchaseTermsAdapter(terms ?: arrayListOf(), setLayout = shouldSetLayout)
            visibility = View.VISIBLE
        }
    }

    private fun setSVODOfferBackground() {
        // With no product or no background URL, the background goes through loadBackgroundImage,
        // which blurs it for kids; a null backgroundImage falls back to the content's large
        // landscape image. Otherwise the product's image is loaded plainly.
        if (product == null || backgroundImage.isNullOrEmpty()) {
            loadBackgroundImage(backgroundImage
                    ?: MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, content?.media)
            )

            return
        }

        loadSVODImage(backgroundImage)
    }

    private fun setDialogBuilderBackgroundImage(purchaseType: PurchaseType) {
        when (purchaseType) {
            PurchaseType.SINGLE_CHANNEL_OFFER, PurchaseType.MULTIPLE_CHANNEL_OFFER -> setChannelBackgroundImage()
            PurchaseType.MULTIPLE_SVOD_OFFERS, PurchaseType.SINGLE_SVOD_OFFER -> setSVODOfferBackground()
        }
    }

    private fun setChannelBackgroundImage() {
        binding?.descriptionCodeDialogBackgroundImageId?.let { imageView ->
            if (backgroundImage.isNullOrEmpty()) {
                setDefaultImage()
                return@let
            }

            when (YTVContentManager.instance.audienceState) {
                AudienceState.adults, AudienceState.tweens -> imageView.loadImage(backgroundImage)
                // Kids get a blurred load with parameters 10 and 3, the same blur values
                // loadBackgroundImage uses. Adults and tweens get the plain image.
                AudienceState.kids -> binding?.descriptionCodeDialogBackgroundImageId?.loadBlurImage(backgroundImage, 10, 3)
                    ?: setDefaultImage()
            }
        }
    }

    private fun setDefaultImage() {
        binding?.descriptionCodeDialogBackgroundImageId?.setImageResource(R.drawable.image_place_holder_landscape)
    }

    /**
     * Loads the URL with a stronger blur, 25 and 5, and no disk caching, so the blurred result is
     * not stored on disk.
     */
    private fun setBlurBackgroundImage(imageUrl: String?) {
        YTVApp.appContext?.let {
            binding?.descriptionCodeDialogBackgroundImageId?.let { itt ->
                GlideApp.with(it)
                    .load(imageUrl)
                    .signature(ImageCacheSignature())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).transform(BlurTransformation(25, 5)))
                    .into(itt)
            }
        }
    }

    /**
     * A null URL shows the landscape placeholder. Otherwise the image loads unblurred, whatever
     * the audience.
     */
    private fun loadSVODImage(url: String?) {
        binding?.descriptionCodeDialogBackgroundImageId?.apply {
            url?.let {
                loadImage(it)
            } ?: setImageResource(R.drawable.image_place_holder_landscape)
        }
    }

    private fun setDialogBuilderPrice() {
        // The subtitle starts as the formatted product price, with an empty string when there is
        // no product. For Terra shops it is cleared entirely when purchases need a code. Without
        // code entry, the subtitle view switches to the regular font and the price stays.
        val price = "kSVODCodeDialogAmount".getFormattedString(product?.price ?: "")
        subTitleMessage.postValue(
            StringBuilder().run {
                append(price)

                if (isTerra) {
                    if (!SettingsManager.getInstance().isPurchaseWithCode()) {
                        val regularTypeface = ProfileLanguageManager.instance.fontManager.regular
                        binding?.descriptionCodeDialogContinueSubTextId?.typeface = regularTypeface
                    } else {
                        clear()
                    }
                }

                toString()
            }
        )
    }

    /**
     * The terms list is aligned to the separator's start edge and placed below the promotional
     * description with a 30 pixel top margin. Each connection is added only if its anchor view
     * exists in the binding.
     */
    private fun setRecyclerViewMargins() {
        binding?.descriptionCodeDialogConstraintLayoutId?.let {
            binding?.descriptionCodeDialogTermsRecyclerViewId?.let { recyclerView ->
                val constraintSet = ConstraintSet()
                constraintSet.clone(it)

                binding?.descriptionCodeDialogSeparatorSubTitleId?.let {
                    constraintSet.connect(
                        recyclerView.id,
                        ConstraintSet.START,
                        it.id,
                        ConstraintSet.START,
                        0
                    )
                }

                binding?.tvPromotionalDescription?.let {
                    constraintSet.connect(
                        recyclerView.id,
                        ConstraintSet.TOP,
                        it.id,
                        ConstraintSet.BOTTOM,
                        30
                    )
                }

                constraintSet.applyTo(it)
            }
        }
    }

    private fun initTVODContentUI() {
        shadowBackgroundColor.postValue(YTVApp.appContext?.getColor(R.color.black_50))
        loadBackgroundImage(MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, content?.media))
        val price = content?.tvodPurchaseItem?.currencySymbol + content?.tvodPurchaseItem?.getPrice() + " " + content?.tvodPurchaseItem?.getRentalDurationString()
        // The joined price text is used as the format pattern, and the rental duration fills any
        // placeholder in it.
        var timeString = String.format(price, content?.tvodPurchaseItem?.getRentalDuration())
        timeString = if (timeString.contains("null", true)) "" else timeString

        titleMessage.postValue(" ${StringProvider.getInstance().getString("kPurchasesForPurchaseOf")} ${content?.title}")
        // When code entry is on, the button shows a fixed literal text instead of a string looked
        // up in StringProvider.
        buttonText.postValue(if (SettingsManager.getInstance().isPurchaseWithCode()) "להמשך רכישה" else StringProvider.getInstance().getString("kBackButton"))
        subTitleMessage.postValue(timeString)
        codeMessageColor.postValue(if (isKidsAudience()) context?.getColor(R.color.black_kids) else Color.WHITE)
        descriptionCodeDialogTitleText.postValue(content?.title)


        // Kids get the gray separator style filled from the kids synopsis. Others get it filled
        // from the item page data.
        binding?.descriptionCodeDialogSeparatorSubTitleId?.let {
            if (isKidsAudience()) {
                it.setGrayKids()
                it.initContentFromKidsSynopsis(content)
            } else {
                it.initContentFromItemPage(content)
            }
        }

        binding?.descriptionCodeDialogTermsRecyclerViewId?.apply {
            layoutManager =
                context?.let { it -> LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }
            adapter = PurchaseTermsAdapter(getTermsList())
        }
        YTVApp.mainHandler?.post {
            binding?.descriptionCodeDialogContinueTextId?.requestFocus()
        }

        // The hint is shown only if checkHint allows it, and it is saved only from the hint view's
        // callback.
        HintManager.instance.enteringPurchase()
        if (HintManager.instance.checkHint(HintType.ADD_OR_REMOVE_CODE_14)) binding?.hintTopViewId?.setHint(HintType.ADD_OR_REMOVE_CODE_14) {
            HintManager.instance.saveHint(HintType.ADD_OR_REMOVE_CODE_14)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

    }

    override fun onItemFocused() {

    }

    /**
     * The code grows one digit at a time and never past four characters. For example, "12" plus 3
     * gives "123", a fifth digit on "1234" is ignored, and delete on an empty code does nothing.
     */
    override fun onItemClicked(digit: DigitPad) {
        val incorrect = isCodeIncorrect.value == true

        if (incorrect) {
            isCodeIncorrect.postValue(false)

            codeText.value = ""

            binding?.codeViewId?.clearView()
        }

        var tempText = codeText.value ?: ""

        if (digit == DigitPad.DeleteButton) {
            if (tempText.isNotEmpty()) codeText.value = tempText.dropLast(1)
        } else if (digit is DigitPad.Digit && tempText.length < 4) {
            codeText.value = tempText + digit.digit
        }

        codeText.value?.let {
            // The code view is redrawn from the code length alone, with black for kids and white
            // for everyone else.
            binding?.codeViewId?.setText(it.length, if (isKidsAudience()) context?.getColor(R.color.black_kids) else Color.WHITE)
        }

        // Reaching four digits shows the loader and sends the code to HouseholdManager. This
        // fragment is registered as the PIN callback so onValidationParentalPin receives the
        // answer.
        if (codeText.value?.length == 4) {
            showLoader.value = true
            HouseholdManager.getInstance().validationParentalPin(codeText.value)
            HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
        }
    }

    /**
     * On success, a product goes to multiplePurchaseCallback with the stored daily charge. If that
     * callback is null, the elvis operator falls back to isSucceed(true). Without a product,
     * isSucceed(true) is called directly. The dialog is then dismissed.
     */
    override fun onValidationParentalPin(didSucceed: Boolean, householdError: HouseholdError?) {
        showLoader.value = false

        if (didSucceed) {
            product?.let {
                multiplePurchaseCallback?.invoke(it, dailyCharge) ?: run { isSucceed?.invoke(true) }
            } ?: run {
                isSucceed?.invoke(true)
            }

            dismiss()
        } else {
            // A failed check empties the typed code. The message key depends on the error:
            // exceeding the PIN retry limit gets its own message, and any other error or a null
            // error gets the generic wrong-code text.
            isCodeIncorrect.postValue(false)
            codeText.value = ""

            val copy = householdError.takeIf {
                it == HouseholdError.PIN_MAX_RETRIES_EXCEEDED
            }?.run {
                "kChangePasscodeEnterCurrentPasscodeThirdWrongAnswer"
            } ?: "kKidsSettingsWrongCodeToExitTweens"

            codeMessage.postValue(copy.getFormattedString(15))
            codeMessageColor.postValue(context?.getColor(R.color.error_text_color))

            binding?.codeViewId?.clearView()
        }

        dailyCharge = null
    }

    private fun shakeCodeView() {
        // The interpolator is a sine with three full cycles damped by exp(-2v). At v = 0 and v = 1
        // it gives 0, so the shake starts and ends at the view's starting position.
        val shakeInterpolator = TimeInterpolator { v: Float ->
            (sin((3.0f * 2) * Math.PI * v) * Math.exp(-v.toDouble() * 2)).toFloat()
        }

        binding?.codeViewId?.animate()
            ?.xBy(-100f)
            ?.setInterpolator(shakeInterpolator)
            ?.setDuration(500L)?.start()
    }

    /**
     * Bound from the layout to the main continue button. In code mode it opens the code pad.
     * Otherwise a product finishes through the multiple-purchase path, and plain content reports
     * success through continueWithOutCode.
     */
    fun onCancelBtnClick(view: View?) {
        if (isPurchaseWithCode.value == true) continueToCode(view) else product?.let {
            multiplePurchaseContinueWithOutCode()
        } ?: kotlin.run {
            continueWithOutCode(view)
        }
    }

    private fun isCodeLayoutVisible(): Boolean {
        // A plain let is used rather than a safe call, so a null layout reaches the lambda and
        // counts as not visible.
        return binding?.purchaseCodeDialogConstraintLayoutId.let {
            it != null && it.visibility == View.VISIBLE
        }
    }

    override fun dispatchDialogKeyEvent(event: KeyEvent): Boolean {
        // Hardware number keys are taken over only while the code layout is visible. They are
        // consumed here so they never reach the focused view.
        if (isCodeLayoutVisible() && event.isNumericInput()) {
            fillNumericInput(event)
            return true
        }

        return super.dispatchDialogKeyEvent(event)
    }

    private fun fillNumericInput(event: KeyEvent) {
        // Only key-up adds a digit, so a single press is never counted twice.
        if (event.action == KeyEvent.ACTION_UP) {
            onItemClicked(DigitPad.Digit(event.getNumericInput()))
        }
    }

    fun continueToCode(view: View?) {
        // A new DigitsAdapter is attached each time the pad opens. The first digit is focused
        // after a 200 ms delay so that the list has laid out its items.
        showCodeDialog.postValue(true)

        binding?.digitsRecyclerViewId?.also {
            it.layoutManager = it.context?.let { itt ->
                LinearLayoutManager(
                    itt,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
            it.adapter = DigitsAdapter(getDigits(), callBack = this)
            YTVApp.mainHandler?.postDelayed({
                val view = it.layoutManager?.findViewByPosition(0)
                view?.requestFocus()
            }, 200)
        }

        if (!isKidsAudience())
            (binding?.codeViewId)?.forceBackgroundToAdultStyle()
        if (!isKidsAudience()) {
            // For adults, the image view's current picture is captured, blurred and drawn back
            // into the same view. Closing the pad with back reloads the image, which undoes this
            // blur.
            binding?.descriptionCodeDialogBackgroundImageId?.let { itt ->
                Blurry.with(context).radius(20).sampling(5).animate(200).capture(itt).into(
                    itt
                )
            }
        }
    }

    fun continueWithOutCode(view: View?) {
        isSucceed?.invoke(true)
        dismiss()
    }

    private fun multiplePurchaseContinueWithOutCode() {
        // Calls the callback with the stored daily charge only when a product exists. The dialog
        // is dismissed either way.
        product?.let { multiplePurchaseCallback?.invoke(it, dailyCharge) }
        dismiss()
    }

    fun back(view: View?) {
        isSucceed?.invoke(false)
        dismiss()
    }

    /**
     * Kids get a blur with parameters 10 and 3. A null URL or a missing context loads nothing and
     * leaves the current image in place. A failed load shows the landscape placeholder, and
     * successful loads cross-fade in over 200 ms.
     */
    private fun loadBackgroundImage(imageUrl: String?) {
        binding?.descriptionCodeDialogBackgroundImageId?.let { imageView ->
            context?.let {
                val options = if (isKidsAudience()) {
                    RequestOptions.bitmapTransform(BlurTransformation(10, 3))
                } else {
                    RequestOptions().apply { }
                }
                imageUrl?.let { url ->
                    options.error(R.drawable.image_place_holder_landscape)

                    GlideApp.with(it)
                        .load(url)
                        .signature(ImageCacheSignature())
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .apply(options)
                        .into(imageView)
                }
            }
        }
    }

    /**
     * Always builds three rows, in a fixed order: viewing period, charge on confirmation, and
     * satellite purchase. Each row pairs a kids or adult drawable with the same text for both
     * audiences.
     */
    private fun getTermsList(): MutableList<Pair<Int, String>> {
        val list: MutableList<Pair<Int, String>> = ArrayList()

        if (isKidsAudience()) list.add(
            Pair(
                R.drawable.purchase_dialog_limited_time_kids,
                StringProvider.getInstance().getString("kPurchaseAfterPurchaseYouCanWatchUpToBelowPeriodFromAllDevices")
            )
        ) else list.add(
            Pair(
                R.drawable.purchase_dialog_limited_time,
                StringProvider.getInstance().getString("kPurchaseAfterPurchaseYouCanWatchUpToBelowPeriodFromAllDevices")
            )
        )

        if (isKidsAudience()) list.add(
            Pair(
                R.drawable.purchase_dialog_payment_kids,
                StringProvider.getInstance().getString("kPurchaseChargeAfterPurchaseConfirmation")
            )
        ) else list.add(
            Pair(
                R.drawable.purchase_dialog_payment,
                StringProvider.getInstance().getString("kPurchaseChargeAfterPurchaseConfirmation")
            )
        )

        if (isKidsAudience()) list.add(
            Pair(
                R.drawable.purchase_dialog_satellite_kids,
                StringProvider.getInstance().getString("kPurchaseIfPurchasedFromSatelliteUpToBelowPeriod")
            )
        ) else list.add(
            Pair(
                R.drawable.purchase_dialog_satellite,
                StringProvider.getInstance().getString("kPurchaseIfPurchasedFromSatelliteUpToBelowPeriod")
            )
        )
        return list
    }

    private fun isKidsAudience(): Boolean {
        return YTVContentManager.instance.isKids()
    }

    override fun goToExitButton() {

    }

    override fun goToBar() {

    }

    override fun onUpdateParentalPin(
        didSucceed: Boolean,
        householdError: HouseholdError?,
        responseType: ResponseType,
    ) {

    }

    override fun onGetParentalPinStatus(
        didSucceed: Boolean,
        pinStatus: YTVParentalPinStatus?,
        householdError: HouseholdError?,
    ) {
    }

    override fun onVerifyAdultPin(didSucceed: Boolean, householdError: HouseholdError?) {

    }

    override fun onVerifyThePinFormat(
        didSucceed: Boolean,
        householdError: HouseholdError?,
    ) {
    }

    /**
     * The chosen charge is stored before branching so both paths can pass it on. With code entry
     * on, the offer text becomes the code pad description and the pad opens. Otherwise the
     * purchase completes at once.
     */
    override fun onItemClick(dailyCharge: DailyCharge, buttonText: String) {
        this.dailyCharge = dailyCharge
        if (SettingsManager.getInstance().isPurchaseWithCode()) {
            buttonCodeDescription.postValue(buttonText)
            continueToCode(view)
        } else multiplePurchaseContinueWithOutCode()
    }
}
