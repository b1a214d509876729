/*
 * Sealed class with no members, so it serves only as a common supertype.
 */
package com.zenbezo.yestv.models

sealed class YTVEPGShowItem
