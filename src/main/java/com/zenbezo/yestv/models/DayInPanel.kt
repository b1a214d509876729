/*
 * Declares DayInPanel as one shared instance of ContentTypes.
 */
package com.zenbezo.yestv.models

object DayInPanel : ContentTypes()
