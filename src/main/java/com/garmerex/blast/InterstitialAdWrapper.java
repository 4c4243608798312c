/*
 * Shows one full-screen ad on demand from one of several networks: AdMob and Facebook
 * interstitials, an IronSource interstitial, or a Facebook native ad drawn in a splash-style
 * dialog with a skip button and a countdown. Each start method builds its request, records the
 * time it was called, and shows the ad from the load callback only if the ad arrived within
 * TIME_OUT of that call; a later load is logged and dropped. start chooses at random between the
 * AdMob path and the Facebook native path. The class keeps no state of its own, so every call
 * makes a new request and a new listener.
 */
package com.garmerex.blast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.crush.blast.puzzle.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdWrapper {
    /**
     * Milliseconds allowed between a start call and the ad's load callback. A load reported after
     * this is logged but not shown, so a slow ad never appears late.
     */
    private static final int TIME_OUT = 5000;

    public static void start(Context context) {
        // getRandom(100) gives 0 to 99, so 0 to 49 (half the outcomes) take AdMob and 50 to 99
        // take the Facebook native dialog. For example, 37 goes to AdMob and 50 goes to the native
        // dialog.
        if (RandomUtil.getRandom(100)<50) {
            startAdmob(context,"ca-app-pub-0000000000000000/0000000000");
        } else {
            startFBNative(context,"YOUR_FB_PLACEMENT_ID");
        }
    }

    public static void startFB(Context context,String id) {
        // A new ad object is made on each call. It is captured by the listener below so that
        // onAdLoaded can show this same instance.
        final InterstitialAd interstitialAd = new InterstitialAd(context, id);
        final long start=System.currentTimeMillis();
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                LOG.e("InterstitialAdWrapper",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                LOG.d("InterstitialAdWrapper","onAdLoaded");
                // Example: a load reported 6200 ms after start gives 6200 > 5000, so it is logged
                // as timed out and never shown. A load at 4800 ms is shown.
                if ((System.currentTimeMillis()-start)>TIME_OUT) {//time out
                    LOG.d("splash","onAdLoaded: time out");
                    return;
                }
                // The show call is wrapped so that an exception from the SDK is printed instead of
                // leaving the callback.
                try {
                    // Show the ad
                    interstitialAd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Loading is asynchronous. The method returns right away and the listener decides later
        // whether to show the ad.
        interstitialAd.loadAd();
    }

    /**
     * Takes no context or id. Both the listener and the load go through the static IronSource API,
     * so nothing here is tied to an activity.
     */
    public static void startIronSource() {
        final long start=System.currentTimeMillis();
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                // Same TIME_OUT rule as the other paths, measured from this method's call.
                if ((System.currentTimeMillis()-start)>TIME_OUT) {//time out
                    LOG.d("splash","onAdLoaded: time out");
                    return;
                }
                try {
                    // Shows the "DefaultRewardedVideo" placement. The try/catch keeps an SDK
                    // exception from leaving the callback.
                    IronSource.showInterstitial("DefaultRewardedVideo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             *
             * @param ironSourceError - An object which represents the reason of
             *                        loadInterstitial failure.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            /**
             * Invoked when the Interstitial Ad Unit has opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }

            /*
             * Invoked when the ad fails to show.
             *
             * @param ironSourceError - An object which represents the reason of showInterstitial
             * failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            /**
             * Invoked when end user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {

            }
            /**
             * Invoked when the Interstitial Ad closed
             */
            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }
        });
        // Starts the asynchronous load. Only onInterstitialAdReady acts; the other callbacks above
        // do nothing.
        IronSource.loadInterstitial();
    }

    public static void startAdmob(Context context,String adUnitId) {
        // Fully qualified because the short name InterstitialAd already refers to the Facebook
        // class imported above.
        final com.google.android.gms.ads.InterstitialAd interstitialAd=new com.google.android.gms.ads.InterstitialAd(context);
        final long start=System.currentTimeMillis();
        // The unit id is set before loadAd, and the request below is built with default settings.
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if ((System.currentTimeMillis()-start)>TIME_OUT) {//time out
                    LOG.d("splash","onAdLoaded: time out");
                    return;
                }
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });


        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * context is final so the listener can hand it to the dialog. It must be able to show a dialog
     * window, such as an Activity, because the dialog is shown from onAdLoaded.
     */
    public static void startFBNative(final Context context,String id) {
        final long start=System.currentTimeMillis();
        final NativeAd nativeAd = new NativeAd(context, id);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                LOG.d("InterstitialAdWrapper","fb native adError "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if ((System.currentTimeMillis()-start)>TIME_OUT) {//time out
                    LOG.d("splash","onAdLoaded: time out");
                    return;
                }

                // The dialog takes over the NativeAd. It builds its view in onCreate, and the ad
                // is unregistered and destroyed only when the dialog is dismissed.
                new SplashFbNativeAdDialog(context,nativeAd).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Splash-style dialog showing a loaded Facebook native ad with a skip button and a countdown
     * that closes it after about nine seconds. Dismissing it releases the ad.
     */
    private static class SplashFbNativeAdDialog extends Dialog {
        private NativeAd mNativeAd;

        /**
         * Message.what value for countdown ticks.
         */
        private final int TIME_MESSAGE = 1000;

        /**
         * Created in createView on the thread running onCreate. Ticks sent from the background
         * countdown thread are therefore handled on that thread's looper, where they can update
         * views. Set to null in dismiss.
         */
        private Handler mHandler;

        public SplashFbNativeAdDialog(@NonNull Context context, NativeAd mNativeAd) {
            super(context, R.style.MyDialog);
            this.mNativeAd = mNativeAd;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view is built here rather than in the constructor, so the countdown thread
            // starts only once the dialog is created.
            setContentView(createView());
        }

        private View createView() {
            // Inflated with no parent because it becomes the dialog's whole content view.
            View contentView = getLayoutInflater().inflate(R.layout.dialog_splash, null);
            // Create native UI using the ad metadata.
            final ImageView nativeAdIcon = contentView.findViewById(R.id.splash_native_icon);
            TextView nativeAdTitle = contentView.findViewById(R.id.splash_native_title);
            MediaView nativeAdMedia = contentView.findViewById(R.id.splash_media);
            TextView nativeAdBody = contentView.findViewById(R.id.splash_native_body);
            TextView nativeAdCallToAction = contentView.findViewById(R.id.splash_action);
            final TextView timeTextView= contentView.findViewById(R.id.splash_time);
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Each tick shows the remaining seconds as text. A negative value, sent only
                    // by the last tick (-1), dismisses the dialog.
                    if (msg.what == TIME_MESSAGE) {
                        if (timeTextView != null) {
                            if (msg.getData().getInt("time") < 0) {
                                SplashFbNativeAdDialog.this.dismiss();
                            }
                            timeTextView.setText((msg.getData().getInt("time") + "s"));
                        }
                    }
                    // Returning false lets Handler's own handleMessage run as well; that default
                    // does nothing.
                    return false;
                }
            });

            // Skip closes the dialog at once through the same dismiss, which also stops the tick
            // updates and releases the ad.
            Button skipButton= contentView.findViewById(R.id.splash_sikp);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashFbNativeAdDialog.this.dismiss();
                }
            });

            // Set the Text.
            nativeAdTitle.setText(mNativeAd.getAdTitle());
            nativeAdBody.setText(mNativeAd.getAdBody());
            nativeAdCallToAction.setText(mNativeAd.getAdCallToAction());

            // Download and display the ad icon.
            NativeAd.downloadAndDisplayImage(mNativeAd.getAdIcon(), nativeAdIcon);

            // Download and display the cover image.
            nativeAdMedia.setNativeAd(mNativeAd);
            // Add the AdChoices icon
            LinearLayout adChoicesContainer = contentView.findViewById(R.id.splash_adchoices);
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), mNativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            // Only views in this list are passed as click targets, so here the call-to-action view
            // alone takes clicks on the ad.
            clickableViews.add(nativeAdCallToAction);
            mNativeAd.registerViewForInteraction(
                    contentView, clickableViews);

            // Countdown: posts the remaining seconds once per second
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Trace: each pass decrements first, then sleeps one second and sends the
                    // value. Starting from 8, the values sent are 7, 6, ..., 0, -1, which is nine
                    // ticks over about nine seconds. After sending -1 the loop test fails and the
                    // thread ends.
                    int time=8;
                    while (time >= 0) {
                        time--;
                        try {
                            Thread.sleep(1000);
                            // A new Message and Bundle are made for each tick. They carry the
                            // value under the key "time" that handleMessage reads.
                            Message message = new Message();
                            message.what = TIME_MESSAGE;
                            Bundle bundle = new Bundle();
                            bundle.putInt("time",time);
                            message.setData(bundle);
                            // Ticks after dismiss are dropped here, while the loop itself keeps
                            // counting down to -1.
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            // An interrupted sleep is printed, and the loop carries on with the
                            // next value.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
            return contentView;
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Clearing mHandler stops further ticks reaching the view. The ad is released, and
            // clearing mNativeAd drops the dialog's reference to it.
            mHandler=null;
            if (mNativeAd != null) {
                mNativeAd.unregisterView();
                mNativeAd.destroy();
            }
            mNativeAd=null;
        }
    }
}
