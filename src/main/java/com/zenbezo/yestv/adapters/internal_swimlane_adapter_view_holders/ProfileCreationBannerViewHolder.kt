/*
 * Shows a banner with two cards, kids and teens, each of which opens the profile editor in create
 * mode for its audience. The constructor wires focus, click and long-click handling once. onBind
 * only updates the banner title. Focus changes are reported through the swimlane adapter's
 * callback, and the card's look is animated at the same time. Long presses go to whichever
 * InternalSwimlaneAdapter the holder is currently bound to.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.ProfileCreationBanner
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileEdit2DialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileEditScreenMode
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * internalSwimlaneAdapter may be null, in which case focus gains are not reported to any callback.
 */
class ProfileCreationBannerViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter?,
) : RecyclerView.ViewHolder(itemView), QuickActionMaskable {

    private val title = itemView.findViewById<TextView>(R.id.title)
    private val kids = itemView.findViewById<CardView>(R.id.kids)
    private val teens = itemView.findViewById<CardView>(R.id.teens)
    private val kidsTitle = itemView.findViewById<TextView>(R.id.titleKids)
    private val teensTitle = itemView.findViewById<TextView>(R.id.titleTeens)
    private val kidsAddTitle = itemView.findViewById<TextView>(R.id.addTitleKids)
    private val teensAddTitle = itemView.findViewById<TextView>(R.id.addTitleTeens)

    init {
        // Builds one listener per card so that each card animates only its own title and "+"
        // label.
        fun getCardFocusChangeListener(
            cardView: CardView,
            cardTitle: TextView,
            cardAddTitle: View,
        ): View.OnFocusChangeListener {
            return View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // bindingAdapterPosition is -1 while the holder is unbound, and getOrNull then
                    // yields null rather than throwing.
                    internalSwimlaneAdapter?.apply {
                        callback?.onItemFocus(
                            bindingAdapterPosition,
                            view,
                            contentList.getOrNull(bindingAdapterPosition)
                        )
                    }
                }
                // Focused cards are raised to elevation 8 and scaled to 1.2, with the title at
                // full opacity and the "+" label visible. Unfocused cards return to 0 elevation,
                // scale 1.0, title alpha 0.6 and a hidden label.
                cardView.cardElevation = if (hasFocus) 8f else 0f
                cardView.animate().scaleX(if (hasFocus) 1.2f else 1.0f)
                    .scaleY(if (hasFocus) 1.2f else 1.0f)
                cardView.isSelected = hasFocus

                cardTitle.animate().alpha(if (hasFocus) 1f else 0.6f)
                cardAddTitle.animate().alpha(if (hasFocus) 1f else 0f)
            }
        }


        kids.onFocusChangeListener = getCardFocusChangeListener(kids, kidsTitle, kidsAddTitle)
        teens.onFocusChangeListener = getCardFocusChangeListener(teens, teensTitle, teensAddTitle)
        // The kids card creates a kids profile, while the teens card passes AudienceState.tweens.
        kids.setOnClickListener {
            openCreateNewProfileDialog(AudienceState.kids)
        }
        teens.setOnClickListener {
            openCreateNewProfileDialog(AudienceState.tweens)
        }
        kids.setOnLongClickListener {
            // Long presses are handled by the adapter the holder is bound to, not the constructor
            // argument. If that adapter is not an InternalSwimlaneAdapter, false is returned and
            // the press is not consumed.
            return@setOnLongClickListener (bindingAdapter as? InternalSwimlaneAdapter)?.onLongClick(this@ProfileCreationBannerViewHolder)
                ?: false
        }
        teens.setOnLongClickListener {
            return@setOnLongClickListener (bindingAdapter as? InternalSwimlaneAdapter)?.onLongClick(this@ProfileCreationBannerViewHolder)
                ?: false
        }
        // The labels come from the string provider once, at construction, so binding new data does
        // not refresh them.
        kidsTitle.text = StringProvider.getInstance().getString("kProfilesCreateProfileKidsTitle")
        teensTitle.text =
            StringProvider.getInstance().getString("kProfilesCreateProfileTweensTitle")
        kidsAddTitle.text =
            "+ " + StringProvider.getInstance().getString("kProfilesCreateProfileBreadcrumb")
        teensAddTitle.text =
            "+ " + StringProvider.getInstance().getString("kProfilesCreateProfileBreadcrumb")
    }

    private fun openCreateNewProfileDialog(state: AudienceState) {
        // If the view's context is not a FragmentActivity, the click does nothing.
        val activity = itemView.context as? FragmentActivity
        activity?.supportFragmentManager?.also {
            ProfileEdit2DialogFragment().apply {
                arguments = bundleOf(
                    "EXTRA_EDIT_STATE" to ProfileEditScreenMode.Create(
                        state
                    ),
                    "EXTRA_IS_FROM_SPLASH" to false
                )
            }.show(it, "ProfileEdit2DialogFragment")
        }

    }

    /**
     * Only the banner title depends on the bound data.
     */
    fun onBind(data: ProfileCreationBanner) {
        title.text = data.category.name
    }

    /**
     * Returns a MaskingData built with its default arguments, the same for every position.
     */
    override fun getQuickActionMaskData(): MaskingData {
        return MaskingData()
    }
}
