/*
 * Shows avatars in a carousel that appears endless. Whenever the list is not empty it reports
 * Int.MAX_VALUE items and wraps every position back onto currentList with a modulo. Each holder
 * enlarges the focused avatar and reports it through onAvatarFocused. The loadImage extension at
 * the end does the Glide loading and is also used by ProfilesForDeletionAdapter.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.ItemProfileAvatarBinding
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestvsdk.network.response.models.YTVAvatar

class ProfilesAvatarAdapter(
    val onAvatarFocused: (Int, YTVAvatar) -> Unit,
) : ListAdapter<YTVAvatar, ProfilesAvatarAdapter.ProfileAvatarSelectionItemViewHolder>(
    ProfileSelectionItemDiffCallback()) {
    /**
     * Both checks compare only avatarId, so if an avatar's media changes under the same id, its
     * row is not rebound.
     */
    class ProfileSelectionItemDiffCallback : DiffUtil.ItemCallback<YTVAvatar>() {
        override fun areItemsTheSame(oldItem: YTVAvatar, newItem: YTVAvatar): Boolean {
            return oldItem.avatarId == newItem.avatarId
        }

        override fun areContentsTheSame(oldItem: YTVAvatar, newItem: YTVAvatar): Boolean {
            return oldItem.avatarId == newItem.avatarId
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProfileAvatarSelectionItemViewHolder {
        return ProfileAvatarSelectionItemViewHolder(ItemProfileAvatarBinding.inflate(
            LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: ProfileAvatarSelectionItemViewHolder, position: Int) {
        // With three avatars, position 7 maps to 7 % 3 = 1, which is the second avatar.
        holder.bind(getItem(position % currentList.size))
    }

    /**
     * Returns 0 for an empty list, so onBindViewHolder is never called with a currentList.size of
     * 0 to divide by.
     */
    override fun getItemCount(): Int = if (super.getItemCount() > 0) Int.MAX_VALUE else 0

    inner class ProfileAvatarSelectionItemViewHolder(val layout: ItemProfileAvatarBinding) :
        RecyclerView.ViewHolder(layout.root) {
        fun bind(item: YTVAvatar) {
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item.
            layout.avatarContainer.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    layout.avatarContainer.animate().scaleY(1.25f).scaleX(1.25f).alpha(1f)
                    layout.imageRing.animate().alpha(1f)
                    // The position sent is the raw adapter position, not a list index. For
                    // example, with three avatars the second one can be reported as 7.
                    onAvatarFocused(bindingAdapterPosition, item)
                } else {
                    layout.avatarContainer.animate().scaleY(1f).scaleX(1f).alpha(0.7f)
                    layout.imageRing.animate().alpha(0f)
                }
            }
            layout.image.let {image ->
                item.loadImage(image)
            }
        }

    }
}

/**
 * Loads the URL of the first media entry. The URL is null when media is null or empty.
 * selector_actor serves as both the placeholder and the error drawable.
 */
fun YTVAvatar.loadImage(imageView: ImageView) {
    GlideApp.with(imageView.context).load(media?.firstOrNull()?.url).signature(ImageCacheSignature())
        .placeholder(R.drawable.selector_actor).apply(
            RequestOptions()
                .error(R.drawable.selector_actor)
        ).into(imageView)

}
