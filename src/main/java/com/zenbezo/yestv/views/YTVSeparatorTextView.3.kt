package com.zenbezo.yestv.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.zenbezo.yestv.R
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isRentedPurchase
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

// This file holds one section of the YTVSeparatorTextView class: the code that fills the
// view with separated text and label tags for synopsis, category, item and header content.
// The members below are declared in other sections of the class and are used here:
//   private fun createNewTextView(text: String, background: Boolean, textColorWithNoBackground: Int)
//   private fun createIMDBView(rating: String)
//   private fun createNewTextViewForLabel(text: String, backgroundColor: Drawable, textColor: Int)
//   private fun addSeparator(textColor: Int)
//   private fun provideDataForHeaderLabel(tags: ArrayList<String>)
@SuppressLint("ViewConstructor")
class YTVSeparatorTextView(context: Context) : LinearLayout(context) {

    companion object

    interface LabelTypes {
        /**
         * logoWidthDp and logoHeightDp default to dimension resource ids, not dp numbers.
         */
        data class IMDB(val rating: String, @ColorRes val textColor: Int = R.color.bright_yellow, @DrawableRes val imdbLogoId: Int = R.drawable.imdb_item_page_logo, val logoWidthDp: Int = R.dimen.imdb_item_page_width, val logoHeightDp: Int = R.dimen.imdb_item_page_height): LabelTypes
        /**
         * The background is nullable, so an image tag may have no background drawable.
         */
        data class Image(@DrawableRes val drawableImage: Int, @DrawableRes val background: Int?, @DimenRes val width: Int = R.dimen.tag_icon_width, @DimenRes val height: Int = R.dimen.tag_icon_height) : LabelTypes
        data class Text(val key: String, @ColorRes val textColor: Int): LabelTypes
        data class TextStyled(val key: String, @DrawableRes val background: Int, @ColorRes val textColor: Int, val typeface: Typeface? = null) : LabelTypes
        data object Dolby : LabelTypes
        data object Undefined : LabelTypes
    }

    enum class TagParentViewType {
        PREVIEW,
        CELL,
        ITEM_PAGE,
        KIDS_BILLBOARD,
        DIALOG
    }

    data class TagViewItem(val view: View, val space: Int = 8)

    fun initContentFromKidsSynopsis(content: YTVContent?){
        /**
         * A null content returns early and keeps whatever views were already shown. Otherwise the
         * old children are removed first so repeated calls do not stack tags.
         */
        content?.let {
            if (childCount > 0){
                removeAllViews()
            }
            val genre = it.genres?.get(0)?.name
            genre?.let {
                createNewTextView(genre, false, R.color.black_50)
            }
            // Duration is shown only for standalone and event content, and only when it is
            // positive.
            if(it.contentType == YTVContentType.standalone || it.contentType == YTVContentType.event) {
                if (it.duration > 0) {
                    val durationString: String? =
                        TimeUtils.getDurationInMinutesString(it.duration)
                    durationString?.let {
                        addSeparator(R.color.black_50)
                        createNewTextView(durationString, false, R.color.black_50)
                    }
                }
            }
            val yearString: String = it.productionYear.toString()
            if (it.productionYear > 0) {
                // The separator before the year depends only on whether a genre was written.
                if(genre != null){
                    addSeparator(R.color.black_50)
                }
                createNewTextView(yearString, false, R.color.black_50)
            }
            // A positive rating gets the IMDB view. For example, 7.5 is shown as "7.5".
            if (it.rating > 0) {
                addSeparator(R.color.black_50)
                val ratingString: String = it.rating.toString()
                createIMDBView(ratingString)
            }
            // Parental rating and video format are drawn with a background, unlike genre, duration
            // and year.
            val ratingString: String? = it.getParentalRatingForTitle()
            ratingString?.let {
                addSeparator(R.color.black_50)
                createNewTextView(ratingString, true, R.color.black_50)
            }
            val videoFormat: String? = it.videoFormat
            videoFormat?.let {
                addSeparator(R.color.black_50)
                createNewTextView(videoFormat, true, R.color.black_50)
            }

            // The purchase and purchased labels are mutually exclusive, and purchase is checked
            // first.
            if (it.isPurchase()) {
                addSeparator(R.color.black_50)
                val vodPurchaseBackground = context?.getDrawable(R.drawable.vod_purchase_label_bg)
                vodPurchaseBackground?.let {
                    val purchaseText = StringProvider.getInstance().getString("kTagsVodPurchase")
                    createNewTextViewForLabel(
                        text = purchaseText,
                        backgroundColor = vodPurchaseBackground,
                        textColor = R.color.black
                    )
                }
            } else if (it.isRentedPurchase()) {
                addSeparator(R.color.black_50)
                val rentedBackground = context?.getDrawable(R.drawable.black_label_bg)
                rentedBackground?.let {
                    val purchaseText = StringProvider.getInstance().getString("kTagsPurchased")
                    createNewTextViewForLabel(
                        text = purchaseText,
                        backgroundColor = rentedBackground,
                        textColor = R.color.purchase_active_text
                    )
                }
            }
        }
    }

    fun initLabelForCategory(category: YTVCategoryResponse) {
        if (childCount > 0){
            removeAllViews()
        }
        // The list stays null unless the category can be bought and is not entitled. In that case
        // no label is built, but the earlier removeAllViews still leaves the view empty.
        var dataForLabel: ArrayList<String>? = null
        if (category.canBePurchased() && !category.isEntitled()) {
            dataForLabel = ArrayList()
            if(!dataForLabel.contains("purchaseIcon")){
                dataForLabel.add("purchaseIcon")
            }
        }
       dataForLabel?.run {
            provideDataForLabel(this)
       }
    }

    fun initLabelForItem(content: YTVContent?) {
        content?.run {
            if (childCount > 0){
                removeAllViews()
            }
            var dataForLabel: ArrayList<String>? = null
            // dataForLabel is the same list object as content.externalFlags, so the tags added
            // below go into the content's own list. The contains checks keep repeated calls from
            // adding the same tag twice.
            this.externalFlags?.let {
                dataForLabel = this.externalFlags
            }
            // Purchase wins over rented purchase, so an item gets at most one of "purchaseIcon"
            // and "purchaseNow".
            if (this.isPurchase()) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseIcon")){
                        this.add("purchaseIcon")
                    }
                }
            } else if (this.isRentedPurchase()) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseNow")){
                        this.add("purchaseNow")
                    }
                }
            }
            dataForLabel?.run {
                provideDataForLabel(this)
            }
        }
    }

    fun initLabelForHeaderItem(content: YTVContent?) {
        content?.run {
            if (childCount > 0){
                removeAllViews()
            }
            var dataForLabel: ArrayList<String>? = null
            // This shares the content's externalFlags list in the same way as initLabelForItem, so
            // the purchase tags end up stored on the content.
            this.externalFlags?.let {
                dataForLabel = this.externalFlags
            }
            // The purchase icon shows only when the content is a purchase or SVOD purchase, is not
            // entitled, and has no providerCategoryId. A rented purchase that fails this check
            // still gets "purchaseNow".
            if ((this.isPurchase() || this.isPurchaseSVOD()) && !this.isEntitled() && this.providerCategoryId == null) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseIcon")){
                        this.add("purchaseIcon")
                    }
                }
            } else if (this.isRentedPurchase()) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseNow")){
                        this.add("purchaseNow")
                    }
                }
            }
            dataForLabel?.run {
                provideDataForHeaderLabel(this)
            }
        }
    }

    fun clearAllViews(){
        removeAllViews()
    }

    /**
     * This returns the position after index. For example, 2 gives 3.
     */
    private fun getImdbIndex(index: Int) : Int {
        return index + 1
    }

    private fun provideDataForLabel(tags: ArrayList<String>, parentViewType: TagParentViewType? = null) {
    }
}
