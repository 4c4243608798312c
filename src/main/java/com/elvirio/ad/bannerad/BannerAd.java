/*
 * A RelativeLayout that hosts a banner ad. It reads a placement id and an integer type from its
 * XML attributes. On loadAd it gets an IBannerEvent from the ShellInterface, passing itself as the
 * container along with the listener, and asks the event to load at a size chosen by type. destroy
 * drops the listener and releases the event, and a later loadAd replaces any event held.
 */
package com.elvirio.ad.bannerad;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvirio.R;
import com.elvirio.ad.bannerad.event.IBannerEvent;
import com.elvirio.ad.base.Ad;
import com.elvirio.interfaces.ShellInterface;
import com.elvirio.shell.utils.LoadDex;
import com.elvirio.util.NotProguard;

@NotProguard
public class BannerAd extends RelativeLayout implements Ad {


    private final String TAG = "BannerAd";

    private String placementId;
    private BannerAdListener listener;

    private int type;

    private IBannerEvent bannerEvent;

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled once both attributes are read; it must not be used after
        // that.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ad_timing);
        if (a.hasValue(R.styleable.ad_timing_placement_id)) {
            placementId = a.getString(R.styleable.ad_timing_placement_id);
        }
        if (a.hasValue(R.styleable.ad_timing_type)) {
            // type stays 0 when the attribute is absent, and in loadAd only the value 11 changes
            // the size.
            type = a.getInt(R.styleable.ad_timing_type, 0);

        }
        a.recycle();

    }


    public void setPlacementId(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // Only the first non-empty id is kept, so an id set in XML wins over this setter and later
        // calls are ignored.
        if (TextUtils.isEmpty(this.placementId))
            this.placementId = placementId;
    }

    /**
     * Empty override, so click listeners passed to this view are never registered on it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {

    }


    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        LoadDex loadDex = LoadDex.getInstance(getContext());
        // A null LoadDex returns without telling the listener, unlike the null-interface case
        // below.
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
        // placementId may still be null here if neither XML nor setPlacementId supplied one. The
        // listener is taken at this point, so one set afterwards is not handed to this event.
        bannerEvent = si.getBannerEvent(getContext(), placementId, this, listener);
        if (bannerEvent == null) {
            return;
        }
        // The size defaults to 320x50. A type of 11 gives 320x100, and any other type keeps the
        // default.
        int width = 320;
        int height = 50;
        switch (type) {
            case 11:
                height = 100;
                break;
        }

        bannerEvent.load(width, height);

    }

    @Override
    public void destroy() {
        listener = null;
        // Nulling the event after destory makes a second destroy call a no-op.
        if (bannerEvent != null) {
            bannerEvent.destory();
            bannerEvent = null;
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
