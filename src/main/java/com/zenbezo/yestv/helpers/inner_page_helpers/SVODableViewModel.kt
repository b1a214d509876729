/*
 * Contract requiring a view model to expose a mutable InnerPageViewModelHelper.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

interface SVODableViewModel {
    var innerPageViewModelHelper: InnerPageViewModelHelper
}
