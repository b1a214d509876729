/*
 * Vertical LinearLayout that inflates button_image_layout and shows either an image-and-text frame
 * or a bare image, depending on the isButtonText attribute. The icon and label come from XML
 * attributes. As a focus listener, it switches the label between bold white text and regular
 * half-white text. init must read the attributes before initViews applies them.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.managers.ProfileLanguageManager;

public class YTVButtonImage extends LinearLayout implements View.OnFocusChangeListener {

    private boolean mButtonText;
    private Drawable mIcon;
    private String mActionString;
    private YTVTextView mActionTextView;

    /**
     * This constructor runs init with no attributes.
     */
    public YTVButtonImage(Context context) {
        super(context);
        init(null);
    }

    public YTVButtonImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YTVButtonImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.YTVButtonImage);

            try {

                mButtonText = ta.getBoolean(R.styleable.YTVButtonImage_isButtonText, false);
                mIcon = ta.getDrawable(R.styleable.YTVButtonImage_action_icon);
                int stringRS = ta.getResourceId(R.styleable.YTVButtonImage_action_text, 0);
                // A resource id of 0 means the attribute is absent. mActionString then stays null,
                // and the label is later given null text.
                if (stringRS > 0) {
                    mActionString = getContext().getResources().getString(stringRS);
                }
            } catch (Exception e) {

            } finally {
                // Recycling in finally frees the TypedArray even when reading an attribute throws.
                // That exception is dropped, and the fields not yet read keep their defaults.
                ta.recycle();
            }
        }
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.button_image_layout, this);
        View imageTextFrame = findViewById(R.id.image_text_frame);
        ImageView imageView = findViewById(R.id.action_image);
        mActionTextView = findViewById(R.id.action_text);
        // Only one of the two views is made visible here. The other keeps whatever visibility the
        // layout gives it.
        if (mButtonText) {
            imageTextFrame.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(VISIBLE);
        }

        imageView.setImageDrawable(mIcon);
        mActionTextView.setText(mActionString);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mActionTextView.setTypeface(ProfileLanguageManager.Companion.getInstance().getFontManager().getBold());
            mActionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            mActionTextView.setTypeface(ProfileLanguageManager.Companion.getInstance().getFontManager().getRegular());
            mActionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_50));
        }
    }
}
