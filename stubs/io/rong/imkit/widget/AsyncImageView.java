// Stand-in for RongCloud IMKit's AsyncImageView: an ImageView that loads a portrait URI (http,
// file or content) in the background, here through Glide.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null URI clears the picture.
     */
    public void setAvatar(Uri uri) {
        if (uri == null) {
            Glide.clear(this);
            setImageDrawable(null);
        } else {
            Glide.with(getContext().getApplicationContext()).load(uri).into(this);
        }
    }
}
