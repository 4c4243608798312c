/*
 * Renders a loaded Facebook native ad in a full-screen dialog. onCreate inflates one of two
 * layouts and fills the title, body, call-to-action, icon, media and AdChoices badge from the ad.
 * It then registers the view so the call-to-action takes clicks.
 */
package com.garmerex.blast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.crush.blast.puzzle.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog for a loaded native ad. style selects the layout, and the close view dismisses
 * the dialog.
 */
public class NativeFullScreenAdDialog extends Dialog {

    private NativeAd mNativeAd;

    /**
     * Only 1 selects native_full_screen_ad1. 0 and every other value use native_full_screen_ad0;
     * for example, style 2 gives ad0.
     */
    private int style = 0;

    public NativeFullScreenAdDialog(@NonNull Context context, NativeAd mNativeAd, int style) {
        super(context, R.style.MyDialog);
        this.mNativeAd = mNativeAd;
        this.style = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
    }

    private View createView() {
        int layoutId = R.layout.native_full_screen_ad0;
        if (style == 1) {
            layoutId = R.layout.native_full_screen_ad1;
        }
        // Both layouts must define the same view ids, because the lookups below do not depend on
        // style.
        View contentView = getLayoutInflater().inflate(layoutId, null);
        // Create native UI using the ad metadata.
        final ImageView nativeAdIcon = contentView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = contentView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = contentView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = contentView.findViewById(R.id.native_ad_body);
        TextView nativeAdCallToAction = contentView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(mNativeAd.getAdTitle());
        nativeAdBody.setText(mNativeAd.getAdBody());
        nativeAdCallToAction.setText(mNativeAd.getAdCallToAction());

        // Download and display the ad icon.
        NativeAd.downloadAndDisplayImage(mNativeAd.getAdIcon(), nativeAdIcon);

        // Download and display the cover image.
        nativeAdMedia.setNativeAd(mNativeAd);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = contentView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), mNativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        mNativeAd.registerViewForInteraction(
                contentView, clickableViews);

        // Closing only dismisses the dialog. mNativeAd is neither unregistered nor destroyed here,
        // so the caller that passed it in keeps ownership.
        TextView close = contentView.findViewById(R.id.native_ad_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeFullScreenAdDialog.this.dismiss();
            }
        });

        return contentView;
    }
}
