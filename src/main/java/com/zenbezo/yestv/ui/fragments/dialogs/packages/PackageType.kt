/*
 * Names the two sources a packages-dialog entry can come from.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.packages

enum class PackageType {
    YTV_PACKAGE,
    STREAMING_SERVICE_OFFER
}
