/*
 * Image view that shows a user's picture cut to a circle through Picasso, falling back to a
 * configurable default image.
 */
package com.lanrotro.plantix.forum.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.squareup.picasso.Picasso;

public class UserImageView extends AppCompatImageView {

    /**
     * Default image, which the first attribute of the UserImageView styleable can replace.
     */
    public int defaultImageRes = R.drawable.ic_profile_circle;

    public UserImageView(Context context) {
        this(context, null);
    }

    public UserImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // defStyleAttr is passed so a theme style can also set the default image; a missing
            // attribute keeps the current default.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.UserImageView, defStyleAttr, 0);
            // default image
            defaultImageRes = typedArray.getResourceId(0, defaultImageRes);

            typedArray.recycle();
        }
    }

    /**
     * Loads the user's picture as a circle; the default image stands while it loads and when there
     * is no picture or it fails.
     */
    public void load(Uri uri) {
        if (uri == null) {
            // Cancelling first stops an earlier load for this view from finishing later and
            // replacing the default image.
            Picasso.get().cancelRequest(this);
            setImageResource(defaultImageRes);
            return;
        }
        // Picasso tracks requests per target view, so a newer load into this view replaces any
        // pending one.
        Picasso.get()
                .load(uri)
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .transform(new PicassoCircleTransformation(uri))
                .into(this);
    }
}
