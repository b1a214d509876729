/*
 * Pairs an optional content item with an optional swimlane, and either may be null.
 */
package com.zenbezo.yestv.models

data class PreviewCellModel(val content: ContentTypes?, val swimlane: Swimlane?)
