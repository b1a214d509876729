/*
 * Operations for editing a breadcrumb trail, implemented by BreadCrumbsView.
 */
package com.zenbezo.yestv.views

interface BreadCrumbActions {
    fun addItem(title: String)
    fun removeLast()
    fun removeAll()
}
