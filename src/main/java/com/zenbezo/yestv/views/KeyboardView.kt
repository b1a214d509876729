/*
 * Implements an on-screen search keyboard for TV as a ConstraintLayout with two rows of character
 * keys, a language row, delete, space and clear buttons and a voice-search button. The typed query
 * lives in a StringBuilder; after each edit it is copied into a text view and sent to the
 * OnKeyboardChangeText listener. Key adapters call back into this view, which edits the buffer or
 * switches the keyboard type; each switch rebuilds the key rows. Voice search goes through
 * VoiceRecognitionManager, whose state callbacks update the isRecording and last-search flags, the
 * Lottie animation, panel visibility, the animated view height and the main player's volume. A
 * handler-posted runnable reports NotRecording so the typing panel comes back after a recording
 * ends or is cancelled.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.View.OnLongClickListener
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.KeyboardKeyAdapter
import com.zenbezo.yestv.adapters.KeyboardKeyAdapter.DigitsAdapterCallback
import com.zenbezo.yestv.adapters.KeyboardLangKeyAdapter
import com.zenbezo.yestv.adapters.KeyboardLangKeyAdapter.KeyboardLangAdapterCallback
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.KeyboardAction
import com.zenbezo.yestv.enums.KeyboardInputType
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.VoiceRecognitionManager
import com.zenbezo.yestv.managers.VoiceRecognitionState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.managers.getLanguageType
import com.zenbezo.yestv.utils.extensions.getCurrentActivity
import com.zenbezo.yestv.utils.extensions.requestVoiceRecordingPermission
import com.zenbezo.yestv.views.layout_managers.YTVFocusableKeyboardConstraintLayout
import com.zenbezo.yestv.views.layout_managers.YTVFocusableKeyboardConstraintLayout.OnFocusMoveOutOfKeyboard
import com.zenbezo.yestv.views.layout_managers.YTVKeyboardLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider

import kotlin.random.Random

/**
 * Acts as its own callback for the key adapters, the focusable root layout and the buttons, so
 * every input event comes back to this one instance and its shared buffer and flags.
 */
class KeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), DigitsAdapterCallback, KeyboardLangAdapterCallback, OnClickListener, OnFocusMoveOutOfKeyboard, OnFocusChangeListener, OnLongClickListener {

    /**
     * Set to true by voice results and voice events, and set back to false by every typed edit.
     * clearText and setProgressBarVisibility use it to tell a voice search from a typed one.
     */
    var isLastSearchIsVoiceSearch = false

    private var firstRowRecyclerView: RecyclerView? = null
    private var secondsRowRecyclerView: RecyclerView? = null
    private var langRowRecyclerView: RecyclerView? = null

    private var keyboardClearAllBtn: ImageView? = null
    private var keyboardSearchVoiceBtn: ImageView? = null
    private var searchKeyboardGroup: Group? = null
    private var searchVoiceInstruction: TextView? = null
    private var animationView: LottieAnimationView? = null
    private var keyboardLangKeyAdapter: KeyboardLangKeyAdapter? = null
    /**
     * Marks that the processing animation phase has begun. finishProcessVoiceAnimation uses it to
     * choose between stopping the animation and scheduling the delayed end of recording.
     */
    private var isProcessAnimationStarted = false
    var isRecording = false
    /**
     * True only when the last recognition returned non-empty text. While it is false,
     * finishProcessVoiceAnimation returns without doing anything.
     */
    var isLastVoiceSearchRecognized: Boolean = false

    private var searchTextView: YTVTextView? = null
    private var searchDeleteCharBtn: YTVTextView? = null
    private var searchSpaceCharBtn: YTVTextView? = null
    /**
     * Starts as NONE, so the first setKeyboard call with any other type passes the equality check
     * and builds the rows.
     */
    private var mKeyboardInputType = KeyboardInputType.NONE
    var focusableRootLayout: YTVFocusableKeyboardConstraintLayout? = null
    /**
     * Holds only language types (English, Russian, Hebrew), so CHANGE_LANG pressed on the numbers
     * or symbols keyboard can still pick a language from it.
     */
    private var mKeyboardPreviousInputType = KeyboardInputType.NONE
    /**
     * The query itself. The text view may show placeholder text instead, so only this buffer is
     * sent to the listener.
     */
    private val searchString: StringBuilder = StringBuilder()
    private var onKeyboardChangedTextListener: OnKeyboardChangeText? = null
    /**
     * File name of the Lottie animation now playing, or empty when stopped. It lets
     * playLottieAnimationByAudience skip restarting the same file and lets the animator listener
     * chain the listen animation into the sound animation.
     */
    private var currentAnimation = ""
    private var keyboardProgressBar: ProgressBar? = null
    /**
     * Starts as true to match the expanded layout; changeViewHeight only animates when the
     * requested state differs from this value.
     */
    private var isKeyboardExpanded = true
    /**
     * Read from XML attributes in init before initView runs. Profile mode skips the language setup
     * and hides the search field and voice button.
     */
    var isProfile = false

    init {
        attrs?.let {
            // Any exception while reading the attribute is ignored, so isProfile keeps false; the
            // finally block recycles the TypedArray either way.
            val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView)
            try {
                isProfile = ta.getBoolean(R.styleable.KeyboardView_isProfile, false)
            } catch (ignored: Exception) {
            } finally {
                ta.recycle()
            }
        }

        // Must run after isProfile is read, because initView branches on it twice.
        initView()
    }

    fun setOnKeyboardChangeText(keyboardListener: OnKeyboardChangeText) {
        onKeyboardChangedTextListener = keyboardListener
    }

    private fun initView() {
        searchString.clear()
        // Inflates with attachToRoot set to true, so the findViewById calls below find the
        // children inside this view.
        LayoutInflater.from(context).inflate(R.layout.keyboard_view, this, true)
        firstRowRecyclerView = findViewById(R.id.keyboard_first_row_rv)
        secondsRowRecyclerView = findViewById(R.id.keyboard_second_row_rv)
        langRowRecyclerView = findViewById(R.id.keyboard_lang_row_rv)

        keyboardClearAllBtn = findViewById(R.id.search_clear_text)
        keyboardSearchVoiceBtn = findViewById(R.id.voice_search)
        searchVoiceInstruction = findViewById(R.id.search_voice_instruction)

        searchKeyboardGroup = findViewById(R.id.search_keyboard_group)

        animationView = findViewById(R.id.lottieSearchAnimation)

        keyboardProgressBar = findViewById(R.id.keyboardProgressBarId)

        searchTextView = findViewById(R.id.search_text)
        searchDeleteCharBtn = findViewById(R.id.delete)

        searchSpaceCharBtn = findViewById(R.id.search_space_text)

        searchSpaceCharBtn?.text = StringProvider.getInstance().getString("kSearchSpaceButton")
        focusableRootLayout = findViewById(R.id.root_constraint)

        // Only the non-profile keyboard applies the profile's keyboard type and moves the buttons
        // here. In profile mode mKeyboardInputType stays NONE and no key rows are built by
        // initView.
        if(!isProfile){
            setKeyboard(ProfileLanguageManager.getInstance().getCurrentProfileKeyboardType())
            adjustKeysLocation(ProfileLanguageManager.getInstance().getCurrentProfileKeyboardType())
        }

        initListeners()
        // Shows the initial placeholder while the buffer stays empty; onKeyFocused later swaps it
        // for the type-text placeholder.
        setEmptySearchTerm(true)
        initVoiceSearch()

        if(isProfile){
            searchTextView?.visibility = View.GONE
            keyboardSearchVoiceBtn?.visibility = View.GONE
        }
    }

    /**
     * Replaces the delete button's default long-press handler, which clears the text, with this
     * view's onLongClick, which forwards to the listener's onKeyboardLongClicked instead.
     */
    fun disableDeleteBtnListener(){
        searchDeleteCharBtn?.setOnLongClickListener(this)
    }

    private fun initListeners() {
        searchDeleteCharBtn?.setOnClickListener(this)
        searchSpaceCharBtn?.setOnClickListener(this)
        keyboardClearAllBtn?.setOnClickListener(this)
        keyboardSearchVoiceBtn?.setOnClickListener(this)

        // Holding delete clears the whole query; returning true consumes the long press so no
        // click follows.
        searchDeleteCharBtn?.setOnLongClickListener {
            clearText()
            return@setOnLongClickListener true
        }

        searchSpaceCharBtn?.setOnLongClickListener(this)
        keyboardClearAllBtn?.setOnLongClickListener(this)

        // The root layout reports focus leaving the keyboard through onFocusMoveOutOfKeyboard.
        focusableRootLayout?.setListener(this)

        // One shared listener raises the elevation of whichever button has focus.
        searchDeleteCharBtn?.onFocusChangeListener = this
        searchSpaceCharBtn?.onFocusChangeListener = this
        keyboardClearAllBtn?.onFocusChangeListener = this
        keyboardSearchVoiceBtn?.onFocusChangeListener = this

    }

    /**
     * Catches keys before any IME sees them. Back or Escape pressed while recording cancels the
     * recording, tells the listener to show its empty state, restores the panel through the
     * runnable, puts focus on the voice button and consumes the event. For every other key,
     * including key-up events, the method returns the result of super.onKeyDown.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        Log.d(TAG, "dispatchKeyEventPreIme: wow")
        var dispachedEvent = false
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (isRecording) {
                    stopVoiceRecording()
                    onKeyboardChangedTextListener?.handleEmptyState()
                    handler.post(setNotRecordingStateRunnable)
                    keyboardSearchVoiceBtn?.requestFocus()
                    dispachedEvent = true
                } else {
                    dispachedEvent = super.onKeyDown(event.keyCode, event)
                }
            } else {
                dispachedEvent = super.onKeyDown(event.keyCode, event)
            }
        } else {

            // Releasing D-pad up while the keyboard is collapsed expands it again and moves focus
            // onto the keys.
            if(event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_DPAD_UP){

                if(!isKeyboardExpanded){
                    requestFocusToKeyboard()
                }
            }


            dispachedEvent = super.onKeyDown(event.keyCode, event)
        }
        return dispachedEvent
    }

    /**
     * Does nothing if the type is unchanged. Otherwise it rebuilds both key rows, updates the
     * language row's type, hides the second row for NUMBERS and relabels the space key. Example:
     * going from ENGLISH to NUMBERS leaves mKeyboardPreviousInputType as ENGLISH and sets the
     * second row to GONE.
     */
    fun setKeyboard(keyboardInputType: KeyboardInputType) {
        if (mKeyboardInputType != keyboardInputType) {
            mKeyboardInputType = keyboardInputType

            // saving the previous keyboard type in order to switch between hebrew and English
            if (keyboardInputType == KeyboardInputType.ENGLISH || keyboardInputType == KeyboardInputType.RUSSIAN || keyboardInputType == KeyboardInputType.HEBREW) {
                mKeyboardPreviousInputType = keyboardInputType
            }
            initRecyclers()
            initLangRecycler()

            // initRecyclers already set this visibility; the same rule is applied again here after
            // the language row update.
            secondsRowRecyclerView?.visibility =
                if (mKeyboardInputType != KeyboardInputType.NUMBERS) View.VISIBLE else View.GONE
            updateSpaceButtonText(keyboardInputType)
        }
    }

    private fun updateSpaceButtonText(keyboardInputType: KeyboardInputType){
        // When the keyboard type maps to no language type (the call returns null), the space label
        // keeps its current text.
        val cuuentProfileLangType = keyboardInputType.getLanguageType()
        cuuentProfileLangType?.let { currProfileLangType ->
            searchSpaceCharBtn?.text = StringProvider.getInstance().getStringForLang("kSearchSpaceButton", currProfileLangType)
        }
    }

    /**
     * Places the voice and clear buttons on opposite sides of the search text, mirrored for
     * Hebrew. Each side is cleared before the new edge is connected, so the button ends up with
     * only one horizontal constraint to the text. The !! calls require all three views to exist in
     * the inflated layout.
     */
    private fun adjustKeysLocation(keyboardInputType: KeyboardInputType){

        when(keyboardInputType){
            // For left-to-right keyboards, the voice button's right edge meets the text's left
            // edge, which puts it to the left of the text; the clear button sits to the right.
            KeyboardInputType.ENGLISH, KeyboardInputType.RUSSIAN -> {
                ConstraintSet().apply {
                    clone(focusableRootLayout)
                    clear(keyboardSearchVoiceBtn!!.id, ConstraintSet.LEFT)
                    connect(keyboardSearchVoiceBtn!!.id, ConstraintSet.RIGHT, searchTextView!!.id, ConstraintSet.LEFT, 0)
                    clear(keyboardClearAllBtn!!.id, ConstraintSet.RIGHT)
                    connect(keyboardClearAllBtn!!.id, ConstraintSet.LEFT, searchTextView!!.id, ConstraintSet.RIGHT, 0)
                    applyTo(focusableRootLayout)
                }
            }

            // For Hebrew the layout is mirrored: the voice button goes to the right of the text
            // and the clear button to its left.
            KeyboardInputType.HEBREW -> {
                ConstraintSet().apply {
                    clone(focusableRootLayout)
                    clear(keyboardSearchVoiceBtn!!.id, ConstraintSet.RIGHT)
                    connect(keyboardSearchVoiceBtn!!.id, ConstraintSet.LEFT, searchTextView!!.id, ConstraintSet.RIGHT, 0)
                    clear(keyboardClearAllBtn!!.id, ConstraintSet.LEFT)
                    connect(keyboardClearAllBtn!!.id, ConstraintSet.RIGHT, searchTextView!!.id, ConstraintSet.LEFT, 0)
                    applyTo(focusableRootLayout)
                }
            }

            // These types keep whatever constraints the layout already has.
            KeyboardInputType.NUMBERS, KeyboardInputType.NONE, KeyboardInputType.SYMBOLS ->{}
        }
    }

    /**
     * Called on VoiceEnded and on setProgressBarVisibility(false). The first call starts the
     * processing phase and schedules NotRecording after a random delay between 990 and 1700 ms. A
     * later call, once the phase has started, just stops the animation. Nothing happens unless the
     * last result was recognized.
     */
    private fun finishProcessVoiceAnimation() {
        Log.d(TAG, "finishProcessVoiceAnimation: isProcessAnimationStarted: ${isProcessAnimationStarted} ")
        if (!isLastVoiceSearchRecognized) return

        if (isProcessAnimationStarted) {
            handleVoiceRecognitionAnimation(false)
        } else {
            // During voice search this plays the processing animation instead of the progress bar
            // and blanks the text view.
            setProgressBarVisibility(true)
            // Removing any pending copy before posting ensures only one delayed NotRecording is
            // waiting.
            handler.removeCallbacks(setNotRecordingStateRunnable)
            handler.postDelayed(setNotRecordingStateRunnable, Random.nextLong(990L, 1700L))
            isProcessAnimationStarted = true
        }
    }

    /**
     * Without microphone input the voice button is hidden and no animation listener is attached.
     * Otherwise the instruction text is set, a different icon is used for the kids audience or for
     * tweens when the active user is not tweens-to-adults, and a listener chains the animations.
     */
    private fun initVoiceSearch() {

        if (!VoiceRecognitionManager.isMicrophoneInputAvailable(context)) {
            keyboardSearchVoiceBtn?.visibility = View.GONE
        } else {
            searchVoiceInstruction?.text =
                StringProvider.getInstance().getString("kSearchVoiceRecognitionInstructions")
            if (YTVContentManager.getInstance().getAudienceState() == AudienceState.kids || !YTVProfileManager.getInstance().isActiveUserTweensToAdults() && YTVContentManager.getInstance().getAudienceState() == AudienceState.tweens) {
                keyboardSearchVoiceBtn?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.voice_search_focus
                    )
                )
            }

            animationView?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The listen animation has repeatCount 1, so it ends after playing twice and
                    // hands over to the sound animation. Every other file repeats without end (-1)
                    // and never reaches this point by ending.
                    if (currentAnimation.contains("export_for_listen")) {
                        playLottieAnimationByAudience("export_for_sound")
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * The language-row adapter is created only once and then reused; later keyboard switches only
     * pass it the new input type.
     */
    private fun initLangRecycler() {
        if (keyboardLangKeyAdapter == null) {
            val langCharacters =
                arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.lang_characters_row)) }
            keyboardLangKeyAdapter = KeyboardLangKeyAdapter(list = langCharacters, callBack = this)
            langRowRecyclerView?.layoutManager = langRowRecyclerView?.let { YTVKeyboardLayoutManager(context, it, 0) }
            langRowRecyclerView?.adapter = keyboardLangKeyAdapter
            keyboardLangKeyAdapter?.updateKeyboardInputType(mKeyboardInputType)
        } else {
            keyboardLangKeyAdapter?.updateKeyboardInputType(mKeyboardInputType)
        }
    }

    /**
     * Picks the key string arrays for the current type and builds fresh adapters for each row.
     * NUMBERS has no second row, so that row is hidden.
     */
    private fun initRecyclers() {

        val firstRowTempItems: ArrayList<String>?
        val secondRowTempItems: ArrayList<String>?

        when (mKeyboardInputType) {
            KeyboardInputType.ENGLISH -> {
                firstRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.english_characters)) }
                secondRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.english_characters_second_row)) }

            }
            KeyboardInputType.RUSSIAN -> {
                firstRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.russian_characters)) }
                secondRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.russian_characters_second_row)) }

            }
            KeyboardInputType.NUMBERS -> {
                firstRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.numbers_characters)) }
                secondRowTempItems = null

            }
            // NONE shares the Hebrew layout. Both Hebrew arrays are reversed, so the first item of
            // each array ends up at the far end of its row.
            KeyboardInputType.HEBREW, KeyboardInputType.NONE -> {
                firstRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.hebrew_characters)) }
                firstRowTempItems.reverse()
                secondRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.hebrew_characters_second_row)) }
                secondRowTempItems.reverse()
            }
            KeyboardInputType.SYMBOLS -> {
                firstRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.symbols_characters)) }
                secondRowTempItems =
                    arrayListOf<String>().apply { addAll(YTVApp.getAppContext()!!.resources.getStringArray(R.array.symbols_characters_second_row)) }
            }
        }

        // A new adapter and layout manager are created on every call, so the key views are rebuilt
        // from scratch on each switch.
        val adapter = KeyboardKeyAdapter(firstRowTempItems ?: return, callBack = this)
        firstRowRecyclerView?.layoutManager = firstRowRecyclerView?.let { YTVKeyboardLayoutManager(context, it, 0) }
        firstRowRecyclerView?.adapter = adapter

        secondRowTempItems?.let {
            val secondRowAdapter = KeyboardKeyAdapter(it, callBack = this)

            secondsRowRecyclerView?.layoutManager = secondsRowRecyclerView?.let { row -> YTVKeyboardLayoutManager(context, row, 0) }
            secondsRowRecyclerView?.adapter = secondRowAdapter
            secondsRowRecyclerView?.visibility = View.VISIBLE
        } ?: run {
            secondsRowRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * Builds the query from what the text view shows. If it shows real text, the buffer is
     * replaced by that text plus the key, for example "ab" plus "c" gives "abc". If it shows the
     * type-text placeholder, the key is appended to the buffer, so an empty buffer becomes "c". If
     * the view is empty, as during recording, the buffer is left unchanged. Either way the
     * listener gets the buffer.
     */
    override fun onItemClicked(digit: String) {
        isLastSearchIsVoiceSearch = false
        searchTextView?.text?.let {
            if (it.isNotEmpty()) {
                if (it != StringProvider.getInstance()
                        .getString("kSearchTextFieldPlaceholderTypeText")
                ) {
                    searchString.clear()
                    searchString.append(it)
                    searchString.append(digit)
                } else {
                    searchString.append(digit)
                }
            }
        }

        searchTextView?.text = searchString.toString()

        setOnTextChange()
    }

    /**
     * When a key gets focus, the initial placeholder is replaced with the type-text placeholder or
     * with the buffer.
     */
    override fun onKeyFocused() {
        updateSearchFieldText()
    }

    override fun onItemClicked(action: KeyboardAction) {
        when (action) {
            KeyboardAction.CHANGE_NUMERIC -> {
                setKeyboard(KeyboardInputType.NUMBERS)
            }
            KeyboardAction.CHANGE_ENGLISH -> {
                setKeyboard(KeyboardInputType.ENGLISH)
            }
            KeyboardAction.CHANGE_HEBREW -> {
                setKeyboard(KeyboardInputType.HEBREW)
            }
            KeyboardAction.CHANGE_RUSSIAN -> {
                setKeyboard(KeyboardInputType.RUSSIAN)
            }
            KeyboardAction.CHANGE_SYMBOLS -> {
                setKeyboard(KeyboardInputType.SYMBOLS)
            }
            // Cycles English to Russian to Hebrew and back to English. From numbers, symbols or
            // NONE it uses the last language instead: a previous English leads to Hebrew, a
            // previous Hebrew leads to English, and a previous Russian changes nothing.
            KeyboardAction.CHANGE_LANG -> {
                when (mKeyboardInputType) {
                    KeyboardInputType.ENGLISH -> {
                        setKeyboard(KeyboardInputType.RUSSIAN)
                    }
                    KeyboardInputType.RUSSIAN -> {
                        setKeyboard(KeyboardInputType.HEBREW)
                    }
                    KeyboardInputType.HEBREW -> {
                        setKeyboard(KeyboardInputType.ENGLISH)
                    }
                    else -> {
                        when (mKeyboardPreviousInputType) {
                            KeyboardInputType.ENGLISH -> {
                                setKeyboard(KeyboardInputType.HEBREW)
                            }
                            KeyboardInputType.HEBREW -> {
                                setKeyboard(KeyboardInputType.ENGLISH)
                            }
                            else -> {}
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Forwards long presses to the listener; there is no default handling here.
     */
    override fun onItemLongClicked() {

        onKeyboardChangedTextListener?.onKeyboardLongClicked()
    }

    /**
     * Shows the panel, expands the view and tries to focus a key near the middle of the first row.
     * Example: 10 attached children give 10/2 = 5, so position 4 is focused. With 0 or 1 children
     * the position is -1, no view is found, and focus goes to the voice button.
     */
    fun requestFocusToKeyboard() {
        setDefaultKeyboardPanelVisibility(true)

        changeViewHeight(true)

        // focus the middle key of the first row, falling back to the voice button
        val itemsInRow = firstRowRecyclerView?.layoutManager?.childCount?.div(2)
        itemsInRow?.let {
            // The method returns as soon as a view exists at that position, even if that view
            // refuses focus.
            if (firstRowRecyclerView?.layoutManager?.findViewByPosition(itemsInRow - 1)?.requestFocus() != null) return
        }
        keyboardSearchVoiceBtn?.requestFocus()
    }

    /**
     * Focuses a fixed key in the language row when the user arrives from below: index 1 for the
     * language types and NONE, 2 for NUMBERS and 3 for SYMBOLS. getChildAt counts the attached
     * child views, not adapter positions.
     */
    fun requestFocusToKeyboardFromDown() {
        var position = 0
        when (mKeyboardInputType) {
            KeyboardInputType.ENGLISH -> position = 1
            KeyboardInputType.RUSSIAN -> position = 1
            KeyboardInputType.NUMBERS -> position = 2
            KeyboardInputType.SYMBOLS -> position = 3
            KeyboardInputType.HEBREW -> position = 1
            KeyboardInputType.NONE -> position = 1
        }
        setDefaultKeyboardPanelVisibility(true)

        // A missing child (null) or a refused focus request (false) both fall back to the voice
        // button.
        if (langRowRecyclerView?.layoutManager?.getChildAt(position)?.requestFocus() != true) {
            keyboardSearchVoiceBtn?.requestFocus()
        }

        changeViewHeight(true)
    }

    /**
     * Shows the clear button only when asked to, when not recording, and when the buffer is
     * non-empty and not equal to the type-text placeholder.
     */
    fun showDeleteAll(shouldShow: Boolean) {
        if (shouldShow && !isRecording && searchString.isNotEmpty() && searchString.toString() != StringProvider.getInstance()
                .getString("kSearchTextFieldPlaceholderTypeText")
        ) {
            keyboardClearAllBtn?.visibility = View.VISIBLE
        } else {
            keyboardClearAllBtn?.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.delete -> {
                // Drops the last character, so "abc" becomes "ab". An empty buffer is left alone
                // and the listener is not called.
                if (searchString.isNotEmpty()) {
                    isLastSearchIsVoiceSearch = false
                    val subString = searchString.substring(0, searchString.length - 1)
                    searchString.clear()
                    searchString.append(subString)
                    searchTextView?.text = searchString.toString()
                    setOnTextChange()
                }
            }
            R.id.search_space_text -> {
                // Appends a space even when the buffer is empty.
                searchString.append(" ")
                searchTextView?.text = searchString.toString()
                setOnTextChange()
                isLastSearchIsVoiceSearch = false
            }

            R.id.search_clear_text -> {
                clearText()
                isLastSearchIsVoiceSearch = false

            }
            R.id.voice_search -> {
                startVoiceRecording()

            }

        }
    }

    /**
     * Does nothing if no activity is found. Once permission is granted, the manager gets recording
     * and silence timeouts from ConfigurationManager, sends its states to
     * onVoiceRecognitionStateChanged, and starts with the BCP 47 tag of currentLanguageType.
     */
    private fun startVoiceRecording() {
        (getCurrentActivity() ?: return).requestVoiceRecordingPermission() {
            VoiceRecognitionManager.getInstance().setRecordingTimeout(ConfigurationManager.getInstance().getRecordingTimeOutInMs()).setSilenceRecordingTimeout(ConfigurationManager.getInstance().getSilenceInRecordingTimeOutInMs()).setCallback { recordingState ->
                onVoiceRecognitionStateChanged(recordingState)
            }.startVoiceRecognition(context, currentLanguageType.bcp47)
        }
    }

    /**
     * Releases the recognition manager when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VoiceRecognitionManager.getInstance().onDestroy()
    }

    private fun setOnTextChange() {
        onKeyboardChangedTextListener?.onKeyboardChangeText(searchString.toString())

    }

    /**
     * Empties the buffer and the field, moves focus back to the keys (which also expands the
     * view), and sends "" to the listener. The results list is reset only after a voice search
     * that is no longer recording.
     */
    fun clearText() {
        searchString.clear()
        searchTextView?.text = searchString.toString()
        requestFocusToKeyboard()
        setOnTextChange()
        searchVoiceInstruction?.visibility = View.GONE
        if (isLastSearchIsVoiceSearch && !isRecording) {
            onKeyboardChangedTextListener?.resetResultsList()
        }
    }

    /**
     * There are two placeholders. Only the type-text one (isDefault false) is recognised by
     * onItemClicked and showDeleteAll as "no query".
     */
    fun setEmptySearchTerm(isDefault: Boolean) {
        if (isDefault) {
            searchTextView?.text =
                StringProvider.getInstance().getString("kSearchTextFieldPlaceholderInitialText")
        } else {
            searchTextView?.text =
                StringProvider.getInstance().getString("kSearchTextFieldPlaceholderTypeText")
        }
    }

    /**
     * Moving focus off the keyboard while recording cancels the recording; the direction is passed
     * on only when not recording.
     */
    override fun onFocusMoveOutOfKeyboard(direction: Int) {
        if (isRecording) {
            stopVoiceRecording()
            onKeyboardChangedTextListener?.handleEmptyState()
        } else {
            onKeyboardChangedTextListener?.onMoveOutOfKeyboard(direction)
        }
    }

    /**
     * Setting isLastVoiceSearchRecognized to false makes any later finishProcessVoiceAnimation
     * call return at once. The pending runnable is removed and a fresh one posted, so NotRecording
     * handling runs once on the next pass of the message loop.
     */
    private fun stopVoiceRecording() {
        isProcessAnimationStarted = true
        isLastVoiceSearchRecognized = false
        isRecording = false
        handleVoiceRecognitionAnimation(false)
        VoiceRecognitionManager.getInstance().stopRecording(VoiceRecognitionState.NotRecording)
        handler.removeCallbacks(setNotRecordingStateRunnable)
        handler.post(setNotRecordingStateRunnable)
    }

    private fun retryVoiceRecording() {
        stopVoiceRecording()
        startVoiceRecording()
    }

    /**
     * Shrinking happens only when isResultsShown is not false. A null listener gives null, which
     * is not false, so the keyboard shrinks. The default interface method gives false, so the
     * method returns early and skips the instruction and clear-button updates. Expanding happens
     * only if the first row is currently hidden.
     */
    fun shrinkExpandKeyboard(shrink: Boolean) {
        if (shrink) {
            if (onKeyboardChangedTextListener?.isResultsShown() != false) {
                firstRowRecyclerView?.visibility = View.GONE
                secondsRowRecyclerView?.visibility = View.GONE
                langRowRecyclerView?.visibility = View.GONE
                searchDeleteCharBtn?.visibility = View.GONE
                searchSpaceCharBtn?.visibility = View.GONE
                searchKeyboardGroup?.visibility = View.GONE

                changeViewHeight(false)
                expandSearchField(false)
            } else {
                return
            }
        } else {
            if (firstRowRecyclerView?.visibility == View.GONE) {
                searchKeyboardGroup?.visibility = View.VISIBLE
                firstRowRecyclerView?.visibility = View.VISIBLE
                // The second row stays hidden for NUMBERS, which has no second row.
                secondsRowRecyclerView?.visibility =
                    if (mKeyboardInputType != KeyboardInputType.NUMBERS) View.VISIBLE else View.GONE
                langRowRecyclerView?.visibility = View.VISIBLE
                searchDeleteCharBtn?.visibility = View.VISIBLE
                searchSpaceCharBtn?.visibility = View.VISIBLE

                changeViewHeight(true)
            }
        }
        searchVoiceInstruction?.visibility = View.GONE
        showDeleteAll(searchString.isNotEmpty())
    }

    /**
     * Animates layoutParams.height from 100 to 330 when expanding and from 330 to 100 when
     * collapsing, linearly over 150 ms. Each run starts from the fixed value, not from the current
     * height. Nothing happens if the state already matches.
     */
    private fun changeViewHeight(isExpand: Boolean) {
        if (isKeyboardExpanded != isExpand) {
            isKeyboardExpanded = isExpand
            val currHeight: Int
            val finalHeight: Int

            if (isExpand) {
                currHeight = 100
                finalHeight = 330
            } else {
                currHeight = 330
                finalHeight = 100
            }

            val lp = layoutParams
            val heightValueAnimator = ValueAnimator.ofInt(currHeight, finalHeight)
            heightValueAnimator.addUpdateListener { animation ->
                lp.height = animation.animatedValue as Int
                // Setting layoutParams again on each frame is what triggers a new layout with the
                // updated height.
                layoutParams = lp
            }

            heightValueAnimator.duration = 150

            heightValueAnimator.interpolator = LinearInterpolator()
            heightValueAnimator.start()
        }
    }

    /**
     * Sets the buffer without telling the listener. A null value leaves the buffer empty. While
     * recording, the field is left alone because it shows nothing during listening.
     */
    fun setInitValue(value: String?) {
        searchString.clear()
        searchString.append(value ?: "")

        if (isRecording) return

        searchTextView?.text = value
    }

    /**
     * Replaces the query and notifies the listener, then stops any animation, brings back the key
     * panel and puts focus on the voice button.
     */
    fun setText(value: String) {
        searchTextView?.text = value
        searchString.clear()
        searchString.append(value)

        setOnTextChange()

        searchVoiceInstruction?.visibility = View.GONE
        handleVoiceRecognitionAnimation(false)
        setDefaultKeyboardPanelVisibility(true)
        keyboardSearchVoiceBtn?.requestFocus()
    }

    /**
     * Works in two modes. For a typed search it toggles the progress bar and stops any animation.
     * During or after voice search the bar stays hidden: true plays the processing animation and
     * blanks the field, and false hands off to finishProcessVoiceAnimation.
     */
    fun setProgressBarVisibility(isVisible: Boolean) {
        Log.i(TAG, "setProgressBarVisibility: $isVisible")
        if (!isLastSearchIsVoiceSearch && !isRecording) {
            keyboardProgressBar?.visibility = if (isVisible) View.VISIBLE else View.GONE
            handleVoiceRecognitionAnimation(false)
        } else {
            keyboardProgressBar?.visibility = View.GONE
            if (isVisible) {
                isProcessAnimationStarted = true
                playLottieAnimationByAudience("export_for_process")
                searchTextView?.text = ""
            } else {
                finishProcessVoiceAnimation()
            }
        }
    }

    /**
     * Builds the file name from the base name, adding "_kids" for the kids audience or for tweens
     * when the active user is not tweens-to-adults, then ".json". For example, "export_for_sound"
     * for kids becomes "export_for_sound_kids.json". Since && binds tighter than ||, the test
     * reads as kids, or tweens and not tweens-to-adults. A file that is already playing is not
     * restarted.
     */
    private fun playLottieAnimationByAudience(lottieAnim: String) {
        var lottieFileAnimation: String
        lottieFileAnimation =
            if (YTVContentManager.getInstance().getAudienceState() == AudienceState.kids || YTVContentManager.getInstance()
                    .getAudienceState() == AudienceState.tweens && !YTVProfileManager.getInstance()
                    .isActiveUserTweensToAdults()
            ) {
                "${lottieAnim}_kids"
            } else {
                lottieAnim
            }

        lottieFileAnimation += ".json"

        if (lottieFileAnimation != currentAnimation) {

            Log.i(TAG, "playLottieAnimationByAudience: lottieFileAnimation is $lottieFileAnimation")
            handleVoiceRecognitionAnimation(true, lottieFileAnimation)
        }
    }

    /**
     * The focused button is raised to elevation 16 and lowered to 0 when it loses focus.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            view?.elevation = 16f
        } else {
            view?.elevation = 0f
        }
    }

    /**
     * Shared by space, clear and, after disableDeleteBtnListener, delete; the long press is always
     * consumed.
     */
    override fun onLongClick(view: View?): Boolean {
        onItemLongClicked()
        return true
    }

    /**
     * Sets the buffer and field to the name without telling the listener.
     */
    fun initProfileTextSearch(name: String) {
        searchString.clear()
        searchString.append(name)

        searchTextView?.text = name
    }

    /**
     * Keeps the first 12 characters of the shown text as both the buffer and the field, without
     * telling the listener.
     */
    fun removeLastChar() {
        searchString.clear()
        val tempText = searchTextView?.text?.subSequence(0, 12).toString()
        searchString.append(tempText)
        searchTextView?.text = searchString
    }

    /**
     * Sends NotRecording through the same handler as the manager's callbacks. Other methods remove
     * and repost it to delay or cancel the end of a recording.
     */
    private val setNotRecordingStateRunnable = Runnable {
        onVoiceRecognitionStateChanged(
            VoiceRecognitionState.NotRecording
        )
    }

    /**
     * Each recognition state updates the flags and UI. PreparingForRecording switches to listening
     * mode. RecordingResults shows the text. VoiceEnded and the delayed NotRecording end the
     * session. Failures and VoiceNotDetected return to typing.
     */
    private fun onVoiceRecognitionStateChanged(recordingState: VoiceRecognitionState) {
        Log.i(TAG, "when ${recordingState.javaClass.simpleName}")
        when (recordingState) {
            is VoiceRecognitionState.VoiceDetected -> {
            }
            is VoiceRecognitionState.NoRecordingPermissions,
            is VoiceRecognitionState.RecordingFailed -> {
                // Missing permission and recording failure are handled the same way as a user
                // cancel.
                stopVoiceRecording()
            }
            is VoiceRecognitionState.RecordingResults -> {
                // Runs while isRecording is still set from the session, so
                // setProgressBarVisibility takes the voice branch.
                setProgressBarVisibility(true)
                isLastSearchIsVoiceSearch = true
                // An empty result leaves this false, so finishProcessVoiceAnimation does not
                // schedule the delayed NotRecording.
                isLastVoiceSearchRecognized = recordingState.result.isNotEmpty()
                keyboardSearchVoiceBtn?.requestFocus()
                searchTextView?.isActivated = false
                // Replaces one specific character with a plain apostrophe before the text is shown
                // and sent.
                val correctedResults = recordingState.result.replace("\u05F3", "'")

                // setText also stops the processing animation that setProgressBarVisibility
                // started just above.
                setText(correctedResults)
                showDeleteAll(searchString.isNotEmpty())
                setPlayerVolume(false)
            }
            is VoiceRecognitionState.RecordingError -> {
                Log.i(TAG, "RECORDING_ERROR is ${recordingState.error}")
                Toast.makeText(context, recordingState.error, Toast.LENGTH_SHORT).show()
            }
            // Brings back the typing UI: the field is normal size, the key panel shows, the view
            // is expanded, the placeholder or query is shown and the volume is restored.
            VoiceRecognitionState.NotRecording -> {
                isRecording = false
                searchTextView?.isActivated = false
                handleVoiceRecognitionAnimation(false)
                setDefaultKeyboardPanelVisibility(true)
                changeViewHeight(true)
                expandSearchField(false)
                updateSearchFieldText()
                setPlayerVolume(false)
            }
            // Resets the per-session flags and clears the query. It then hides the keys, enlarges
            // the field, plays the listen animation, mutes the main player and clears the
            // listener's results.
            VoiceRecognitionState.PreparingForRecording -> {
                isProcessAnimationStarted = false
                isLastVoiceSearchRecognized = false
                isRecording = true
                searchTextView?.requestFocus()
                searchTextView?.visibility = View.VISIBLE
                searchString.clear()
                searchTextView?.text = ""
                expandSearchField(true)
                setDefaultKeyboardPanelVisibility(false)
                playLottieAnimationByAudience("export_for_listen")
                showDeleteAll(false)
                searchTextView?.isActivated = true
                setPlayerVolume(true)
                onKeyboardChangedTextListener?.resetResultsList()
            }
            VoiceRecognitionState.RecordingInProgress -> {
                showDeleteAll(false)
                isLastSearchIsVoiceSearch = true
                isProcessAnimationStarted = false
                isRecording = true
            }
            VoiceRecognitionState.VoiceEnded -> {
                finishProcessVoiceAnimation()
            }
            // clearText runs first while isRecording is still true, so it does not reset results;
            // the reset is done explicitly below, along with the empty-state update.
            VoiceRecognitionState.VoiceNotDetected ->{

                clearText()

                isRecording = false
                isLastSearchIsVoiceSearch = true
                isLastVoiceSearchRecognized = false
                onKeyboardChangedTextListener?.resetResultsList()
                onKeyboardChangedTextListener?.updateEmptyState()
                handleVoiceRecognitionAnimation(false)
                setDefaultKeyboardPanelVisibility(true)
                changeViewHeight(true)
                updateSearchFieldText()
                showDeleteAll(false)
                expandSearchField(false)
                setPlayerVolume(false)
            }
            else -> {
            }
        }
    }

    /**
     * Sets the main player's volume to 0 to mute it and to 1 otherwise; nothing happens if there
     * is no player.
     */
    private fun setPlayerVolume(isMute: Boolean){

        if (isMute){
            PlayerManager.getInstance().getMainPlayer()?.getPlayer()?.volume = 0f
        }
        else{
            PlayerManager.getInstance().getMainPlayer()?.getPlayer()?.volume = 1f
        }
    }

    /**
     * An empty buffer while not recording shows the type-text placeholder. A non-empty buffer
     * shows the query. While recording the field is blank.
     */
    private fun updateSearchFieldText() {
        if (searchString.isEmpty() && !isRecording) {
            setEmptySearchTerm(false)
        } else if (!isRecording) {
            searchTextView?.text = searchString.toString()
        } else {
            searchTextView?.text = ""
        }
    }

    /**
     * While listening, the field is widened to 1.2 times its width and raised to elevation 22;
     * both are reset afterwards.
     */
    private fun expandSearchField(isExpand: Boolean) {
        if (isExpand) {
            searchTextView?.animate()?.scaleX(1.2f)
            searchTextView?.elevation = 22f
        } else {
            searchTextView?.animate()?.scaleX(1f)
            searchTextView?.elevation = 0f
        }
    }

    /**
     * currentAnimation is set to an empty string when the animation stops, so the same file can be
     * played again later. repeatCount is set after playAnimation starts: 1 for the listen file and
     * -1 (repeat forever) for any other.
     */
    private fun handleVoiceRecognitionAnimation(isPlay: Boolean, lottieFile: String? = null) {
        currentAnimation = lottieFile ?: ""

        if (isPlay) {
            animationView?.setAnimation(lottieFile)
            animationView?.visibility = View.VISIBLE
            animationView?.playAnimation()
            animationView?.repeatCount = if (currentAnimation.contains("export_for_listen")) 1 else -1

        } else {
            // The view is made INVISIBLE rather than GONE, so it keeps its space in the layout.
            animationView?.visibility = View.INVISIBLE
            animationView?.cancelAnimation()
        }
    }

    /**
     * Shows the typing panel, or hides it for listening. Hiding makes the key group INVISIBLE,
     * shows the instructions, fades out the voice button and makes it unclickable. Showing
     * reverses this and focuses the voice button. The clear button is then updated to match.
     */
    private fun setDefaultKeyboardPanelVisibility(isVisible: Boolean) {
        Log.i(TAG, "setDefaultKeyboardPanelVisibility: $isVisible")
        if (isVisible) {
            searchKeyboardGroup?.visibility = View.VISIBLE
            // The second row stays hidden for NUMBERS even when the panel is visible.
            secondsRowRecyclerView?.visibility =
                if (mKeyboardInputType == KeyboardInputType.NUMBERS) View.GONE else View.VISIBLE
            searchVoiceInstruction?.visibility = View.GONE
            keyboardSearchVoiceBtn?.animate()?.alpha(1.0f)
            keyboardSearchVoiceBtn?.isClickable = true
            keyboardSearchVoiceBtn?.requestFocus()
        } else {
            searchKeyboardGroup?.visibility = View.INVISIBLE
            secondsRowRecyclerView?.visibility = View.GONE
            searchVoiceInstruction?.visibility = View.VISIBLE
            keyboardSearchVoiceBtn?.animate()?.alpha(0f)
            keyboardSearchVoiceBtn?.isClickable = false
        }
        showDeleteAll(isVisible)
    }

    /**
     * Maps the keyboard to a recognition language. Numbers, symbols and NONE use the current
     * profile's language.
     */
    val currentLanguageType: ProfileLanguageTypes
        get() {
            return when (mKeyboardInputType) {
                KeyboardInputType.ENGLISH -> ProfileLanguageTypes.ENGLISH
                KeyboardInputType.RUSSIAN -> ProfileLanguageTypes.RUSSIAN
                KeyboardInputType.HEBREW -> ProfileLanguageTypes.HEBREW
                KeyboardInputType.NUMBERS, KeyboardInputType.SYMBOLS, KeyboardInputType.NONE -> ProfileLanguageManager.getInstance().getCurrentProfileLanguage()
            }
        }

    companion object {
        private const val TAG = "KeyboardView"
    }

    /**
     * Only the first three methods must be implemented; the rest have empty or false defaults.
     */
    interface OnKeyboardChangeText {

        fun onKeyboardChangeText(text: String)

        fun onKeyboardLongClicked()

        fun onMoveOutOfKeyboard(direction: Int)

        /**
         * The false default means shrinkExpandKeyboard never shrinks for a listener that does not
         * override this method.
         */
        fun isResultsShown(): Boolean {
            return false
        }

        fun resetResultsList() {
        }

        fun updateEmptyState() {}

        fun handleEmptyState() {}
    }
}
