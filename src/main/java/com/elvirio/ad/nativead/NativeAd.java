/*
 * A layout-based native ad that follows the same path as BannerAd. It reads a placement id and a
 * type from XML attributes. On loadAd it gets an INativeEvent from the ShellInterface, with itself
 * as the container and the current listener, and loads it at a size chosen by type. destroy
 * releases the event and drops the listener.
 */
package com.elvirio.ad.nativead;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elvirio.R;
import com.elvirio.ad.base.Ad;
import com.elvirio.ad.nativead.event.INativeEvent;
import com.elvirio.interfaces.ShellInterface;
import com.elvirio.shell.utils.LoadDex;
import com.elvirio.util.NotProguard;

/**
 * natvie ad 即将被移除
 */
@Deprecated
@NotProguard
public class NativeAd extends RelativeLayout implements Ad {


    private final String TAG = "NativeAd";

    private String placementId;
    private NativeAdListener listener;

    /**
     * type defaults to 0 when the XML attribute is absent, which keeps the 300x250 size in loadAd.
     */
    private int type;
    private INativeEvent nativeEvent;


    @Deprecated
    @NotProguard
    public NativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ad_timing);
        if (a.hasValue(R.styleable.ad_timing_placement_id)) {
            placementId = a.getString(R.styleable.ad_timing_placement_id);
        }
        if (a.hasValue(R.styleable.ad_timing_type)) {
            type = a.getInt(R.styleable.ad_timing_type, 0);
        }
        a.recycle();
    }


    @Deprecated
    @NotProguard
    public void setPlacementId(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // The first non-empty id wins, so an id already read from XML cannot be replaced here.
        if (TextUtils.isEmpty(this.placementId))
            this.placementId = placementId;
    }

    @Override
    @Deprecated
    @NotProguard
    public void loadAd() {
        LoadDex loadDex = LoadDex.getInstance(getContext());
        // A null LoadDex returns silently, without a listener callback.
        if (loadDex == null) {
            return;
        }
        ShellInterface si = loadDex.getInterface();
        if (si == null) {
            if (listener != null) {
                listener.onADFail("empty ShellInterface");
            }
            return;
        }
        // This is the four-argument getNativeEvent that takes this view as container, unlike the
        // three-argument form used by NativeAdLoader.
        nativeEvent = si.getNativeEvent(getContext(), placementId, this, listener);
        if (nativeEvent == null) {
            return;
        }
        // The size defaults to 300x250. Only type LARGENATIVEIMG (21) switches it to 1200x627, so
        // SMALLNATIVEIMG and every other value stay at 300x250.
        int width = 300;
        int height = 250;
        switch (type) {
            case NativeAdLoader.LARGENATIVEIMG:
                width = 1200;
                height = 627;
                break;
        }
        nativeEvent.load(width, height);
    }

    /**
     * The listener must be set before loadAd, which passes the value it holds at that moment to
     * the event.
     */
    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    @Deprecated
    @NotProguard
    public void destroy() {
        if (nativeEvent != null) {
            nativeEvent.destory();
            // Nulling the event makes a repeated destroy call a no-op.
            nativeEvent = null;
        }
        listener = null;
    }

    @Override
    @Deprecated
    public String getPlacementId() {
        return placementId;
    }

}
