/*
 * An empty sealed type, so its direct subclasses must sit in this module and package.
 */
package com.zenbezo.yestv.models

sealed class ButtonView {
}
