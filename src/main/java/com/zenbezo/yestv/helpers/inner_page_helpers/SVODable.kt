/*
 * Contract: a mutable InnerPageViewHelper plus a hook initializing SVOD helpers.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

interface SVODable {
    var innerPageViewHelper: InnerPageViewHelper
    fun initSVODInnerPageHelpers()
}
