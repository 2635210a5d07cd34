// Stand-in for ShareSDK 2.x's OnekeyShare (cn.sharesdk.onekeyshare): the share chooser. show()
// opens a small Dialog built in code with a button per platform (微信, QQ) and one per custom logo.
// A platform button shares through that Platform, which reports onError("client not installed")
// to the callback on the main thread; a custom logo button runs its own click listener.
package cn.sharesdk.onekeyshare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;
    private final List<CustomerLogo> customerLogos = new ArrayList<>();

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /**
     * The comment goes only to platforms that take one; neither stand-in platform does.
     */
    public void setComment(String comment) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Adds a button of the app's own (e.g. "复制链接") after the platform buttons.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.add(new CustomerLogo(logo, label, listener));
    }

    public void show(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("分享到");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        addPlatformButton(context, dialog, layout, "微信", Wechat.NAME);
        addPlatformButton(context, dialog, layout, "QQ", QQ.NAME);

        for (final CustomerLogo logo : customerLogos) {
            Button button = new Button(context);
            button.setText(logo.label);
            if (logo.logo != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(
                        new BitmapDrawable(context.getResources(), logo.logo), null, null, null);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (logo.listener != null) {
                        logo.listener.onClick(v);
                    }
                }
            });
            layout.addView(button);
        }

        dialog.setContentView(layout);
        dialog.show();
    }

    private void addPlatformButton(Context context, final Dialog dialog, LinearLayout layout,
                                   String label, final String platformName) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Platform platform = ShareSDK.getPlatform(platformName);
                platform.setPlatformActionListener(callback);
                platform.share(params);
            }
        });
        layout.addView(button);
    }

    private static class CustomerLogo {
        final Bitmap logo;
        final String label;
        final View.OnClickListener listener;

        CustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
            this.logo = logo;
            this.label = label;
            this.listener = listener;
        }
    }
}
