/*
 * Lists the profiles offered for deletion, one tile per profile. Focusing a tile enlarges it,
 * shows its ring and delete marker, and switches the name to bold and selected. A click passes the
 * whole item to onAvatarClicked. A teens or kids tag is shown according to the AudienceState
 * mapped from the profile's maxAge.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.databinding.ItemProfileAvatarForDeletionBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.maxAgeToAudienceState

class ProfilesForDeletionAdapter(
    val onAvatarClicked: (YTVUserProfileForDeletion) -> Unit,
) : ListAdapter<YTVUserProfileForDeletion, ProfilesForDeletionAdapter.ProfileForDeletionItemViewHolder>(
    ProfileSelectionItemDiffCallback()) {
    /**
     * Rows are matched by userProfileId, so one profile keeps its row across list updates.
     */
    class ProfileSelectionItemDiffCallback : DiffUtil.ItemCallback<YTVUserProfileForDeletion>() {
        override fun areItemsTheSame(
            oldItem: YTVUserProfileForDeletion,
            newItem: YTVUserProfileForDeletion,
        ): Boolean {
            return oldItem.ytvUserProfile.userProfileId == newItem.ytvUserProfile.userProfileId
        }

        override fun areContentsTheSame(
            oldItem: YTVUserProfileForDeletion,
            newItem: YTVUserProfileForDeletion,
        ): Boolean {
            // Whole items are compared, so a name, age or avatar change under the same id is
            // rebound.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProfileForDeletionItemViewHolder {
        return ProfileForDeletionItemViewHolder(ItemProfileAvatarForDeletionBinding.inflate(
            LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: ProfileForDeletionItemViewHolder, position: Int) {
        // Unlike the avatar carousel, positions here map straight onto the list with no wrapping.
        holder.bind(getItem(position))
    }


    inner class ProfileForDeletionItemViewHolder(val layout: ItemProfileAvatarForDeletionBinding) :
        RecyclerView.ViewHolder(layout.root) {
        fun bind(item: YTVUserProfileForDeletion) {
            // Focus is tracked on avatarContainer, but the scale and fade are applied to the whole
            // tile in container.
            layout.avatarContainer.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    layout.container.animate().scaleY(1.1f).scaleX(1.1f).alpha(1f)
                    layout.imageRing.animate().alpha(1f)
                    layout.delete.animate().alpha(1f)
                } else {
                    layout.container.animate().scaleY(1f).scaleX(1f).alpha(0.8f)
                    layout.imageRing.animate().alpha(0f)
                    layout.delete.animate().alpha(0f)
                }
                layout.profileName.let {
                    // Fonts come from the shared ProfileLanguageManager instance. Setting
                    // isSelected together with focus is what lets a TextView marquee scroll, if
                    // the layout uses one.
                    val fontManager = ProfileLanguageManager.instance.fontManager
                    it.typeface = if (hasFocus) fontManager.bold else fontManager.regular
                    it.isSelected = hasFocus
                }
            }
            layout.avatarContainer.setOnClickListener { onAvatarClicked(item) }
            // The same maxAge is mapped for each tag, so at most one tag is visible, and every
            // other AudienceState hides both.
            layout.profileTagTeens.visibility =
                if (item.ytvUserProfile.userProfileSettings.maxAge.maxAgeToAudienceState() == AudienceState.tweens) View.VISIBLE else View.GONE
            layout.profileTagKids.visibility =
                if (item.ytvUserProfile.userProfileSettings.maxAge.maxAgeToAudienceState() == AudienceState.kids) View.VISIBLE else View.GONE
            layout.profileName.text = item.ytvUserProfile.userProfileSettings.displayName
            // When a profile has no avatar, no image request is made.
            item.ytvAvatar?.let { avatar ->
                layout.image.let {image ->
                    avatar.loadImage(image)
                }
            }
        }

    }
}
