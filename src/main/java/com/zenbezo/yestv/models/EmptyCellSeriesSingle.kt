/*
 * A data-less singleton ContentTypes entry, so every use shares this one instance.
 */
package com.zenbezo.yestv.models

object EmptyCellSeriesSingle: ContentTypes()
