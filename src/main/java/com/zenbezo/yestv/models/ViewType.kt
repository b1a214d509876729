/*
 * Sealed root for row models, with VerticalView as one of its subtypes.
 */
package com.zenbezo.yestv.models

sealed class ViewType
