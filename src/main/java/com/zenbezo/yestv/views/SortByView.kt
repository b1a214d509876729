/*
 * Compound sort control: a collapsed button shows the current SortingType, and clicking it swaps
 * in a list of sort buttons and focuses the current type. Choosing an item through
 * SortButtonsAdapter's callback collapses the list, moves the selection marker between view
 * holders and reports the change. initButtonsAdapter must run before a click or setNewSortType,
 * since both cast the list's adapter to SortButtonsAdapter.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.SortButtonsAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SortViewButtonViewHolder
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.getSortTypeText
import com.zenbezo.yestvsdk.enums.SortingType

class SortByView : ConstraintLayout, SortButtonsAdapter.SortButtonsAdapterCallback{

    interface OnSortChanged{
        fun onSortChanged(sortType: SortingType?)
        fun onItemLongClicked()
    }

    /**
     * Set directly or through setOnSortChangedListener; it hears sort changes only from item
     * clicks, and long clicks from both the button and the list.
     */
    var mOnSortChangedListener:OnSortChanged? = null
    /**
     * Currently selected type; null until initButtonsAdapter or a selection sets it.
     */
    var sortingType: SortingType? = null

    private var buttonFrameView: ConstraintLayout? = null
    private var buttonTextView: YTVTextView? = null
    private var iconImageView: ImageView? = null
    var buttonsRecyclerView: RecyclerView? = null


    constructor(context: Context) : super(context) {
        // The same inflation, lookups and flag setup repeat in each constructor, so a change here
        // must be made in all three.
        LayoutInflater.from(YTVApp.appContext).inflate(R.layout.sort_by_view, this, true)

        buttonFrameView = findViewById(R.id.sortButtonFrameView)
        buttonTextView = findViewById(R.id.sortButtonTextView)
        iconImageView = findViewById(R.id.sortButtonImageView)
        buttonsRecyclerView = findViewById(R.id.sortButtonsRecyclerView)
        setListeners()
        // The container itself never takes focus, its children do; clipping is turned off so
        // children can draw outside their bounds.
        this.isFocusable = false
        this.isFocusableInTouchMode = false
        this.clipChildren = false
        this.clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(YTVApp.appContext).inflate(R.layout.sort_by_view, this, true)

        buttonFrameView = findViewById(R.id.sortButtonFrameView)
        buttonTextView = findViewById(R.id.sortButtonTextView)
        iconImageView = findViewById(R.id.sortButtonImageView)
        buttonsRecyclerView = findViewById(R.id.sortButtonsRecyclerView)
        setListeners()
        this.isFocusable = false
        this.isFocusableInTouchMode = false
        this.clipChildren = false
        this.clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(YTVApp.appContext).inflate(R.layout.sort_by_view, this, true)

        buttonFrameView = findViewById(R.id.sortButtonFrameView)
        buttonTextView = findViewById(R.id.sortButtonTextView)
        iconImageView = findViewById(R.id.sortButtonImageView)
        buttonsRecyclerView = findViewById(R.id.sortButtonsRecyclerView)
        setListeners()
        this.isFocusable = false
        this.isFocusableInTouchMode = false
        this.clipChildren = false
        this.clipToPadding = false
    }

    fun setListeners(){
        buttonFrameView?.setOnFocusChangeListener { _, isFocused ->
            buttonTextView?.let { textView ->
                val fontManager = ProfileLanguageManager.instance.fontManager
                textView.typeface = if (isFocused) fontManager.bold else fontManager.regular
                textView.setTextColor(textView.context.getColor(if (isFocused) R.color.black else R.color.white))
            }
            iconImageView?.let { imageView ->
                imageView.setColorFilter(context.getColor(if (isFocused) R.color.black else R.color.white))
            }
        }

        buttonFrameView?.setOnClickListener {
            buttonsRecyclerView?.visibility = View.VISIBLE
            it?.visibility = View.INVISIBLE
            // Index of the current sortingType; it stays -1 if the type is null or absent, and
            // then no item gets focus.
            var firstFocusPosition = -1
            for ((index, adapter) in (buttonsRecyclerView?.adapter as SortButtonsAdapter).sortButtons.withIndex()) {
                if (sortingType == adapter) {
                    firstFocusPosition = index
                    break
                }
            }
            if(firstFocusPosition > -1){
                buttonsRecyclerView?.let {
                    // getChildAt counts laid-out children, which match adapter positions only when
                    // the list starts at its first item.
                    it.getChildAt(firstFocusPosition)?.requestFocus()
                }
            }
        }

        buttonFrameView?.setOnLongClickListener {
            mOnSortChangedListener?.onItemLongClicked()
            true
        }
    }

    fun setOnSortChangedListener(onSortChangedListener: OnSortChanged?){
        mOnSortChangedListener = onSortChangedListener
    }

    fun initButtonsAdapter(sortButtons:List<SortingType>){
        buttonsRecyclerView?.adapter = SortButtonsAdapter(sortButtons,this)
        // The last entry of sortButtons becomes the initial selection; an empty list throws here.
        val selectedType = sortButtons.last()
        sortingType = selectedType
        buttonTextView?.apply {
            text = selectedType.getSortTypeText()
        }
        // Posting defers this until after the pending layout, when the holder for the last
        // position can exist; if it still does not, nothing is marked.
        YTVApp.mainHandler?.post {
            val iconView = buttonsRecyclerView?.findViewHolderForAdapterPosition(sortButtons.size - 1)
            (iconView as? SortViewButtonViewHolder)?.apply {
                setItemText(selectedType)
                changeIconVisibility(true)
            }
        }
    }

    fun setNewSortType(sortType: SortingType){
        // Unlike a click on an item, this does not notify mOnSortChangedListener.
        setNewTypeAfterClick(sortType)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Moving focus down collapses the list back to the single button before the normal focus
        // search runs.
        if(direction == FOCUS_DOWN){
            buttonsRecyclerView?.visibility = View.INVISIBLE
            buttonFrameView?.visibility = View.VISIBLE
        }
        return super.focusSearch(focused, direction)
    }

    override fun onItemClicked(sortType: SortingType) {
        buttonsRecyclerView?.visibility = View.INVISIBLE
        buttonFrameView?.visibility = View.VISIBLE
        setNewTypeAfterClick(sortType,true)
    }

    override fun onItemLongClicked() {
        mOnSortChangedListener?.onItemLongClicked()
    }

    /**
     * When the type is unchanged, this only refocuses the button. Otherwise it finds the old and
     * new indexes in the adapter's list and resets the old holder with its text and
     * changeIconVisibility's default. It then marks the new holder, updates sortingType and the
     * button text, and notifies the listener only for clicks. An index of -1 falls back to
     * position 0, so a type missing from the list marks the first holder.
     */
    private fun setNewTypeAfterClick(sortType: SortingType,calledOnClick:Boolean = false){
        if(sortingType != sortType) {
            var clickedPosition = -1
            var currentTypePosition = -1
            val listOfSortTypes = (buttonsRecyclerView?.adapter as SortButtonsAdapter).sortButtons
            for ((index,type) in listOfSortTypes.withIndex()) {
                if(sortingType == type){
                    currentTypePosition = index
                    break
                }
            }

            for ((index,type) in listOfSortTypes.withIndex()) {
                if (sortType == type) {
                    clickedPosition = index
                    break
                }
            }

            // Skipped when no type was selected before, so the first selection only marks the new
            // holder.
            sortingType?.let {
                val previousItemView = (buttonsRecyclerView?.findViewHolderForAdapterPosition(if (currentTypePosition > -1) currentTypePosition else 0))
                (previousItemView as? SortViewButtonViewHolder)?.apply {
                    setItemText(it)
                    changeIconVisibility()
                }
            }

            val newItemView = (buttonsRecyclerView?.findViewHolderForAdapterPosition(if(clickedPosition > -1) clickedPosition else 0))
            (newItemView as? SortViewButtonViewHolder)?.apply {
                setItemText(sortType)
                changeIconVisibility(true)
            }
            sortingType = sortType
            buttonTextView?.apply {
                text = sortType.getSortTypeText()
            }
            if(calledOnClick){
                mOnSortChangedListener?.onSortChanged(sortType)
            }
        }
        else{
            buttonFrameView?.requestFocus()
        }
    }
}
