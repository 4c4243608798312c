/*
 * Checks NativeAd as a view and NativeAdLoader as a placement-based loader. Views load a child
 * sized by their type attribute and empty themselves on destroy. The loader keeps one event per
 * placement id, shared by every NativeAdLoader, and shows it in a dialog whose window is sized by
 * the load type. Sizes are compared in pixels, converted from dp through the screen density.
 */
package com.elvirio.ad.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elvirio.R;
import com.garmerex.crush.GameRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final float density = activity.getResources().getDisplayMetrics().density;
    private final List<String> fails = new ArrayList<>();

    @Test
    public void nativeViewLoadsAtTypeSizeAndDestroys() {
        // Type 21 gives 1200 by 627 dp, and type 20 gives 300 by 250 dp.
        NativeAd large = nativeAd("21");
        NativeAd other = nativeAd("20");
        large.loadAd();
        other.loadAd();
        assertSize(large.getChildAt(0).getLayoutParams(), 1200, 627);
        assertSize(other.getChildAt(0).getLayoutParams(), 300, 250);
        large.destroy();
        assertEquals(0, large.getChildCount());
    }

    @Test
    public void viewWithoutListenerOrCoreLoadsNothing() {
        try {
            // With a context that cannot reach the core and with no listener, loadAd neither
            // throws nor adds a child.
            NativeAd ad = new NativeAd(GameRule.withoutElviRioCore(activity), Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.placement_id, "n1").build());
            ad.loadAd();
            assertEquals(0, ad.getChildCount());
        } finally {
            // Clears the LoadDex singleton so the core-less context does not carry over to later
            // tests.
            GameRule.forgetLoadDex();
        }
    }

    @Test
    public void loaderSharesItsEventPerPlacementAndShowsIt() {
        NativeAdLoader loader = new NativeAdLoader();
        loader.setNativeAdListener(fails::add);
        loader.loadAd(activity, "n-small", NativeAdLoader.SMALLNATIVEIMG);
        // A new loader shows the placement another loader loaded, so the events outlive any one
        // loader instance.
        new NativeAdLoader().show(activity, "n-small");
        assertShown(300, 250);
        // Load type 0 gives the 1200 by 627 dp size.
        loader.loadAd(activity, "n-large", 0);
        loader.show(activity, "n-large", fails::add);
        assertShown(1200, 627);
        Dialog shown = ShadowDialog.getLatestDialog();
        // After a reload and a destroy, show opens no new dialog.
        loader.loadAd(activity, "n-large", 0);
        loader.destroy();
        loader.show(activity, "n-large");
        assertSame(shown, ShadowDialog.getLatestDialog());
        // None of these steps reaches the listener.
        assertTrue(fails.isEmpty());
    }

    @Test
    public void loaderFailsWithoutListenerOrKnownPlacement() {
        NativeAdLoader loader = new NativeAdLoader();
        // Loading without a listener does not make the placement showable.
        loader.loadAd(activity, "n-unheard", 0);
        loader.show(activity, "n-unheard");
        // Only show with a listener and an unknown id reports, with "error placementId".
        loader.show(activity, "n-unknown", fails::add);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("error placementId"), fails);
    }

    private NativeAd nativeAd(String type) {
        return new NativeAd(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.placement_id, "n1").addAttribute(R.attr.type, type).build());
    }

    private void assertShown(int widthDp, int heightDp) {
        // The dialog's window attributes carry the dp size converted to pixels.
        WindowManager.LayoutParams window = ShadowDialog.getLatestDialog().getWindow().getAttributes();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSize(window, widthDp, heightDp);
    }

    private void assertSize(ViewGroup.LayoutParams size, int widthDp, int heightDp) {
        // 627 dp at density 1.5 is 940.5, which Math.round makes 941.
        assertEquals(Math.round(widthDp * density), size.width);
        assertEquals(Math.round(heightDp * density), size.height);
    }
}
