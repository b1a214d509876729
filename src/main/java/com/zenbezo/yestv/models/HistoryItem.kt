package com.zenbezo.yestv.models

import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * One search-history entry: a remote "content" item or a locally kept "category". Gson stores the
 * local ones in the shared prefs.
 */
class HistoryItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?
) {

    /**
     * Equality uses id alone, so a probe built from an id finds the stored entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return id == (other as HistoryItem).id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
