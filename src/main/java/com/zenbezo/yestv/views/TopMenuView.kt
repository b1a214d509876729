/*
 * Builds a TV top navigation bar from a category list and keeps a highlight "bubble" view moving
 * under whichever tab or icon has focus. init stores the categories and audience, computes icon
 * indices, then inflates the layout and adds one tab per category (a logo image or a text view)
 * until the width budget runs out. Focus listeners on tabs and icons report changes to the
 * communicator, record currentView and start short animations that slide and resize the bubble.
 * updateTopMenuState switches between Focus, Selected, InnerPage and Scroll, redrawing the
 * background, breadcrumbs and bubble drawable. While the DataManager quick-actions flag is on,
 * every focus listener just forces Selected. init must run before any other member, because
 * mBinding, categories and audienceState are lateinit.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get

import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.TopMenuRefreshBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.fadeInFromTop
import com.zenbezo.yestv.utils.extensions.fadeOut
import com.zenbezo.yestv.utils.extensions.fadeOutToTop
import com.zenbezo.yestv.utils.extensions.getProfilePicture
import com.zenbezo.yestv.utils.extensions.getViewMeasuredWidth
import com.zenbezo.yestv.utils.extensions.isYesPlusTab
import com.zenbezo.yestv.utils.extensions.setWideTopMenuUI
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.max

class TopMenuView : ConstraintLayout {

    private lateinit var mBinding: TopMenuRefreshBinding
    /**
     * Set only by init. Each tab view maps back into this list by index through tabsViews.
     */
    private lateinit var categories: List<YTVCategoryResponse>
    /**
     * Sent as the index of the Profile item type when the profile image gains focus.
     */
    private var profileButtonIndex: Int = 0
    /**
     * Child index in llTabsContainer that locateBubbleOnFirstTab focuses. goToFirstTab and
     * setWideMenuUI also treat child 1 as the first tab, so child 0 of the container is never
     * styled as a tab here.
     */
    private val defaultStartTab: Int = 1
    private val searchButtonIndex: Int = 1
    /**
     * Stays -1 until init runs. For the kids audience it becomes categories.size + 3, otherwise
     * categories.size + 2. With 5 categories that gives 8 for kids and 7 for others.
     */
    private var settingsButtonIndex = -1
    /**
     * Set only for the kids audience, to categories.size + 2 (7 for 5 categories). For other
     * audiences it keeps -1, which matches the clock button being hidden by initIcons.
     */
    private var timeLimitButtonIndex = -1
    private val longPressDuration = 500L
    var longClickJob: Job? = null
    var communicator: TopMenuCommunicator? = null
    var focusNotifierJob: Job? = null
    /**
     * Running width of the tab row. It starts at the search button width, grows by each logo and
     * text tab added, and is compared with maxTabsWidthNormal or maxTabsWidthWide before a text
     * tab is accepted.
     */
    private var tabsWidth = context.resources.getDimension(R.dimen.search_button_width).toInt()
    private val normalHorizontalPadding = context.resources.getDimension(R.dimen.normal_horizontal_padding).toInt()
    private val wideHorizontalPadding = context.resources.getDimension(R.dimen.wide_horizontal_padding).toInt()
    private val kidsVerticalPaddingTop = context.resources.getDimension(R.dimen.kids_vertical_padding_top).toInt()
    private val kidsVerticalPaddingBottom = context.resources.getDimension(R.dimen.kids_vertical_padding_bottom).toInt()
    private val normalVerticalPadding = context.resources.getDimension(R.dimen.normal_vertical_padding).toInt()
    private val maxTabsWidthWide = context.resources.getDimension(R.dimen.max_tabs_width_wide).toInt()
    private val maxTabsWidthNormal = context.resources.getDimension(R.dimen.max_tabs_width_normal).toInt()
    /**
     * Tag put on the logo ImageView so setWideMenuUI can find it and swap in the wide layout
     * params.
     */
    private val logoTag = "logo"

    /**
     * Shared animation helper. Its animatorSet holds the last tab focus animation, which
     * isDuringTabTransition and cancelAnimationSetIfRunning inspect.
     */
    private var animations = TopMenuAnimations()
    /**
     * Last tab, icon or profile image that gained focus. It is null until the first focus and is
     * compared against the focused view to avoid duplicate notifications.
     */
    var currentView: View? = null
    /**
     * Starts as Focus, so the first initUIByState call builds the tabs. It changes only through
     * updateTopMenuState.
     */
    var state: TopMenuState = TopMenuState.Focus
        private set
    lateinit var audienceState: AudienceState
    /**
     * Moves from NORMAL to WIDE at most once, inside addTabTitleIfPossible, and nothing here moves
     * it back. Once WIDE, later logos get wide padding and the one-shot layout listener applies
     * setWideMenuUI.
     */
    var tabsWidthState = TabsWidthState.NORMAL
        private set
    /**
     * Maps each logo or text tab to its index in categories. Icons and the profile image are not
     * in it, so lookups for them return null.
     */
    private val tabsViews = mutableMapOf<View, Int>()
    /**
     * Direction of the last left or right key press, reset to NONE on down presses and long
     * clicks. Focus listeners copy it into item types, and the profile animation reads it.
     */
    internal var direction = Direction.NONE

    val normalClickDelay = 200L
    val longClickDelay = 700L

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Builds the page key from the category's name. A null name would produce the text "null" in
     * the key, but initTabs creates no tab for a null name.
     */
    private fun updateCurrentFocusPage(index: Int) {
        FocusManager.getInstance()
            .setCurrentFocusPage("swimlane_page_" + categories[index].name)
    }

    /**
     * Uses the index of currentView when it is a tab. For an icon, the profile image or null it
     * falls back to category 0, so categories must not be empty.
     */
    fun updateCurrentFocusPage() {
        val i = tabsViews[currentView] ?: 0
        FocusManager.getInstance().setCurrentFocusPage("swimlane_page_" + categories[i].name)
    }

    /**
     * Inflation must come first because every later step reads mBinding. initListeners runs after
     * init has set settingsButtonIndex and timeLimitButtonIndex, so the item types capture the
     * final indices.
     */
    private fun initView() {
        mBinding = TopMenuRefreshBinding.inflate(LayoutInflater.from(context), this, true)
        initListeners()

        mBinding.topBarClockViewId.initTopBarClockView()
        mBinding.breadCrumbs.initBreadCrumbsAdapter()

        // The state is still Focus here, so with isFromInit this only builds tabs, icons and the
        // profile picture, without animating or moving the bubble.
        initUIByState(isFromInit = true)

        if (audienceState == AudienceState.kids) {
            shrinkGuideLinesForKids()
        }
        // Registered after the tabs are built, so tabsWidthState already has its final value when
        // the first layout pass fires the listener.
        setupTopBarGlobalLayoutListener()
        setSideButtonsFocusDirection()
        // On API 28 and above for kids, only the shadow colours are set and the elevation keeps
        // its layout value. Otherwise the elevation comes from a dimension, or 0 when
        // YTVApp.appContext is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && audienceState == AudienceState.kids) {
            mBinding.vBubble.outlineAmbientShadowColor =
                context.resources.getColor(R.color.top_menu_bubble_shadow_color, null)
            mBinding.vBubble.outlineSpotShadowColor =
                context.resources.getColor(R.color.top_menu_bubble_shadow_color, null)
        } else {
            mBinding.vBubble.elevation =
                YTVApp.appContext?.resources?.getDimension(R.dimen.top_menu_bubble_elevation) ?: 0f
        }

        // Settings, clock and tabs sit one unit above the bubble, so the bubble is drawn behind
        // the item it highlights.
        mBinding.btnSettings.elevation = mBinding.vBubble.elevation + 1
        mBinding.btnClock.elevation = mBinding.vBubble.elevation + 1
        mBinding.llTabsContainer.elevation = mBinding.vBubble.elevation + 1
    }

    /**
     * Moves the top and bottom guidelines to fixed fractions of the height for the kids layout.
     */
    private fun shrinkGuideLinesForKids() {
        mBinding.guidelineTopId.setGuidelinePercent(0.165f)
        mBinding.guidelineBottomId.setGuidelinePercent(0.495f)
    }

    /**
     * D-pad down is always consumed (returns true) on both press and release. It is ignored while
     * a tab animation is running or a focus-notifier job is set. Every other key returns false so
     * normal focus search still moves between views; this method only records the direction for
     * the focus listener that fires next.
     */
    fun topMenuDispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (animations.isDuringTabTransition()) return true
                direction = Direction.NONE
                moveDown()
                longClickJob?.cancel()
            }
            return true
        }

        if (event?.action == KeyEvent.ACTION_DOWN) {
            longClickJob?.cancel()
            longClickJob = CoroutineScope(Dispatchers.Main).launch {
                delay(longPressDuration)
            }
            // Pressing left means focus travels right-to-left and pressing right means
            // left-to-right. Any other key clears the direction, so the profile bubble animation
            // is skipped for it.
            direction = when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    Direction.RIGHT_TO_LEFT
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    Direction.LEFT_TO_RIGHT
                }
                else -> {
                    Direction.NONE
                }
            }
        } else if (event?.action == KeyEvent.ACTION_UP) {
            // Releasing any key other than down cancels the pending long-press job.
            longClickJob?.cancel()
        }
        return false
    }

    /**
     * The state switches to Selected before the communicator is told, so the bar already shows the
     * no-focus bubble when focus leaves it.
     */
    private fun moveDown() {
        updateTopMenuState(TopMenuState.Selected)
        communicator?.onMoveDown()
    }


    /**
     * Pointing a focus direction at the view itself stops focus from leaving the bar past that
     * end. For Hebrew the blocked sides are swapped: right on the profile image and left on
     * settings instead of the reverse.
     */
    private fun setSideButtonsFocusDirection() {
        if (ProfileLanguageManager.getInstance().currentProfileLanguage == ProfileLanguageTypes.HEBREW) {
            mBinding.profileImage.nextFocusRightId = mBinding.profileImage.id
            mBinding.btnSettings.nextFocusLeftId = mBinding.btnSettings.id
        } else {
            mBinding.profileImage.nextFocusLeftId = mBinding.profileImage.id
            mBinding.btnSettings.nextFocusRightId = mBinding.btnSettings.id
        }
    }

    private fun setupTopBarGlobalLayoutListener() {
        mBinding.topMenuContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself on its first call, so the wide layout is applied once,
            // after the tabs have been measured.
            override fun onGlobalLayout() {
                mBinding.topMenuContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                if (tabsWidthState == TabsWidthState.WIDE) {
                    setWideMenuUI()
                }
            }
        })
    }

    /**
     * Focuses child 1, gives it the focused colour and font, then sizes the bubble to that child's
     * width. The height is 0, which in ConstraintLayout params means match constraints. Nothing
     * happens if the container has fewer than two children.
     */
    fun locateBubbleOnFirstTab() {
        val child = mBinding.llTabsContainer.getChildAt(defaultStartTab)
        if (child != null) {
            child.requestFocus()
            (child as? YTVTextView)?.let { setFocusUIOnFirstLoad(it) }

            // Passing the child's own width makes the bubble's left edge equal container x plus
            // child x. Example: container x 100, child x 40, width 120 gives center 200 and result
            // 140.
            val newXPosition =
                getNewXPosition(child, mBinding.llTabsContainer.x, child.width)
            mBinding.vBubble.layoutParams =
                LayoutParams(child.width, 0)
            mBinding.vBubble.x = newXPosition
            mBinding.vBubble.visibility = View.VISIBLE
        }
    }

    /**
     * The font is changed only when the state supplies a colour; with a null colour the text view
     * keeps its unfocused look.
     */
    private fun setFocusUIOnFirstLoad(tv: YTVTextView) {
        val titleCategoryColor =
            state.getTitleCategoryColor(true, context, audienceState)
        titleCategoryColor?.toInt()?.let {
            tv.setTextColor(it)
            tv.typeface = getFont(true)
        }
    }

    /**
     * Applies the wide settings margin and the wide end guideline, then re-pads every tab after
     * child 0 with the wide horizontal padding. The logo also gets new layout params, whose width
     * is recomputed with wideHorizontalPadding because tabsWidthState is already WIDE.
     */
    private fun setWideMenuUI() {
        (mBinding.btnSettings.layoutParams as? LayoutParams)?.let {
            it.marginEnd =
                context.resources.getDimension(R.dimen.wide_menu_settings_margin_end).toInt()
            mBinding.btnSettings.layoutParams = it
        }

        mBinding.guidelineEndId.setWideTopMenuUI()

        for (i in 1 until mBinding.llTabsContainer.childCount) {
            val view = mBinding.llTabsContainer[i]
            if (view.tag == logoTag) {
                view.layoutParams = getLogoLayoutParams()
            }
            if (audienceState == AudienceState.kids) {
                view.setPadding(
                    wideHorizontalPadding,
                    kidsVerticalPaddingTop,
                    wideHorizontalPadding,
                    kidsVerticalPaddingBottom
                )
            } else {
                view.setPadding(
                    wideHorizontalPadding,
                    normalVerticalPadding,
                    wideHorizontalPadding,
                    normalVerticalPadding
                )
            }
        }
    }

    /**
     * Resets only the font of text tabs that are not focused; their colour is set by the animation
     * end listener instead.
     */
    private fun setNotFocusUI() {
        tabsViews.forEach { entry ->
            (entry.key as? YTVTextView)?.let {
                if (!it.isFocused) {
                    it.typeface = getFont(false)
                }
            }
        }
    }

    /**
     * Sets the state's background gradient, or clears the background when the state has none. It
     * then configures the bar for the current state, comparing with oldState to decide whether the
     * menu fades back in.
     */
    private fun initUIByState(isFromInit: Boolean = false, oldState: TopMenuState? = null) {
        val bgRes = state.getGradient(audienceState)
        bgRes?.let { mBinding.mainContainer.setBackgroundResource(it) }
            ?: mBinding.mainContainer.run { background = null }

        when (state) {
            is TopMenuState.InnerPage, is TopMenuState.Scroll -> {
                state.initBreadCrumbs(mBinding.breadCrumbs)
                // A fresh helper is used, so the shared animatorSet is left untouched by the
                // breadcrumb fade.
                val animations = TopMenuAnimations()
                animations.animateBreadCrumbsTransition()
            }
            is TopMenuState.Selected -> {
                if (isFromInit) {
                    initTopMenuItems()
                } else {
                    // Only Scroll hides the menu among the states that reach here, so only a
                    // Scroll → Selected change replays the menu fade-in.
                    if (oldState != null && oldState is TopMenuState.Scroll) {
                        animations.animateMenuTransition()
                    }

                    val bubbleDrawableId: Int = if (audienceState == AudienceState.kids) {
                        R.drawable.no_focus_selected_tab_bg_kids
                    } else {
                        R.drawable.no_focus_selected_tab_bg
                    }

                    changeCurrentTabUI(bubbleDrawableId)
                }
            }
            is TopMenuState.Focus -> {
                if (isFromInit) {
                    initTopMenuItems()
                } else {
                    // InnerPage and Scroll faded the menu out, so arriving from them fades it back
                    // in. Selected never hid it, so coming from Selected skips the fade.
                    if (oldState != null && oldState !is TopMenuState.Selected) {
                        animations.animateMenuTransition()
                    }

                    val bubbleDrawableId: Int = R.drawable.focus_selected_tab_bg
                    changeCurrentTabUI(bubbleDrawableId)

                    // Returns focus to the last item so keys keep working in the bar after leaving
                    // Selected.
                    currentView?.requestFocus()
                }
            }
        }
    }

    /**
     * Tabs must exist before the first layout pass; icons and the profile image do not depend on
     * them.
     */
    private fun initTopMenuItems() {
        initTabs()
        initIcons()
        loadProfileImage()
    }

    private fun changeCurrentTabUI(bubbleSrc: Int) {
        mBinding.vBubble.setBackgroundResource(bubbleSrc)

        // A tab counts as highlighted when it is either focused or marked selected. Selected state
        // moves focus away while isSelected stays true from the tab focus listener.
        val hasFocus = if (currentView?.isFocused == true || currentView?.isSelected == true) {
            true
        } else {
            false
        }
        state.getTitleCategoryColor(hasFocus, context, audienceState)
            ?.toInt()
            ?.let {
                (currentView as? YTVTextView)?.setTextColor(it)
            }
    }

    /**
     * Icons get no click action; they react only to focus and long press. Each TopMenuItemType is
     * created once here, and its direction is overwritten on every focus gain. Search measures its
     * bubble position against the tabs container, while settings and clock use the outer
     * container.
     */
    private fun initListeners() {
        mBinding.btnSettings.onFocusChangeListener =
            getIconFocusChangedListener(
                TopMenuItemType.Settings(direction, settingsButtonIndex),
                mBinding.topMenuContainer
            )
        mBinding.btnSettings.setOnLongClickListener(longClickListener)
        mBinding.btnSettings.setOnClickListener(null)

        mBinding.btnClock.onFocusChangeListener =
            getIconFocusChangedListener(TopMenuItemType.TimeLimit(direction, timeLimitButtonIndex), mBinding.topMenuContainer)
        mBinding.btnClock.setOnLongClickListener(longClickListener)
        mBinding.btnClock.setOnClickListener(null)

        mBinding.btnSearch.onFocusChangeListener =
            getIconFocusChangedListener(TopMenuItemType.Search(direction, searchButtonIndex), mBinding.llTabsContainer)
        mBinding.btnSearch.setOnLongClickListener(longClickListener)
        mBinding.btnSearch.setOnClickListener(null)

        mBinding.profileImage.onFocusChangeListener = getProfileImageFocusChangedListener()
        mBinding.profileImage.setOnLongClickListener(longClickListener)
        mBinding.profileImage.setOnClickListener(null)

    }

    /**
     * In quick-actions mode any focus change just forces Selected, skipping the profile animation
     * and notification. Otherwise the scale animation runs on both gain and loss, and the
     * communicator hears only about gains on a view other than currentView.
     */
    private fun getProfileImageFocusChangedListener() = OnFocusChangeListener { view, hasFocus ->
        if (DataManager.getInstance().isQuickActions) {
            updateTopMenuState(TopMenuState.Selected)
            return@OnFocusChangeListener
        }
        animations.animateFocusTransitionOfProfileImage(hasFocus)
        if (hasFocus && (view != currentView)) {
            communicator?.onCurrentFocusChanged(
                TopMenuItemType.Profile(
                    direction,
                    profileButtonIndex
                )
            )
            currentView = view
        }
    }

    /**
     * Turns on quick actions, which makes every focus listener force Selected from then on.
     * Returning true consumes the long press so no click follows.
     */
    private val longClickListener = OnLongClickListener {
        DataManager.getInstance().isQuickActions = true
        direction = Direction.NONE
        communicator?.onLongClick()
        true
    }

    /**
     * Works only for ImageView icons. The icon's height is passed as the bubble width, so the
     * bubble becomes an icon-height-wide shape centered on the icon, positioned relative to the
     * given parent's x.
     */
    private fun getIconFocusChangedListener(type: TopMenuItemType, parent: View) =
        OnFocusChangeListener { view, hasFocus ->
            val imageView = (view as? ImageView)
            imageView?.run {
                if (DataManager.getInstance().isQuickActions) {
                    updateTopMenuState(TopMenuState.Selected)
                    return@OnFocusChangeListener
                }
                if (hasFocus) {
                    type.direction = direction
                    if (view != currentView) {
                        communicator?.onCurrentFocusChanged(type)
                        currentView = view
                    }
                }
                animations.animateFocusChangedTransition(
                    height,
                    parent.x,
                    imageView,
                    hasFocus
                )
            }
        }

    /**
     * In Selected the bubble stays put and focus changes are ignored. On loss the running tab
     * animation is cancelled and the tab deselected. On gain the tab is selected and the focus
     * page updated; the very first focused tab only becomes currentView without animating, because
     * locateBubbleOnFirstTab already placed the bubble.
     */
    private val categoryFocusListener = OnFocusChangeListener { view, hasFocus ->
        if (DataManager.getInstance().isQuickActions) {
            updateTopMenuState(TopMenuState.Selected)
            return@OnFocusChangeListener
        }
        if (state is TopMenuState.Selected) {
            return@OnFocusChangeListener
        }
        var index: Int? = null
        if (!hasFocus) {
            animations.cancelAnimationSetIfRunning()
            view.isSelected = false
        } else {
            index = tabsViews[view]
            index?.let {
                mBinding.vBubble.alpha = 1f
                updateCurrentFocusPage(it)
                if (view != currentView) {
                    view.isSelected = true
                    currentView ?: run {
                        currentView = view
                        return@OnFocusChangeListener
                    }
                    currentView = view
                }
            }
        }

        // Passing the tab's width makes the bubble match the tab. For a lost focus, or a view
        // missing from tabsViews, index is null.
        animations.animateFocusChangedTransition(view.width, mBinding.llTabsContainer.x, view, hasFocus, index)
    }

    inner class TopMenuAnimations {
        /**
         * On gain, X and width animators are added and any running set is cancelled first. On loss
         * the list stays empty, but the set still starts so its end listeners apply the unfocused
         * colour and font. The new set replaces animatorSet.
         */
        fun animateFocusChangedTransition(
            measuredHeight: Int,
            parentX: Float,
            view: View,
            hasFocus: Boolean,
            index: Int? = null
        ) {
            val animations = arrayListOf<Animator>()
            if (hasFocus) {
                animations.add(getBubbleXAnimation(view, measuredHeight, parentX))
                animations.add(getBubbleWidthAnimation(measuredHeight))
                cancelAnimationSetIfRunning()
            }
            setNotFocusUI()
            val titleCategoryAnimationSet =
                getTopBarCategoryAnimatorSet(view, animations, index, hasFocus)
            titleCategoryAnimationSet.start()
            animatorSet = titleCategoryAnimationSet
        }
        /**
         * Also true while focusNotifierJob holds any job, whether or not that job has finished, so
         * it must be set back to null to unblock down presses.
         */
        fun isDuringTabTransition(): Boolean {
            return (animatorSet != null && animatorSet?.isRunning!!) || focusNotifierJob != null
        }

        var animatorSet: AnimatorSet? = null
        /**
         * The menu slides 25 pixels up while fading out and the breadcrumbs fade in, both over 100
         * ms.
         */
        fun animateBreadCrumbsTransition() {
            mBinding.topMenuContainer.fadeOutToTop(100L, 0f, -25f)
            mBinding.breadCrumbs.fadeIn(duration = 100L)
        }
        fun animateMenuTransition() {
            mBinding.topMenuContainer.fadeInFromTop(100L, -25f, 0f)
            mBinding.breadCrumbs.fadeOut(duration = 100L)
        }

        /**
         * Cancelling an AnimatorSet still calls onAnimationEnd on its listeners, so the cancelled
         * tab still receives its final colour and font.
         */
        fun cancelAnimationSetIfRunning() {
            if (animatorSet != null && animatorSet!!.isRunning) {
                animatorSet!!.cancel()
            }
        }

        /**
         * The bubble moves only when focus arrived or left by a left or right key; after a down
         * press or long click only the image scales. With Hebrew the bubble shifts 30 px to the
         * right of the search button, otherwise 30 px to the left. This set is not stored in
         * animatorSet, so it neither blocks down presses nor gets cancelled.
         */
        fun animateFocusTransitionOfProfileImage(hasFocus: Boolean) {

            val translateXDiff =
                if (ProfileLanguageManager.getInstance().currentProfileLanguage == ProfileLanguageTypes.HEBREW) 30 else -30
            val animations = arrayListOf<Animator>()
            if (hasFocus) {
                animations.addAll(getProfileImageFocusGainAnimations())
            } else {
                animations.addAll(getProfileImageFocusLossAnimations())
            }
            if (direction == Direction.LEFT_TO_RIGHT || direction == Direction.RIGHT_TO_LEFT) {
                if (hasFocus) {
                    animations.addAll(getTransitionToProfileImageBubbleAnimations(translateXDiff))
                }else{
                    animations.addAll(getTransitionFromProfileImageBubbleAnimations())
                }
            }
            val animatorSet = AnimatorSet().apply {
                duration = 100L
                playTogether(animations)
            }
            animatorSet.start()
        }

        /**
         * Both listeners run when the set ends or is cancelled. The second one reapplies colour
         * and font for the focus value captured when the set was built.
         */
        private fun getTopBarCategoryAnimatorSet(
            view: View,
            animations: List<Animator>,
            index: Int?,
            hasFocus: Boolean
        ) = AnimatorSet().apply {
            duration = 100L
            playTogether(animations)
            addListener(TopMenuAnimatorListener(this@TopMenuView, this@TopMenuAnimations, view, index, hasFocus))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // apply the title color and font of the tab once the bubble reached it
                    (view as? YTVTextView)?.let { textView ->
                        state.getTitleCategoryColor(hasFocus, context, audienceState)?.let { color ->
                            textView.setTextColor(color.toInt())
                        }
                        textView.typeface = getFont(hasFocus)
                    }
                }
            })

        }

        /**
         * Starts from the bubble's current width. Each frame installs fresh layout params with
         * height 0, so only the width changes.
         */
        private fun getBubbleWidthAnimation(measuredHeight: Int): Animator {
            val widthAnimation = ValueAnimator.ofInt(
                mBinding.vBubble.layoutParams.width,
                measuredHeight
            )
            widthAnimation.addUpdateListener {
                (it.animatedValue as? Int)?.let { value ->
                    mBinding.vBubble.layoutParams = LayoutParams(value, 0)
                }
            }
            return widthAnimation
        }

        /**
         * Animates only the x property to the centered position from getNewXPosition; the width
         * animator runs alongside it in the same set.
         */
        private fun getBubbleXAnimation(
            view: View,
            measuredHeight: Int,
            parentX: Float
        ): Animator {
            val newXPosition =
                getNewXPosition(view, parentX, measuredHeight)
            return ObjectAnimator.ofFloat(mBinding.vBubble, "x", newXPosition)
        }

        /**
         * The bubble slides next to the search button and fades to transparent as the profile
         * image takes focus.
         */
        private fun getTransitionToProfileImageBubbleAnimations(translateXDiff: Int): List<Animator> {
            return arrayListOf<Animator>().apply {
                add(ObjectAnimator.ofFloat(mBinding.vBubble, "x", mBinding.btnSearch.x + translateXDiff))
                add(ObjectAnimator.ofFloat(mBinding.vBubble, "alpha", 1f, 0f))
            }
        }

        private fun getProfileImageFocusGainAnimations(): List<Animator> {
            return arrayListOf<Animator>().apply {
                add(ObjectAnimator.ofFloat(mBinding.profileImageRing, "scaleX", 1.15f))
                add(ObjectAnimator.ofFloat(mBinding.profileImageRing, "scaleY", 1.15f))
                add(ObjectAnimator.ofFloat(mBinding.profileImage, "scaleX", 1.15f))
                add(ObjectAnimator.ofFloat(mBinding.profileImage, "scaleY", 1.15f))
                add(ObjectAnimator.ofFloat(mBinding.profileImageRing, "alpha", 0f, 1f))
            }
        }

        private fun getProfileImageFocusLossAnimations(): List<Animator> {
            return arrayListOf<Animator>().apply {
                add(ObjectAnimator.ofFloat(mBinding.profileImageRing, "scaleX", 1f))
                add(ObjectAnimator.ofFloat(mBinding.profileImageRing, "scaleY", 1f))
                add(ObjectAnimator.ofFloat(mBinding.profileImage, "scaleX", 1f))
                add(ObjectAnimator.ofFloat(mBinding.profileImage, "scaleY", 1f))
                add(ObjectAnimator.ofFloat(mBinding.profileImageRing, "alpha", 1f, 0f))
            }
        }
        /**
         * The bubble returns to the search button's x and fades back in when focus leaves the
         * profile image sideways.
         */
        private fun getTransitionFromProfileImageBubbleAnimations(): List<Animator> {
            return arrayListOf<Animator>().apply {
                add(ObjectAnimator.ofFloat(mBinding.vBubble, "x", mBinding.btnSearch.x))
                add(ObjectAnimator.ofFloat(mBinding.vBubble, "alpha", 0f, 1f))
            }
        }
    }

    val profileImageView: View
        get() = mBinding.profileImage

    /**
     * The selector_actor drawable shows while loading and when loading fails. When the profile has
     * no image id the URL is null.
     */
    fun loadProfileImage() {
        val profileImageId = YTVProfileManager.getInstance().getProfileImageById()
        val profileUrl = profileImageId?.let { getProfilePicture(it) }
        context?.let {
            GlideApp.with(it)
                .load(profileUrl)
                .signature(ImageCacheSignature())
                .placeholder(R.drawable.selector_actor)
                .apply(RequestOptions().error(R.drawable.selector_actor))
                .into(mBinding.profileImage)
        }
    }

    /**
     * The third argument is the bubble's target width; the result is the bubble's left x that
     * centers it over the view. Example: parentX 100, view x 40, width 120, bubble 80 gives center
     * 200 and result 160.
     */
    private fun getNewXPosition(
        view: View,
        parentX: Float,
        measuredHeight: Int
    ): Float {
        val initialPosition = parentX + view.x
        val endPosition = initialPosition + view.width
        val centerPosition = (initialPosition + endPosition) / 2
        return centerPosition - (measuredHeight / 2f)
    }

    /**
     * Unfocused text always uses regular. Focused text uses bold for adults and black for kids and
     * tweens.
     */
    internal fun getFont(isFocus: Boolean): Typeface {
        return when {
            !isFocus -> {
                ProfileLanguageManager.getInstance().fontManager.regular
            }
            isFocus && audienceState == AudienceState.adults -> {
                ProfileLanguageManager.getInstance().fontManager.bold
            }
            else -> {
                ProfileLanguageManager.getInstance().fontManager.black
            }
        }
    }

    /**
     * Kids show the clock with kids drawables. Tweens and adults hide the clock, and when the
     * state returns null for an icon the layout's image stays.
     */
    private fun initIcons() {
        when (audienceState) {
            AudienceState.kids -> {
                mBinding.btnClock.visibility = View.VISIBLE
                mBinding.btnSearch.setImageResource(R.drawable.kids_top_nav_search)
                mBinding.btnSettings.setImageResource(R.drawable.kids_top_nav_settings)
                mBinding.btnClock.setImageResource(R.drawable.kids_top_nav_time_limit)
            }
            AudienceState.tweens, AudienceState.adults -> {
                mBinding.btnClock.visibility = View.GONE
                state.getSearchIcon(audienceState)?.let {
                    mBinding.btnSearch.setImageResource(it)
                }
                state.getSettingsIcon(audienceState)?.let {
                    mBinding.btnSettings.setImageResource(it)
                }
            }
        }
    }

    /**
     * Categories with a null name are skipped but keep their slot, so every tab maps to its real
     * index in categories. Tabs are tried in list order, and a later short title may still fit
     * after a longer one was dropped.
     */
    private fun initTabs() {
        for (i in categories.indices) {
            categories[i].name?.let { category ->
                if (category.isYesPlusTab()) {
                    addTabLogo(i)
                } else {
                    addTabTitleIfPossible(i, category)
                }
            }
        }
    }

    /**
     * A logo is always added regardless of the width budget. Its width, the logo width plus
     * padding on both sides, is still counted in tabsWidth.
     */
    private fun addTabLogo(categoryIndex: Int) {
        val layoutParams = getLogoLayoutParams()
        tabsWidth += layoutParams.width

        val logoIcon = ImageView(context).apply {
            setOnClickListener(categoryClickListener)
            setOnLongClickListener(longClickListener)
            setPadding(
                context.resources.getDimension(R.dimen.yes_logo_padding_left).toInt(),
                context.resources.getDimension(R.dimen.yes_logo_padding_top).toInt(),
                normalHorizontalPadding,
                context.resources.getDimension(R.dimen.yes_logo_padding_bottom).toInt()
            )
            setImageResource(R.drawable.yes_logo_selector)
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            onFocusChangeListener = categoryFocusListener
            clipToPadding = true
            this.layoutParams = layoutParams
            tag = logoTag
        }

        tabsViews[logoIcon] = categoryIndex
        mBinding.llTabsContainer.addView(logoIcon)
    }

    /**
     * Width is the logo dimension plus the current state's horizontal padding on both sides, with
     * height wrapping content and centered gravity.
     */
    private fun getLogoLayoutParams(): LinearLayout.LayoutParams {
        val width = context.resources.getDimension(R.dimen.yes_logo_width).toInt()
        val horizontalPadding = when (tabsWidthState) {
            TabsWidthState.NORMAL -> {
                normalHorizontalPadding
            }
            TabsWidthState.WIDE -> {
                wideHorizontalPadding
            }
        }

        return LinearLayout.LayoutParams(width + (horizontalPadding * 2), LinearLayout.LayoutParams.WRAP_CONTENT)
            .apply {
                gravity = Gravity.CENTER
            }
    }

    /**
     * In NORMAL, a title that fits maxTabsWidthNormal is added. Otherwise it is retried against
     * maxTabsWidthWide, allowing 4 px less per existing tab, and acceptance switches the row to
     * WIDE. Example: tabsWidth 760, 3 tabs, new width 100, normal max 800, wide max 900 gives 760
     * − 12 + 100 = 848 ≤ 900, so the tab is added as 96 and tabsWidth becomes 856. A title that
     * fits neither limit is dropped.
     */
    private fun addTabTitleIfPossible(categoryIndex: Int, category: String) {
        val textView = getTabTextView(category)
        var newTextViewWidth = textView.getViewMeasuredWidth()
        when (tabsWidthState) {
            TabsWidthState.NORMAL -> {
                if (tabsWidth + newTextViewWidth <= maxTabsWidthNormal) {
                    addTabTitle(textView, newTextViewWidth, categoryIndex)
                } else if (tabsWidth - (tabsViews.size * 4) + newTextViewWidth <= maxTabsWidthWide) {
                    tabsWidthState = TabsWidthState.WIDE
                    newTextViewWidth -= 4
                    addTabTitle(textView, newTextViewWidth, categoryIndex)
                }
            }
            TabsWidthState.WIDE -> {
                if (tabsWidth + newTextViewWidth - 4 <= maxTabsWidthWide) {
                    newTextViewWidth -= 4
                    addTabTitle(textView, newTextViewWidth, categoryIndex)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The view is registered in tabsViews before it is added, so its focus and click listeners can
     * resolve its category index.
     */
    private fun addTabTitle(textView: YTVTextView, newTextViewWidth: Int, categoryIndex: Int) {
        tabsViews[textView] = categoryIndex

        mBinding.llTabsContainer.addView(textView)
        tabsWidth += newTextViewWidth
    }

    /**
     * Builds an unfocused text tab with audience-specific padding and the shared focus, click and
     * long-click listeners.
     */
    private fun getTabTextView(category: String): YTVTextView {
        val textView = YTVTextView(context)

        if (audienceState == AudienceState.kids) {
            textView.setPadding(
                normalHorizontalPadding,
                kidsVerticalPaddingTop,
                normalHorizontalPadding,
                kidsVerticalPaddingBottom
            )
        } else {
            textView.setPadding(
                normalHorizontalPadding,
                normalVerticalPadding,
                normalHorizontalPadding,
                normalVerticalPadding
            )
        }

        state.getTitleCategoryColor(false, textView.context, audienceState)?.let { color ->
            textView.setTextColor(color.toInt())
        }
        textView.typeface = getFont(false)
        textView.setLines(1)
        textView.setLineSpacing(2f, 1f)
        textView.gravity = Gravity.CENTER

        textView.onFocusChangeListener = categoryFocusListener

        textView.isClickable = true
        textView.setOnClickListener(categoryClickListener)
        textView.setOnLongClickListener(longClickListener)
        textView.isFocusableInTouchMode = true
        textView.isFocusable = true
        textView.text = category

        // The size is set before measuring so both width measurements use it.
        textView.textSize = 13f
        // The width is the larger of the regular and focused-font text widths, so switching fonts
        // on focus never needs more room than the laid-out width.
        val viewWidth = max(textView.measureTextWidth(getFont(false)), textView.measureTextWidth(getFont(true)))

        textView.layoutParams =
            LinearLayout.LayoutParams(
                (viewWidth + textView.paddingRight + textView.paddingLeft).toInt(),
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

        return textView
    }

    /**
     * Only views in tabsViews trigger onItemClick, with their category index.
     */
    private val categoryClickListener: OnClickListener = OnClickListener { view ->
        tabsViews[view]?.run {
            communicator?.onItemClick(this)
        }
    }

    /**
     * Uses child position - 1, so position must be between 1 and the container's child count;
     * otherwise getChildAt returns null and requestFocus throws.
     */
    fun scrollToTab(position: Int) {
        mBinding.llTabsContainer.getChildAt(position - 1).requestFocus()
    }

    /**
     * When the state is unchanged, Focus with no currentView posts locateBubbleOnFirstTab so it
     * runs after layout, when the first tab has a width. Any other same-state call does nothing. A
     * real change cancels the running tab animation before redrawing, so its end listener cannot
     * repaint the old tab afterwards.
     */
    fun updateTopMenuState(newState: TopMenuState) {
        if (state == newState) {
            if (state is TopMenuState.Focus && (currentView == null || currentView?.requestFocus() == null)) {
                post {
                    locateBubbleOnFirstTab()
                }
            }
            return
        }
        animations.cancelAnimationSetIfRunning()
        val oldState = state
        state = newState
        initUIByState(oldState = oldState)
    }

    /**
     * The icon indices are derived from the category count before initView, because initListeners
     * bakes them into the item types.
     */
    fun init(categories: List<YTVCategoryResponse>, audienceState: AudienceState) {
        this.categories = categories
        this.audienceState = audienceState
        if (audienceState == AudienceState.kids) {
            timeLimitButtonIndex = categories.size + 2
            settingsButtonIndex = categories.size + 3
        } else {
            settingsButtonIndex = categories.size + 2
        }
        initView()
    }

    /**
     * Clears focus from the current item, then focuses child 1 of the tabs container, the same tab
     * locateBubbleOnFirstTab uses.
     */
    fun goToFirstTab() {
        currentView?.clearFocus()
        mBinding.llTabsContainer.getChildAt(1).requestFocus()
    }

}
