/*
 * Exercises the full-screen and gift ads through DreamPub.gameObserver and through FullAdWrapper,
 * GiftWrapper and single ad classes. Seeded weighted draws decide which network shows. A pick that
 * is used up or not loaded falls back to the next network in order. Once every gift is used up,
 * gift play falls back to a full-screen ad. Shown dialogs are counted through ShadowDialog, and
 * network actions are read from the log.
 */
package com.garmerex.blast;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.crush.BlastActivity;
import com.garmerex.crush.GameRule;
import com.valtedor.toycrush.free.R;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullAndGiftAdTest {

    /** The position of the media view in a native full-screen dialog: 1 in layout 0, 2 in layout 1. */
    private static int mediaIndex(Dialog dialog) {
        View media = dialog.findViewById(R.id.native_ad_media);
        // The index inside its own parent is enough to tell the two layouts apart.
        return ((ViewGroup) media.getParent()).indexOfChild(media);
    }

    private static int shown() {
        // Counts every dialog shown since the test began, so callers compare before and after
        // rather than absolute numbers.
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void showFullAdShowsWeightedPick() throws Exception {
        GameRule.startGame().get();
        GameRule.seedRandom(6); // draws 111 of 500 (Facebook native)
        DreamPub.gameObserver.showFullAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeFullScreenAdDialog);
        assertEquals(2, mediaIndex(dialog)); // its id is in facebook_native_full_style0
        int before = shown();
        // oriAdCanPlayWithFull asks about the full-screen ad as well, yet must leave the dialog
        // count unchanged.
        assertTrue(DreamPub.gameObserver.oriAdCanPlayWithFull()); // only asks: shows nothing
        assertEquals(before, shown());
    }

    @Test
    public void fullAdPickUsedUpFallsBackAndNativeStyleZeroUsesLayoutZero() throws Exception {
        BlastActivity activity = GameRule.startGame().get();
        GameRule.seedRandom(65); // draws 20, 3 of 500: AdMob twice
        DreamPub.gameObserver.showFullAd();
        // The first draw, 20, lands in AdMob's weight, and AdMob's interstitial shows.
        assertTrue(GameRule.logs("AdMob").contains("interstitial YOUR_ADMOB_INTERSTITIAL_ID shown"));
        DreamPub.gameObserver.showFullAd(); // AdMob used up: the next in order, Facebook native
        assertTrue(ShadowDialog.getLatestDialog() instanceof NativeFullScreenAdDialog);

        // Built apart from the game's wrapper with style 0; idle lets its load callback arrive
        // before showAd.
        FacebookNativeFullAd ad = new FacebookNativeFullAd(activity, "other", 0);
        ad.loadAd();
        GameRule.idle();
        assertTrue(ad.showAd());
        // Style 0 puts the media view at index 1, whereas the game's own pick above had it at
        // index 2.
        assertEquals(1, mediaIndex(ShadowDialog.getLatestDialog()));

        FullAdmobInterstitialAd admob = new FullAdmobInterstitialAd(activity, "other");
        admob.loadAd();
        GameRule.idle();
        // One load allows one show.
        assertTrue(admob.showAd());
        assertFalse(admob.canShow()); // used up until the next load
    }

    @Test
    public void fullAndGiftAdsPassOverAnUnknownType() {
        Activity activity = Robolectric.setupActivity(GameRule.UnknownAdTypeActivity.class);
        FullAdWrapper full = new FullAdWrapper(activity);
        GiftWrapper gifts = new GiftWrapper(activity);
        // canShow finds AdMob not loaded and moves on to the next index, which is the unknown
        // network with no ad.
        full.canShow(); // AdMob, the first, has not loaded yet: the index with no ad comes next
        GameRule.idle();
        // By now AdMob has loaded during idle, so it shows in place of the unknown pick.
        full.show(); // the pick has no ad: AdMob, the first, stands in
        assertTrue(GameRule.logs("AdMob").contains("interstitial YOUR_ADMOB_INTERSTITIAL_ID shown"));
        // A gift still shows although the pick names the unknown network.
        assertTrue(gifts.show());
        // onPause reaches Vungle, so the pause pass over the gift list is not stopped by the index
        // with no ad.
        gifts.onPause();
        assertTrue(GameRule.logs("Vungle").contains("onPause"));
    }

    @Test
    public void giftAdPlayPlaysWeightedPickAndNoFullAd() throws Exception {
        GameRule.startGame().get();
        // Checked before any gift is used.
        assertTrue(DreamPub.gameObserver.giftAdCanPlay());
        int before = shown();
        GameRule.seedRandom(4); // draws 62 of 300: Vungle
        DreamPub.gameObserver.giftAdPlay();
        assertTrue(GameRule.logs("Vungle").contains("playAd YOUR_VUNGLE_APP_ID"));
        // Vungle's play adds exactly one dialog, so no full-screen ad dialog opens alongside it.
        assertEquals(before + 1, shown());
    }

    @Test
    public void giftAdPlayWithOnlyIronSourceVideoOpensNoFullAd() throws Exception {
        GameRule.startGame().get();
        GameRule.seedRandom(37); // draws 5, 123, 30 of 300: Vungle, Unity, Vungle (used up)
        DreamPub.gameObserver.giftAdPlay();
        DreamPub.gameObserver.giftAdPlay();
        assertTrue(GameRule.logs("UnityAds").contains("show rewardedVideo"));
        int before = shown();
        DreamPub.gameObserver.giftAdPlay(); // full-screen ads are loaded and could show
        assertTrue(GameRule.logs("IronSource").contains("show rewarded video DefaultRewardedVideo"));
        // IronSource's video adds one dialog and nothing else, although full-screen ads are ready.
        assertEquals(before + 1, shown());
    }

    @Test
    public void giftAdsUsedUpFallBackToFullAd() throws Exception {
        GameRule.startGame().get();
        for (int i = 0; i < 3; i++) {
            DreamPub.gameObserver.giftAdPlay(); // each plays one of the three gifts
        }
        // Still true with all three gifts used, because a full-screen ad can take their place.
        assertTrue(DreamPub.gameObserver.giftAdCanPlay());
        GameRule.seedRandom(1); // draws 285 of 300, then 88 of 500: AdMob
        // 285 of 300 is the gift draw, which no gift answers; 88 of 500 then picks the full-screen
        // AdMob interstitial.
        DreamPub.gameObserver.giftAdPlay();
        assertTrue(GameRule.logs("AdMob").contains("interstitial YOUR_ADMOB_INTERSTITIAL_ID shown"));
    }
}
