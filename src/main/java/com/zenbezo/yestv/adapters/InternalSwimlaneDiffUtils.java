/*
 * Compares two snapshots of swimlane items for RecyclerView's DiffUtil: items match by content id,
 * and contents match by schedule item, or, for kids character entries, by equality at an unchanged
 * position. Both lists are kept as given, so they must not change while a diff runs.
 */
package com.zenbezo.yestv.adapters;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.zenbezo.yestv.models.CharacterKidsSingleContent;
import com.zenbezo.yestv.models.ContentTypes;

import java.util.List;

public class InternalSwimlaneDiffUtils extends DiffUtil.Callback {

    List<ContentTypes> mOldList;
    List<ContentTypes> mNewList;


    public InternalSwimlaneDiffUtils(List<ContentTypes> oldList, List<ContentTypes> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // When either side has no content there is no id to compare, so the pair counts as the
        // same item and is left to areContentsTheSame.
        if (mOldList.get(oldItemPosition).getContent() != null && mNewList.get(newItemPosition).getContent() != null) {
            return TextUtils.equals(mOldList.get(oldItemPosition).getContent().getId(), mNewList.get(newItemPosition).getContent().getId());
        }
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The old item's type picks the rule; a character entry that moved position counts as
        // changed even when equal.
        if (mOldList.get(oldItemPosition) instanceof CharacterKidsSingleContent) {
            return oldItemPosition == newItemPosition && mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
        } else {
            if (mOldList.get(oldItemPosition).getScheduleItem() != null && mNewList.get(newItemPosition).getScheduleItem() != null) {
                return mOldList.get(oldItemPosition).getScheduleItem().equals(mNewList.get(newItemPosition).getScheduleItem());
            }
            // A missing schedule item on either side reports a change, so DiffUtil rebinds that
            // row.
            return false;
        }
    }


    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Uses DiffUtil's default, which gives no payload, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
