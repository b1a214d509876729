/*
 * Shows user profiles as a focusable RecyclerView list of avatars with names and audience tags.
 * Clicks, long clicks and edit taps are reported by profile id to the three constructor callbacks.
 * ListAdapter diffs each submitted list with ProfileSelectionItemDiffCallback, which matches items
 * by userProfileId and, for a changed item, puts the keys of the changed fields into a Bundle. The
 * payload overload of onBindViewHolder reads that Bundle and refreshes only those parts of the
 * holder, so a focus change does not reload the avatar image. Any other case runs the full bind.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.databinding.ProfileItemLayoutBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ProfileSelectionItem
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.getProfilePicture
import com.zenbezo.yestv.utils.extensions.getProfilePictureByAudience
import com.zenbezo.yestv.utils.extensions.maxAgeToAudienceState
import com.zenbezo.yestvsdk.managers.StringProvider

class ProfilesSelectionAdapter(
    private val onProfileClicked: (userProfileId: String) -> Unit,
    private val onProfileLongClicked: (userProfileId: String) -> Unit,
    private val onProfileEditClicked: (userProfileId: String) -> Unit
) :
    ListAdapter<ProfileSelectionItem, ProfilesSelectionAdapter.ProfileSelectionItemViewHolder>(ProfileSelectionItemDiffCallback()) {

    /**
     * Bundle keys shared by getChangePayload and the payload bind. Only the presence of a key is
     * read there; the new values are taken from getItem(position), not from the Bundle.
     */
    companion object {
        private const val IS_FOCUSED: String = "IS_FOCUSED"
        private const val LIST_SIZE: String = "LIST_SIZE"
        private const val NAME = "name"
        private const val AVATAR = "avatar"
    }


    inner class ProfileSelectionItemViewHolder(val layout: ProfileItemLayoutBinding) :
        RecyclerView.ViewHolder(layout.root) {

        /**
         * Listeners are set again on every call because holders are recycled, so each lambda must
         * capture the item shown now. Avatar size and edit-button visibility come from the model,
         * not from view focus.
         */
        fun bind(item: ProfileSelectionItem) {
            layout.strProvider = StringProvider.getInstance()
            setListeners(item)
            setData(item)

            setAvatarSize(item.size.sizeDp.toInt())
            setFocusAffectedUI(item.isFocused)
        }

        private fun setListeners(item: ProfileSelectionItem) {
            // Styling follows the real view focus of the avatar. When focused, the name is bold,
            // the ring shows, the avatar scales to 1.1x and opacity is full. When unfocused, the
            // avatar drops to 0.6 alpha and the tags to 0.8.
            layout.profileImageHolder.setOnFocusChangeListener { _, hasFocus ->
                val fontManager = ProfileLanguageManager.getInstance().fontManager
                layout?.apply {
                    profileName.typeface =
                        if (hasFocus) fontManager.bold else fontManager.regular
                    profileName.isSelected = hasFocus
                    profileImageRing.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE

                    profileImageHolder.scaleX = if (hasFocus) 1.1f else 1.0f
                    profileImageHolder.scaleY = if (hasFocus) 1.1f else 1.0f
                    profileImageHolder.alpha = if (hasFocus) 1.0f else 0.6f
                    profileTagKids.alpha = if (hasFocus) 1.0f else 0.8f
                    profileTagTeens.alpha = if (hasFocus) 1.0f else 0.8f
                }
            }

            layout.profileImageHolder.setOnClickListener {
                onProfileClicked.invoke(item.profile.userProfileId)
            }

            layout.profileEditButton.setOnClickListener {
                onProfileEditClicked.invoke(item.profile.userProfileId)
            }

            // long click listener shared by the avatar and the edit button
            val onLongClick: (View) -> Boolean = {
                onProfileLongClicked.invoke(item.profile.userProfileId)
                true
            }
            // Returning true consumes the long press, so the plain click listener does not also
            // fire after it.
            layout.profileImageHolder.setOnLongClickListener(onLongClick)
            layout.profileEditButton.setOnLongClickListener(onLongClick)
        }

        private fun setData(item: ProfileSelectionItem) {
            setName(item.profile.userProfileSettings.displayName)
            // The audience-based picture serves as placeholder, error image and fallback. It is 0
            // when profileType is null.
            var fallbackImage = item.profile.userProfileSettings.profileType?.let {
                it.getProfilePictureByAudience()
            } ?: 0
            val avatarId = item.profile.userProfileSettings.avatarId

            val avatar = getProfilePicture(
                avatarId
            )
            // When getProfilePicture gives a value, Glide loads it; otherwise the fallback
            // resource is set directly.
            if (avatar != null)
                loadImage(avatar, fallbackImage)
            else
                layout.profileImageHolder.setImageResource(fallbackImage)
            // At most one tag shows, since both compare the same audience state. The tweens state
            // shows the teens tag, the kids state shows the kids tag, and any other state hides
            // both.
            layout.profileTagTeens.setVisibility(
                if (item.profile.userProfileSettings.maxAge.maxAgeToAudienceState() == AudienceState.tweens) View.VISIBLE else View.GONE
            );
            layout.profileTagKids.setVisibility(
                if (item.profile.userProfileSettings.maxAge.maxAgeToAudienceState() == AudienceState.kids) View.VISIBLE else View.GONE
            );
        }

        fun loadImage(url: String?, placeHolder: Int) {
            // ImageCacheSignature becomes part of the request's cache key. The placeholder shows
            // while loading and again on error.
            GlideApp.with(layout.profileImageHolder.context).load(url)
                .signature(ImageCacheSignature()).placeholder(placeHolder)
                .apply(RequestOptions().error(placeHolder))
                .into(layout.profileImageHolder)
        }

        fun setName(name: String) {
            layout.profileName.text = name
        }


        fun setAvatarSize(sizePx: Int) {
            // Assigning layoutParams back, rather than only changing their fields, makes the view
            // request a new layout with the square size.
            val itemLayoutParams = layout.profileImageHolder.layoutParams as ViewGroup.LayoutParams
            itemLayoutParams.width = sizePx
            itemLayoutParams.height = sizePx
            layout.profileImageHolder.layoutParams = itemLayoutParams
        }

        /**
         * This follows the model's isFocused flag, not the avatar's view focus. INVISIBLE keeps
         * the button's space, so the row does not shift.
         */
        fun setFocusAffectedUI(isFocused: Boolean) {
            layout.profileEditButton.visibility = if (isFocused) View.VISIBLE else View.INVISIBLE
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ProfileSelectionItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProfileItemLayoutBinding.inflate(inflater)
        return ProfileSelectionItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileSelectionItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: ProfileSelectionItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is inspected. For example, if only isFocused changed, the Bundle
        // holds just IS_FOCUSED, so only the edit button is updated and no image is reloaded. An
        // empty list or a payload that is not a Bundle falls back to the full bind.
        if (payloads.firstOrNull() is Bundle) {
            val b: Bundle = payloads.firstOrNull() as Bundle? ?: return
            with(b) {
                if (containsKey(IS_FOCUSED))
                    holder.setFocusAffectedUI(getItem(position).isFocused)
                if (containsKey(LIST_SIZE))
                    holder.setAvatarSize(getItem(position).size.sizeDp.toInt())
                if (containsKey(NAME))
                    holder.setName(getItem(position).profile.userProfileSettings.displayName)
                if (containsKey(AVATAR))
                    // Uses the same placeholder rule as setData, with 0 when profileType is null,
                    // before reloading the avatar.
                    holder.loadImage(
                        getProfilePicture(getItem(position).profile.userProfileSettings.avatarId),
                        getItem(position).profile.userProfileSettings.profileType?.let {
                            it.getProfilePictureByAudience()
                        } ?: 0
                    )
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    class ProfileSelectionItemDiffCallback : DiffUtil.ItemCallback<ProfileSelectionItem>() {
        /**
         * Identity is the profile id. An item whose fields change keeps its holder and gets a
         * change notification instead of a remove and insert.
         */
        override fun areItemsTheSame(
            oldItem: ProfileSelectionItem, newItem: ProfileSelectionItem
        ): Boolean {
            return oldItem.profile.userProfileId == newItem.profile.userProfileId
        }

        /**
         * Only these four fields are compared. When all four match, the item is not rebound.
         */
        override fun areContentsTheSame(
            oldItem: ProfileSelectionItem, newItem: ProfileSelectionItem
        ): Boolean {
            return (oldItem.isFocused == newItem.isFocused && oldItem.size == newItem.size
                    && oldItem.profile.userProfileSettings.displayName == newItem.profile.userProfileSettings.displayName
                    && oldItem.profile.userProfileSettings.avatarId == newItem.profile.userProfileSettings.avatarId)
        }

        /**
         * DiffUtil calls this only for items that are the same but whose contents differ. The
         * checks match areContentsTheSame, so the Bundle always holds at least one key.
         */
        override fun getChangePayload(
            oldItem: ProfileSelectionItem, newItem: ProfileSelectionItem
        ): Any? {
            return Bundle().apply {
                if (oldItem.isFocused != newItem.isFocused)
                    putBoolean(IS_FOCUSED, newItem.isFocused)
                if (oldItem.size != newItem.size)
                    putSerializable(LIST_SIZE, newItem.size)
                if (oldItem.profile.userProfileSettings.displayName != newItem.profile.userProfileSettings.displayName)
                    putString(NAME, newItem.profile.userProfileSettings.displayName)
                if (oldItem.profile.userProfileSettings.avatarId != newItem.profile.userProfileSettings.avatarId)
                    putString(AVATAR, newItem.profile.userProfileSettings.avatarId)
            }
        }

    }

}
