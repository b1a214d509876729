/*
 * Implementers return their MaskingData through a single getter.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions

interface QuickActionMaskable {
    fun getQuickActionMaskData(): MaskingData
}
