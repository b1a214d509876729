/*
 * Finds playback markers in a content's bookmark list by name: recap and intro start/end pairs,
 * and a closing-credits time with duration-based fallbacks.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVBookmark
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class BookmarkManager private constructor(){

    companion object {
        const val RECAP = "recap"
        const val RECAP_END = "recapEnd"
        const val INTRO = "intro"
        const val INTRO_END = "introEnd"
        const val CLOSING_CREDITS = "closingCredits"
        @JvmField
        val instance = BookmarkManager()

        @JvmStatic
        fun getInstance(): BookmarkManager = instance
    }

    /**
     * Both markers must exist: e.g. recap at 30 with no recapEnd gives null; the first bookmark
     * with each name is used, and a null list gives null.
     */
    fun getRecapTime(bookmarks: ArrayList<YTVBookmark>?): Pair<Long, Long>? {

        bookmarks?.let {
            return Pair(
                bookmarks.firstOrNull { it?.name == RECAP }?.offset ?: return null,
                bookmarks.firstOrNull { it?.name == RECAP_END }?.offset ?: return null)
        }
        return null
    }

    fun getIntroTime(bookmarks: ArrayList<YTVBookmark>?): Pair<Long, Long>? {
        bookmarks?.let {
            return Pair(
                bookmarks.firstOrNull { it?.name == INTRO }?.offset ?: return null,
                bookmarks.firstOrNull { it?.name == INTRO_END }?.offset ?: return null)
        }
        return null
    }

    /**
     * A credits bookmark at offset 500000 yields 501000; a non-null list without closingCredits
     * returns duration minus 2000 directly; a null list, or a bookmark offset of -1000 or less,
     * leaves creditTime not positive and takes the type fallback below.
     */
    fun getCreditsTime(content: YTVContent): Long? {
        val bookmarks = content.bookmarks
        // Without any bookmarks the fallback by content type is used
        val creditTime = (if (bookmarks == null) 0L else bookmarks.firstOrNull { it.name == CLOSING_CREDITS }?.let {
            it.offset + 1000
        }) ?: return content.duration - 2000

        return if(creditTime > 0) {
            creditTime
        } else {
            return if (content.contentType == YTVContentType.episode) {
                content.duration - 2000
            } else {
                // Non-episode types back off 40000 from the end instead of 2000, e.g. duration
                // 3600000 gives 3560000.
                content.duration - 40000
            }
        }
    }

}
