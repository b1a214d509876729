/*
 * Track selection behaves exactly as in DefaultTrackSelector, since its only member, the
 * constructor, passes the context and factory straight to the superclass.
 */
package com.galvezo.player.custom;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public class CustomTrackSelector extends DefaultTrackSelector {

    public CustomTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        super(context, trackSelectionFactory);
    }
}
