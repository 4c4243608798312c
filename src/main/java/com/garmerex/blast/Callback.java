/*
 * Callback interface that hands a View to its listener.
 */
package com.garmerex.blast;

import android.view.View;

public interface Callback {
    void onCallback(View view);
}
