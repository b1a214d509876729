package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.utils.extensions.sortRowOfTwo

suspend fun ArrayList<ContentTypes>.reorderMixContents(): Boolean? {
    // The list is only replaced when the sorted copy is an ArrayList (two or more items)
    val mix = this.toMutableList().sortRowOfTwo().toList() as? ArrayList<ContentTypes>

    // Returns addAll's result, or null when the cast failed and this list stayed unchanged.
    return mix?.let {
        this.clear()
        this.addAll(it)
    }
}
