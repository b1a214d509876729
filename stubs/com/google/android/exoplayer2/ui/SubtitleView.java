// Stand-in for ExoPlayer 2's SubtitleView (not served by any registry): the stand-in player decodes no
// subtitles, so no cue ever reaches this view and it shows nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public class SubtitleView extends View {
    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCues(@Nullable List<Cue> cues) {
    }

    public void setStyle(CaptionStyleCompat style) {
    }

    public void setFractionalTextSize(float fractionOfHeight) {
    }

    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
    }
}
