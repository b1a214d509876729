/*
 * A no-argument callback that hides the loader on the helper's fragment, if there is one.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestv.utils.extensions.changeLoaderState

internal class LoaderStopHandler(val helper: InnerPageViewHelper) : () -> Unit {
    override fun invoke() {
        helper.fragment?.changeLoaderState(false)
    }
}
