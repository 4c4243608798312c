/*
 * Checks BannerAd as a view: it loads a text child sized in dp from its attributes or its set
 * placement id, fails through its listener on an empty id, and empties itself on destroy.
 */
package com.elvirio.ad.bannerad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvirio.R;
import com.garmerex.crush.GameRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Converts dp to pixels in assertBanner: Math.round(dp * density) gives 480 px for 320 dp at
     * density 1.5.
     */
    private final float density = activity.getResources().getDisplayMetrics().density;

    @Test
    public void xmlBannerLoadsItsIdAtTypeSizeAndDestroys() {
        BannerAd ad = new BannerAd(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.placement_id, "b1").addAttribute(R.attr.type, "11").build());
        // The XML id b1 still wins over the later set id b2, as the assertion shows.
        ad.setPlacementId("b2");
        ad.loadAd();
        // Type 11 gives a banner 100 dp high.
        assertBanner(ad, "Ad b1", 100);
        ad.destroy();
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void bannerWithoutAttributesFailsUntilGivenAnId() {
        BannerAd ad = new BannerAd(activity, Robolectric.buildAttributeSet().build());
        List<String> fails = new ArrayList<>();
        // onADFail is the listener's only method, so a method reference serves as the listener.
        ad.setBannerAdListener(fails::add);
        ad.setPlacementId("");
        ad.loadAd();
        // The failure comes through posted work, so the main looper must idle before the check.
        GameRule.idle();
        assertEquals(List.of("empty placementId"), fails);
        assertEquals(0, ad.getChildCount());
        ad.setPlacementId("b3");
        ad.loadAd();
        // Without a type attribute the height is 50 dp; the width is 320 dp either way.
        assertBanner(ad, "Ad b3", 50);
    }

    private void assertBanner(BannerAd ad, String text, int heightDp) {
        assertEquals(1, ad.getChildCount());
        // The banner is a single TextView child reading "Ad " plus the placement id.
        TextView banner = (TextView) ad.getChildAt(0);
        ViewGroup.LayoutParams size = banner.getLayoutParams();
        assertEquals(text, banner.getText().toString());
        assertEquals(Math.round(320 * density), size.width);
        assertEquals(Math.round(heightDp * density), size.height);
    }
}
