/*
 * Mutable pair of a content list and a checked flag, both reassignable.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

import java.util.ArrayList

class ContentManagmentItem(
       var list : ArrayList<YTVContent>,
       var isChecked : Boolean
)
