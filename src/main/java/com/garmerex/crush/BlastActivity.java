/*
 * Hosts the game on top of the cocos2d-x base activity and answers the game's GameObserver
 * callbacks for banner, native ("ori"), full-screen and gift ads, the leaderboard, score
 * submission, store rating and exit. onCreate registers the activity in DreamPub and lays a
 * full-screen FrameLayout over the game, and three seconds later initData starts the ad and
 * analytics SDKs, builds the wrappers and launches Google sign-in. The ad callbacks that touch a
 * wrapper check isInited first, so requests made before setup do nothing or report false. The best
 * level lives in the package-named SharedPreferences under "lev", written by googleSubmit and read
 * by onConnected.
 */
package com.garmerex.crush;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.FrameLayout;

import com.elvirio.ElviRio;
import com.elvirio.ElviRioCallback;
import com.applovin.sdk.AppLovinSdk;
import com.garmerex.blast.BannerWrapper;
import com.garmerex.blast.ExitDialog;
import com.garmerex.blast.ExitWrapper;
import com.garmerex.blast.FullAdWrapper;
import com.garmerex.blast.GameObserver;
import com.garmerex.blast.GiftWrapper;
import com.garmerex.blast.InterstitialAdWrapper;
import com.garmerex.blast.LOG;
import com.garmerex.blast.OriAdWrapper;
import com.garmerex.crush.blast.puzzle.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.help.plugin.DreamPub;

public class BlastActivity extends AppActivity implements GameObserver {
    private static final String TAG = "BlastActivity";
    /**
     * Only RC_SIGN_IN is acted on in onActivityResult; the leaderboard screen's result code is
     * passed to the superclass and otherwise ignored.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD_UI = 9004;
    private GoogleSignInClient mGoogleSignInClient;
    private LeaderboardsClient mLeaderboardsClient;
    private FrameLayout mAdFrameLayout;
    private BannerWrapper mBannerWrapper;
    private OriAdWrapper mOriAdWrapper;
    private FullAdWrapper mFullAdWrapper;
    private GiftWrapper mGiftWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DreamPub's static fields are pointed at this activity before any other setup, so the
        // game side can reach the GameObserver methods below.
        DreamPub._activity = this;
        DreamPub.gameObserver = this;
        // The overlay matches the parent in both directions and sits above the game view; initData
        // hands it to BannerWrapper and OriAdWrapper as their container.
        mAdFrameLayout = new FrameLayout(this);
        getWindow().addContentView(mAdFrameLayout,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // SDK setup is deferred so it does not slow down the game start
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An activity closed within the 3 s sets up nothing.
                if (!isDestroyed()) initData();
            }
        }, 3000);

    }

    /**
     * isFirst only serves oriadCanPlay; isInited turns true at the very end of initData and is
     * read by the game callbacks and lifecycle methods.
     */
    private boolean isFirst = true;
    private boolean isInited = false;

    /**
     * Runs once, on the main thread's Handler. The wrappers are built before isInited becomes
     * true, so any callback that passes the isInited check finds them non-null. Sign-in is started
     * last and its result comes back through onActivityResult.
     */
    private void initData() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        AppLovinSdk.initializeSdk(this);
        ExitWrapper.init(this);
        // Both callbacks are empty, so the outcome of this init is ignored.
        ElviRio.init(this, new ElviRioCallback.Callback() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        mBannerWrapper = new BannerWrapper(this, mAdFrameLayout);
        mOriAdWrapper = new OriAdWrapper(this, mAdFrameLayout);
        mFullAdWrapper = new FullAdWrapper(this);
        mGiftWrapper = new GiftWrapper(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        InterstitialAdWrapper.start(this);
        // Uses the default games sign-in options, and the sign-in screen is launched on every init
        // whether or not an account is already cached.
        GoogleSignInOptions signInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, signInOption);
        startSignInIntent();
        isInited = true;
    }

    private void startSignInIntent() {
        // The client is null until initData runs, so a leaderboard request made before setup
        // starts nothing.
        if (mGoogleSignInClient != null)
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Called only from onDestroy; when the sign-out task completes, onDisconnected clears the
     * leaderboards client.
     */
    private void signOut() {
        if (mGoogleSignInClient != null)
            mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    onDisconnected();
                }
            });
    }

    /**
     * This checks the account cached by Google Sign-In, not mLeaderboardsClient, so
     * showLeaderboard requires both.
     */
    private boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mLeaderboardsClient = getLeaderboardsClient(googleSignInAccount);
        // The best level, which googleSubmit stores even when signed out, is submitted now.
        long level = getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("lev", 0);
        if (level > 0)
            mLeaderboardsClient.submitScore(getString(R.string.leaderboard_highlevel), level);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result or an unsuccessful one, including cancellation, shows the sign-in error
        // dialog and leaves mLeaderboardsClient unchanged.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                onConnected(result.getSignInAccount());
            } else {
                handleException(getString(R.string.signin_other_error));
            }
        }
    }

    private LeaderboardsClient getLeaderboardsClient(GoogleSignInAccount googleSignInAccount) {
        return Games.getLeaderboardsClient(this, googleSignInAccount);
    }

    /**
     * Without a client or a signed-in account it starts sign-in instead; the leaderboard can then
     * open on a later call, once onConnected has set the client.
     */
    private void showLeaderboard() {
        if (mLeaderboardsClient != null && isSignedIn()) {
            mLeaderboardsClient.getLeaderboardIntent(getString(R.string.leaderboard_id))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    handleException(getString(R.string.leaderboards_exception));
                }
            });
        } else {
            startSignInIntent();
        }
    }

    /**
     * The single OK button has no listener, so it only dismisses the dialog.
     */
    private void handleException(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");
        mLeaderboardsClient = null;
    }

    @Override
    public void pauseGame() {
    }

    @Override
    public void resumeGame() {

    }

    /**
     * Confirming finishes the activity, then kills the process and calls System.exit(0).
     */
    private ExitDialog.ExitListener exitListener = new ExitDialog.ExitListener() {
        @Override
        public void confirm() {
            LOG.d(TAG, "confirm: ");
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    };

    @Override
    public void exit() {
        // Before init the exit request is dropped; runOnUiThread runs the dialog on the main
        // thread even when the game calls from another thread.
        if (!isInited) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LOG.d(TAG, "exit: ");
                ExitWrapper.show(exitListener);
            }
        });
    }

    @Override
    public void showBanner() {
        if (!isInited) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerWrapper.refresh();
            }
        });
    }

    @Override
    public boolean oriadCanPlay() {
        // The very first query is always declined
        if (isFirst) {
            isFirst = false;
            return false;
        }
        // isFirst is cleared before the init check, so the one forced decline is spent on the
        // first call even if setup has not finished.
        if (!isInited) return false;
        return mOriAdWrapper.canShow();
    }

    @Override
    public void oriadPlay(final long x, final long y, final long width, final long height) {
        if (!isInited) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOriAdWrapper.show((int) x, (int) y, (int) width, (int) height);
                mBannerWrapper.hide();
            }
        });
    }

    @Override
    public void oriadHide() {
        if (!isInited) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOriAdWrapper.hide();
                mBannerWrapper.show();
            }
        });
    }

    @Override
    public boolean oriAdCanPlayWithFull() {
        LOG.d(TAG, "oriAdCanPlayWithFull: ");
        // The && short-circuit keeps mFullAdWrapper, which is null before init, from being
        // touched.
        return isInited && mFullAdWrapper.canShow();
    }

    @Override
    public void showFullAd() {
        LOG.d(TAG, "showFullAd: ");
        if (!isInited) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFullAdWrapper.show();
            }
        });
    }

    /**
     * showFullAd0 and showFullAd1 only log and show nothing.
     */
    @Override
    public void showFullAd0() {
        LOG.d(TAG, "showFullAd0: ");

    }

    @Override
    public void showFullAd1() {
        LOG.d(TAG, "showFullAd1: ");

    }

    @Override
    public boolean giftAdCanPlay() {
        if (!isInited) return false;
        // Reports playable if either a gift ad or a full-screen ad is ready, matching the fallback
        // order in giftAdPlay.
        return mGiftWrapper.canShow() || mFullAdWrapper.canShow();
    }

    @Override
    public void giftAdPlay() {
        if (!isInited) return;
        // mGiftWrapper.show() runs on the calling thread, unlike the full-screen fallback; a true
        // return ends the method there.
        if (mGiftWrapper.show()) return;
        // Fall back to a full-screen ad when no gift ad was shown
        if (mFullAdWrapper.canShow()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFullAdWrapper.show();
                }
            });
        }
    }

    @Override
    public void googleShow() {
        LOG.d(TAG, "googleShow: ");
        showLeaderboard();
    }

    @Override
    public void rate() {
        // Tries the market: scheme first, then the web store page; if no activity resolves either
        // intent, nothing happens.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = getPackageManager();
        if (pm.resolveActivity(goToMarket, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(goToMarket);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void googleSubmit(long stage, long levelInStage) {
        // Overall level index, 48 levels per stage
        long level = stage * 48 + levelInStage;
        // "lev" holds the highest overall index recorded so far. For example, stage 2 and level 5
        // give 2*48 + 5 = 101. Only a strictly higher value is stored, reported and submitted, so
        // replaying earlier levels sends nothing.
        long max = getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("lev", 0);
        if (level > max) {
            // commit writes synchronously, so the new best is on disk before the analytics event
            // and the submit.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putLong("lev", level).commit();
            Map<String, String> map = new HashMap<>();
            // The event's attribute key is the level number and its value is the device's
            // ANDROID_ID.
            map.put(String.valueOf(level), Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));
            MobclickAgent.onEvent(this, "gameLevel", map);
            // Without a sign-in the level is still stored as the best, and onConnected submits it
            // after the next sign-in.
            if (mLeaderboardsClient != null)
                mLeaderboardsClient.submitScore(getString(R.string.leaderboard_highlevel), level);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LOG.d(TAG, "onPause: ");
        // The gift wrapper and the ad SDK are paused only after init, while analytics pause and
        // resume are reported on every call.
        if (isInited) {
            mGiftWrapper.onPause();
            IronSource.onPause(this);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(TAG, "onResume: ");
        reportSecendLaunch();
        reportFB();
        if (isInited) {
            mGiftWrapper.onResume();
            IronSource.onResume(this);
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Installation of the other package is tested by looking up its package info;
     * NameNotFoundException means it is absent. Because "reportFB" is set after the first check,
     * one of the two events is sent once per install.
     */
    private void reportFB() {
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("reportFB", false)) return;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.facebook.katana", 0);
            if (pi != null) MobclickAgent.onEvent(getApplicationContext(), "HasFaceBook");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MobclickAgent.onEvent(getApplicationContext(), "HasNoFaceBook");
        }
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("reportFB", true).commit();
    }

    /**
     * The first resume stores the current time under "SecendLaunch", and each later resume
     * compares against it. For example, a resume 25 h later gives 90,000,000 ms, which is above
     * 86,400,000, so the event is sent and the "reportSecendLaunch" flag stops further checks;
     * resumes within 24 h send nothing.
     */
    private void reportSecendLaunch() {
        if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("reportSecendLaunch", false)) return;
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("SecendLaunch", 0) == 0) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putLong("SecendLaunch", System.currentTimeMillis()).commit();
        }
        if (System.currentTimeMillis() - getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong("SecendLaunch", 0) > 24 * 60 * 60 * 1000) {
            MobclickAgent.onEvent(getApplicationContext(), "SecendLaunch");
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("reportSecendLaunch", true).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the activity is destroyed before initData ran, there is nothing to release. Otherwise
        // the wrappers are torn down and the account is signed out.
        if (isInited) {
            ExitWrapper.destory();
            mBannerWrapper.destory();
            mOriAdWrapper.destory();
            mFullAdWrapper.destory();
            mGiftWrapper.onDestroy();
            signOut();
        }
    }
}
