package com.zenbezo.yestv.views

/**
 * All positions are adapter positions. getHeaderPositionForItem picks the header that
 * bindHeaderData then binds for any item.
 */
interface StickyVerticalHeaderInterface {

    /**
     * Fetches the position of the header item in the adapter
     * that is used for (represents) item at specified position.
     * @param itemPosition int. Adapter's position of the item for which to do the search of the header/section.
     * @return int. Position of the header item in the adapter.
     */
    fun getHeaderPositionForItem(itemPosition: Int): Int

    /**
     * Sets up the header View.
     *
     * @param headerPosition int. Adapter's position of the item to bind and show header.
     */
    fun bindHeaderData(headerPosition: Int)

    /**
     * Verifies whether the item represents a header.
     *
     * @param itemPosition int.
     * @return true, if item at the specified adapter's position represents a header.
     */
    fun isHeader(itemPosition: Int): Boolean
}
