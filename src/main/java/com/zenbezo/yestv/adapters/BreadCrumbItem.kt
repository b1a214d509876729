/*
 * Holds one breadcrumb: its index key, its shown title, and whether it ends the trail.
 */
package com.zenbezo.yestv.adapters

data class BreadCrumbItem(val index: Int, val title: String, val isLast: Boolean = false)
