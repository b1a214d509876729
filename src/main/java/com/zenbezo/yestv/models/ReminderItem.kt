/*
 * Holds one reminder for a content item on a channel and makes it Parcelable. The main constructor
 * takes the id from a stored counter and the profile from the active user. The parcel constructor
 * restores the fields in the order that writeToParcel writes them.
 */
package com.zenbezo.yestv.models

import android.os.Parcel
import android.os.Parcelable
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager

class ReminderItem : Parcelable {
    var contentId: String? = null
    var name: String? = null
    var channelId: String? = null
    var imageUrl: String? = null
    var startDateTime: Long = 0
    var id: Int = 0
    var userProfileId: String? = null

    constructor(contentId: String, name: String, imageUrl: String, channel: String, startTime: Long) {
        // Takes the stored counter plus one, so a stored 4 gives id 5. With no stored value, the
        // default 0 gives id 1.
        this.id = YTVAppSharedPrefsManager.getInstance().getInt("prefs_new_reminder_id", 0) + 1
        this.contentId = contentId
        this.name = name
        this.imageUrl = imageUrl
        this.startDateTime = startTime
        this.channelId = channel
        // Ties the reminder to whichever profile is active when it is created.
        this.userProfileId = YTVProfileManager.getInstance().activeUserId
    }

    constructor(parcel: Parcel) {
        // Reads fields in the same order that writeToParcel writes them. Reordering either side
        // shifts every later value.
        id = parcel.readInt()
        contentId = parcel.readString()
        channelId = parcel.readString()
        name = parcel.readString()
        imageUrl = parcel.readString()
        startDateTime = parcel.readLong()
        userProfileId = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(contentId)
        dest.writeString(channelId)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeLong(startDateTime)
        dest.writeString(userProfileId)
    }

    /**
     * Named CREATOR so the Parcelable mechanism can find it. It rebuilds each item through the
     * parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ReminderItem> {
        override fun createFromParcel(parcel: Parcel): ReminderItem {
            return ReminderItem(parcel)
        }

        override fun newArray(size: Int): Array<ReminderItem?> {
            return arrayOfNulls(size)
        }
    }
}
