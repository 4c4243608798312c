/** Stand-in for the Audience Network's native ad: plain text made from the placement id, no network. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import standin.Placeholder;

public class NativeAd extends LoadableAd {

    private static final int ICON_COLOR = 0xFF5B79B9;

    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super("native ad", placementId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The flag is ignored here, while the Audience Network SDK uses it to choose which ad media to
     * cache before the ad is reported loaded.
     */
    public void loadAd(MediaCacheFlag flag) {
        loadAd();
    }

    private String text(String what) {
        return loaded ? what + " of " + placementId : null;
    }

    public String getAdTitle() {
        return text("Title");
    }

    public String getAdSubtitle() {
        return text("Subtitle");
    }

    public String getAdBody() {
        return text("Body");
    }

    public String getAdSocialContext() {
        return text("Social context");
    }

    public String getAdCallToAction() {
        return text("Call to action");
    }

    /** The icon of a loaded ad, or null before it loads. */
    public Image getAdIcon() {
        return loaded ? new Image() : null;
    }

    /** Puts a plain colour on the view in place of the icon; a null image leaves the view as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            imageView.setImageDrawable(new ColorDrawable(ICON_COLOR));
        }
    }

    /** A click on one of the clickable views reports onAdClicked, until unregisterView. */
    public void registerViewForInteraction(View view, List<View> clickables) {
        // The view argument is never used: only the clickables get click listeners, and no
        // impression is logged, as the Audience Network would do for the registered view.
        unregisterView();
        for (View clickable : clickables) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Placeholder.log("FacebookAds", "native ad " + placementId + " clicked");
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
            clickableViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    /** Drops the ad and its clicks; a load still pending answers no more. */
    @Override
    public void destroy() {
        super.destroy();
        unregisterView();
    }

    public enum MediaCacheFlag {
        ALL
    }

    /** Stand-in for a native ad's image; it is drawn as a plain colour. */
    public static class Image {

        private Image() {
        }
    }
}
