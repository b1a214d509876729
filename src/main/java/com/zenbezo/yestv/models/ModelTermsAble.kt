/*
 * Declares a term text with its parameter, an error text and an icon.
 */
package com.zenbezo.yestv.models

interface ModelTermsAble {
    val term: String
    val termParameter: String
    val error: String
    val icon: Int
}
