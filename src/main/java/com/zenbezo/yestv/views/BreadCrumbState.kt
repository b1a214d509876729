/*
 * Exposes the breadcrumb titles as a list for reading.
 */
package com.zenbezo.yestv.views

interface BreadCrumbState {
    val breadCrumbsData: List<String>
}
