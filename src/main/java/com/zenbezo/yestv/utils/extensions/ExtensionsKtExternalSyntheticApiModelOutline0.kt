/*
 * Declares an empty class with no state or behavior.
 */
package com.zenbezo.yestv.utils.extensions

class ExtensionsKtExternalSyntheticApiModelOutline0 {
}
