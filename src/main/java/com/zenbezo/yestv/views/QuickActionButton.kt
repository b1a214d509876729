/*
 * Compound view for one quick-action button: it inflates its own layout, and in kids mode it
 * resizes the background, icon and margins once at construction. setQuickActionTypeForButton then
 * picks the icon, label and background from the QuickActions value and the current kids, tweens or
 * player context. The focus listener toggles the selected state and fades the label in and out.
 * buttonClicked cycles the AUDIO and SUBTITLES labels through the stored track keys. audioText or
 * subtitlesText must be assigned before configuring those two types or clicking them, because both
 * are lateinit.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.QuickActions
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.langToAudioStringKey
import com.zenbezo.yestv.utils.extensions.langToSubtitleStringKey
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.ExternalAssetMBType
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class QuickActionButton : ConstraintLayout {


    var buttonKidsCardView: CardView? = null
    var imageBackground: ImageView? = null
    var imageIcon: ImageView? = null
    var buttonText: YTVTextView? = null
    var characterImageView : ImageView? = null
    var quickActionType: QuickActions? = null
    /**
     * Holds a string key, not display text; it is resolved through StringProvider when shown.
     * Reading it before assignment throws UninitializedPropertyAccessException, so callers must
     * set it before using the AUDIO type or buttonClicked.
     */
    lateinit var audioText: String
    lateinit var subtitlesText: String
    /**
     * The setter stores a new list in which each language is mapped to its audio string key and
     * null entries stay null. Assigning null leaves the field null.
     */
    var audioTracks: MutableList<String?>? = null
    set(value) {
        field = value?.map { if (it != null) it.langToAudioStringKey() else null }?.toMutableList()
    }
    /**
     * For example, two languages become [key1, key2, "kPlayerWithoutSubtitles"]. The appended
     * entry adds a no-subtitles step to the cycle and keeps any non-null list from being empty.
     * With a null assignment the field stays null and nothing is appended.
     */
    var subtitleTracks: MutableList<String?>? = null
    set(value) {
        field = value?.map { if (it != null) it.langToSubtitleStringKey() else null }?.toMutableList()
        field?.add("kPlayerWithoutSubtitles")

    }

    /**
     * Every constructor runs the same steps in this order: inflate and find the child views, then
     * attach the focus listener that uses them.
     */
    constructor(context: Context) : super(context) {
        init()
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        setListener()
    }

    private fun init() {
        // Inflating with this as the root adds the layout's children to this view, so the
        // findViewById calls below can locate them.
        View.inflate(context, R.layout.quick_action_button, this)

        buttonKidsCardView = findViewById(R.id.kidsSelectedCardItem)
        imageBackground = findViewById(R.id.btnBackground)
        imageIcon = findViewById(R.id.btnIcon)
        buttonText = findViewById(R.id.quickActionTitle)
        characterImageView = findViewById(R.id.characterImage)


        // In kids mode the background and icon are resized from dimension resources. The ?:
        // fallbacks in pixels apply only when the context or resources chain yields null.
        if (YTVContentManager.instance.isKids()) {
            imageBackground?.apply {
                layoutParams?.apply {
                    height = context?.resources?.getDimensionPixelSize(R.dimen.kids_magic_button_height_button) ?: 120
                    width = context?.resources?.getDimensionPixelSize(R.dimen.kids_magic_button_height_button) ?: 120

                    // Here layoutParams resolves to the ImageView's property, because LayoutParams
                    // has none of its own. Assigning the edited object back makes the view request
                    // a new layout so the new size takes effect.
                    layoutParams = this
                }
                setPadding(0,0,0,0)
            }
            imageIcon?.apply {
                layoutParams?.apply {
                    height = context?.resources?.getDimensionPixelSize(R.dimen.kids_magic_button_icon_size) ?: 100
                    width = context?.resources?.getDimensionPixelSize(R.dimen.kids_magic_button_icon_size) ?: 100

                    layoutParams = this
                }
                setPadding(0,0,0,0)
            }
            // The current constraints are cloned from this layout, so only the two top margins
            // change when the set is applied back.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.setMargin(R.id.quickActionTitle, ConstraintSet.TOP, this@QuickActionButton.context?.resources?.getDimensionPixelSize(R.dimen.kids_magic_button_text_margin_top) ?: 40)
            constraintSet.setMargin(R.id.quickActionIconFrame, ConstraintSet.TOP, this@QuickActionButton.context?.resources?.getDimensionPixelSize(R.dimen.kids_magic_button_margin_top) ?: 20)
            constraintSet.applyTo(this)
        }

    }

    /**
     * The enum is also stored as the view's tag. channelId is read only by the two channel types,
     * category only by KIDS_CHARACTER, and externalAppQuickActionButton only by EXTERNAL_ASSET.
     * isPlayer affects only the background choice below. Types not listed in the when leave the
     * icon and text as inflated.
     */
    fun setQuickActionTypeForButton(quickActionType: QuickActions, channelId: String? = null, category: YTVCategoryResponse? = null,  externalAppQuickActionButton: ExternalQuickActionButton? = null ,isPlayer: Boolean) {
        this.tag = quickActionType
        this.quickActionType = quickActionType

        when (quickActionType) {
            QuickActions.INFORMATION -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_info_unfocused, "kQuickActionsItemPage")
            QuickActions.RE_START -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_start_over_unfocused, "kQuickActionsStartOver")
            QuickActions.VOD_FAVOURITES -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_remove_favourite_unfocused, "kAddToWishlist")
            QuickActions.VOD_REMOVE_FAVOURITES -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_add_wish_list_unfocused, "kRemoveFromWishlist")
            QuickActions.CATEGORY_ADD_TO_FAVOURITE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_remove_favourite_unfocused, "kAddToWishlist")
            QuickActions.CATEGORY_REMOVE_FROM_FAVOURITE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_add_wish_list_unfocused, "kRemoveFromWishlist")
            QuickActions.CHANNEL_FAVOURITES -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_actions_add_channel_non, "kQuickActionsAddChannelToWishlist")
            QuickActions.CHANNEL_REMOVE_FAVOURITES -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_actions_remove_channel_non, "kQuickActionsRemoveChannelFromWishlist")
            QuickActions.SCHEDULED_ITEM_FAVOURITE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_add_future_record, "kAddToBookings")
            QuickActions.SCHEDULED_ITEM_REMOVE_FAVOURITE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_remove_future_record, "kDeleteBooking")
            QuickActions.FUTURE_SCHEDULED_ITEM_REMOVE_FAVOURITE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_remove_future_record, "kCancelBooking")
            QuickActions.EPG -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_epg_list_non, "kQuickActionsToChannelGuide")
            QuickActions.SYNOPSIS -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_actions_synopsis_non, "kQuickActionsSummary")
            QuickActions.ADD_REMINDER -> setTextAndImage(com.zenbezo.yestv.R.drawable.action_add_reminder_non, "kQuickActionsSetReminder")
            QuickActions.REMOVE_REMINDER -> setTextAndImage(com.zenbezo.yestv.R.drawable.action_remove_reminder_non, "kQuickActionsRemoveReminder")
            QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_actions_add_series_non, "kQuickActionsBookShow")
            QuickActions.SCHEDULED_ITEM_SHOW_REMOVE_FAVOURITE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_actions_remove_series_non, "kQuickActionsRemoveShow")
            QuickActions.BACK_TO_LAST_CHANNEL -> setChannelTextAndImage(YTVContentManager.instance.getChannelById(channelId), true)
            QuickActions.BACK_TO_LIVE -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_back_to_live_non, "kQuickActionsBackToLiveStream")
            // audioText is passed as the string key, so it must already be initialized.
            QuickActions.AUDIO -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_audio_unfocused, audioText)
            QuickActions.SUBTITLES -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_subtitles_unfocused, subtitlesText)
            QuickActions.PLAY -> setTextAndImage(com.zenbezo.yestv.R.drawable.play_non, "kQuickActionsPlay")
            QuickActions.REMOVE_CONTENT -> setTextAndImage(com.zenbezo.yestv.R.drawable.icons_remove_content_reg, "kQuickActionRemoveFromContinueWatching")
            QuickActions.NUMBERS_PAD -> setTextAndImage(com.zenbezo.yestv.R.drawable.quick_action_numbers_pad, "kMagicButtonToNumpad")
            QuickActions.MAGIC_BUTTON_CHANNEL -> setChannelTextAndImage(YTVContentManager.instance.getChannelById(channelId))
            QuickActions.KIDS_CHARACTER -> {
                // If no character URL is found for the category media, nothing is loaded and the
                // label is not set.
                val characterImage = MediaManager.getImageUrl(MediaManager.ImageType.KIDS_CHARACTER, category?.media)
                characterImage?.let { setKidsCharacterTextAndImage(characterImage) }
            }
            QuickActions.EXTERNAL_ASSET -> setTextAndImageFromUrl(externalAppQuickActionButton)
            else -> {}
        }

        // Background rules: KIDS_CHARACTER shows only the character image. In the player outside
        // kids mode, the player selector is used. In kids or tweens mode the kids selector is
        // used, except that kids with BACK_TO_LAST_CHANNEL get the fixed focused drawable. Any
        // other case keeps the layout's own background.
        if (this.quickActionType != QuickActions.KIDS_CHARACTER) {
            if (isPlayer && !YTVContentManager.instance.isKids()) {
                    imageBackground?.apply {
                        setImageDrawable(this@QuickActionButton.context.getDrawable(R.drawable.selector_player_quick_action_btn_background))
                    }
                } else {
                if (YTVContentManager.instance.isKids() || YTVContentManager.instance.isTweens()) {
                    if (YTVContentManager.instance.isKids() && quickActionType == QuickActions.BACK_TO_LAST_CHANNEL) {
                    imageBackground?.apply {
                        setImageDrawable(this@QuickActionButton.context.getDrawable(R.drawable.background_kids_tweens_quick_action_button_focused))
                    }
                    }else{
                        imageBackground?.apply {
                            setImageDrawable(this@QuickActionButton.context.getDrawable(R.drawable.selector_kids_tweens_quick_action_btn_background))
                        }
                    }
                    //change to black icon

                    if (this.quickActionType != QuickActions.MAGIC_BUTTON_CHANNEL && this.quickActionType != QuickActions.BACK_TO_LAST_CHANNEL && this.quickActionType != QuickActions.SCHEDULED_ITEM_REMOVE_FAVOURITE) {
                        // The black tint is applied only in kids or tweens mode, and never to the
                        // two channel-logo types or SCHEDULED_ITEM_REMOVE_FAVOURITE. The
                        // application context supplies the color, and nothing is tinted if that
                        // context is null.
                        YTVApp.appContext?.getColor(R.color.black)?.let { componentTintColor ->
                            imageIcon?.setColorFilter(componentTintColor)
                        }
                    }
                }
            }
        } else {
            characterImageView?.visibility = VISIBLE
            imageBackground?.visibility = GONE
            imageIcon?.visibility = GONE
        }

        //set new channel icon dim
        //if magic button or back to last channel change width and height
        if (!YTVContentManager.instance.isKids() && this.quickActionType == QuickActions.BACK_TO_LAST_CHANNEL  || this.quickActionType == QuickActions.MAGIC_BUTTON_CHANNEL){
            // Because && binds tighter than ||, this runs for BACK_TO_LAST_CHANNEL only outside
            // kids mode, but for MAGIC_BUTTON_CHANNEL in every mode.
            imageIcon?.apply {
                layoutParams?.apply {
                    height = this@QuickActionButton.context?.resources?.getDimensionPixelSize(R.dimen.adults_magic_button_icon_size_height) ?: 80
                    width = this@QuickActionButton.context?.resources?.getDimensionPixelSize(R.dimen.adults_magic_button_icon_size_width) ?: 80
                    imageIcon?.layoutParams = this
                }
            }
        }

    }

    /**
     * Only the DISNEY type gets a label. For any other type the text and the content description
     * stay null. The icon is set to a fixed 66 by 83 pixels before the logo URL is loaded.
     */
    private fun setTextAndImageFromUrl(externalAppQuickActionButton: ExternalQuickActionButton?) {
        var text: String? = null
        if(externalAppQuickActionButton?.type == ExternalAssetMBType.DISNEY){
            text = StringProvider.getInstance().getString("kDisneyPlus")
        }
        imageIcon?.apply {
            layoutParams?.apply {
                height = 66
                width = 83
                layoutParams = this
            }
            loadImage(externalAppQuickActionButton?.logoUrl)
        }
        contentDescription = text
        buttonText?.apply {
            setText(text)
        }

    }

    /**
     * The content description gets the raw key, not the resolved text. This function is private
     * and no caller in this class passes channelName or selector_quick_action_audio, so the key is
     * always resolved through StringProvider.
     */
    private fun setTextAndImage(icon: Int, stringKey: String, channelName: String? = null) {
        contentDescription = stringKey
        imageIcon?.apply {
            setImageResource(icon)
        }
        buttonText?.apply {
            var text = stringKey
            if (channelName != null) {
                text = stringKey.getFormattedString(channelName)
            } else if (icon != R.drawable.selector_quick_action_audio) {
                text = StringProvider.getInstance().getString(stringKey)
            }

            setText(text)
        }
    }

    /**
     * The channel colour logo is loaded with Glide through the application context, so the load is
     * not bound to an activity. It uses full disk caching and LogoCacheSignature, is sized to the
     * icon's current width and height, and is fitted to centre without animation.
     */
    private fun setChannelTextAndImage(channel: YTVChannel?, isBackToLastChannel: Boolean = false) {
        imageIcon?.apply {
            YTVApp.appContext?.let {
                GlideApp.with(it).load(channel?.getChannelColorImage())
                    .signature(LogoCacheSignature())
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height)
                            .fitCenter().dontAnimate()
                    )
                    .into(this);
            }
        }
        // The flag only selects which label key is shown; the logo loading above is the same for
        // both channel types.
        if (isBackToLastChannel)
        buttonText?.apply {
            setText(StringProvider.getInstance().getString("kQuickActionBackToLastChannel"))
        }
        else
            buttonText?.apply {
                setText(StringProvider.getInstance().getString("kQuickActionFavoriteChannel"))
            }

    }

    /**
     * The character image goes into characterImageView, which is made visible later in
     * setQuickActionTypeForButton. The load uses ImageCacheSignature and default request options.
     */
    private fun setKidsCharacterTextAndImage(characterImage: String) {
        characterImageView?.apply {

        YTVApp.appContext?.let {
            GlideApp.with(it).load(characterImage)
                .signature(ImageCacheSignature())
                .apply(
                    RequestOptions()
                )
                .into(this);
        }
        }
        buttonText?.apply {
            setText(StringProvider.getInstance().getString("kMagicButtonToCharacterPage"))
        }
    }

    /**
     * This advances to the next key in the track list and wraps around. With [a, b, c] and
     * audioText b, indexOf is 1 and (1 + 1) % 3 = 2, giving c; from c, (2 + 1) % 3 = 0 gives a. A
     * current key not in the list gives index -1, so the cycle restarts at the first entry. Only
     * the label and the text field change here.
     */
    fun buttonClicked(){
        when (quickActionType){
            QuickActions.AUDIO -> {
               audioTracks?.let{
                   // A null audio entry becomes an empty key, which is then looked up as it is.
                   val nextIndex = (it.indexOf(audioText) + 1) % it.size
                   audioText = it[nextIndex] ?: ""
                   buttonText?.apply {
                       setText( StringProvider.getInstance().getString(audioText))
                   }
               }
            }
            QuickActions.SUBTITLES -> {
                subtitleTracks?.let{
                    // The setter always appends the no-subtitles key to a non-null list, so its
                    // size is at least one. A null entry falls back to that same key.
                    val nextIndex = (it.indexOf(subtitlesText) + 1) % it.size
                    subtitlesText = it[nextIndex] ?: "kPlayerWithoutSubtitles"
                    buttonText?.apply {
                        setText( StringProvider.getInstance().getString(subtitlesText))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The selected state drives the selector backgrounds and icons. The label fades in over 100 ms
     * on focus and out over 50 ms on blur, and in kids mode the card frame is visible only while
     * focused.
     */
    fun setListener() {
        setOnFocusChangeListener { view, hasFocus ->
            imageBackground?.isSelected = hasFocus
            imageIcon?.isSelected = hasFocus
            if (hasFocus) {
                buttonText?.animate()?.alpha(1f)?.setDuration(100)
                if (YTVContentManager.instance.isKids()) {
                    this.buttonKidsCardView?.visibility = VISIBLE
                }
            } else {
                buttonText?.animate()?.alpha(0f)?.setDuration(50)
                if (YTVContentManager.instance.isKids()) {
                    this.buttonKidsCardView?.visibility = GONE
                }
            }
        }
    }
}
