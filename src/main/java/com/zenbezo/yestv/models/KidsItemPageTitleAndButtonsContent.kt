/*
 * An item page title with a list of buttons that can be replaced, plus an optional logo, a related
 * item, and a continue-watching state that can be set later.
 */
package com.zenbezo.yestv.models

data class KidsItemPageTitleAndButtonsContent(val title: String,
                                              var buttons: List<ButtonView>,
                                              val colorLogoImage: String? = null,
                                              val item: ContentTypes? = null,
                                              var continueWatching: StartOverContent? = null): ContentTypes()
