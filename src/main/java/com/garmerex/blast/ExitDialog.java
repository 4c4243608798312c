/*
 * Exit confirmation dialog that may show a native ad. The confirm button only calls the
 * ExitListener and leaves dismissal to it, while cancel dismisses the dialog. When a native ad was
 * given, it is rendered into the ad container; otherwise the container is hidden.
 */
package com.garmerex.blast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garmerex.crush.blast.puzzle.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class ExitDialog extends Dialog {
    private NativeAd mNativeAd;

    public void setExitListener(ExitListener listener) {
        mExitListener = listener;
    }

    private ExitListener mExitListener;

    public ExitDialog(@NonNull Context context, NativeAd nativeAd) {
        super(context, R.style.MyDialog);
        mNativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        Button confirm = findViewById(R.id.exit_confirm_button);
        Button cancel = findViewById(R.id.exit_cancel_button);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExitListener != null)
                    mExitListener.confirm();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        if (mNativeAd != null) {
            LOG.d("ExitDialog", "onCreate: ");
            nativeAdContainer.setVisibility(View.VISIBLE);
            mNativeAd.unregisterView();
            nativeAdContainer.removeAllViews();
            View adView = CustomNativeAdView.render(getContext(), mNativeAd, NativeAdView.Type.HEIGHT_300);
            nativeAdContainer.addView(adView);
        } else {
            // GONE removes the container's space, so the buttons lay out as if there were no ad
            // area.
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Receives the confirm tap; the dialog stays open unless the listener dismisses it or ends the
     * activity.
     */
    public interface ExitListener {
        void confirm();
    }
}
