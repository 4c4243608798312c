/*
 * Builds a view for a Facebook native ad from a fixed layout. It fills the title, social context,
 * body, call-to-action and subtitle texts, loads the icon and media, adds the AdChoices view and
 * registers the result for interaction.
 */
package com.garmerex.blast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.crush.blast.puzzle.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class CustomNativeAdView {
    public static View render(Context context, NativeAd ad, NativeAdView.Type type) {
        if (ad != null) {
            // Detaches the ad from any view it was registered with before, so that it can be
            // registered with the new layout at the end.
            ad.unregisterView();
        }

        // Inflated with no parent, so the caller must add the returned view to a container itself.
        View adView = LayoutInflater.from(context).inflate(R.layout.layout_custom_native_ad, null);
        ImageView iconImageView = adView.findViewById(R.id.native_ad_icon);
        TextView title = adView.findViewById(R.id.native_ad_title);
        MediaView coverImage = adView.findViewById(R.id.native_ad_media);
        TextView socialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView bodyText = adView.findViewById(R.id.native_ad_body);
        Button cta = adView.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_subtitle);

        title.setText(ad.getAdTitle());
        socialContext.setText(ad.getAdSocialContext());
        bodyText.setText(ad.getAdBody());
        cta.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getAdSubtitle());

        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), iconImageView);
        coverImage.setNativeAd(ad);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
        adChoicesContainer.addView(adChoicesView);

        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is listed as clickable, so taps elsewhere on the view do
        // not go to the ad.
        clickableViews.add(cta);
        ad.registerViewForInteraction(adView, clickableViews);
        return adView;
    }

}
