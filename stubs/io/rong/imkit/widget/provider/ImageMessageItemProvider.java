// Stand-in for RongCloud IMKit's built-in provider of ImageMessage rows: the picture, loaded from
// its thumbnail/local/remote URI.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        AsyncImageView image = new AsyncImageView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                context.getResources().getDisplayMetrics());
        image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    @Override
    public void bindView(View view, int position, ImageMessage content, UIMessage message) {
        ((AsyncImageView) view).setAvatar(content.getThumUri());
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
