/*
 * Receives a native ad's failure as a message, such as "error placementId".
 */
package com.elvirio.ad.nativead;

import com.elvirio.util.NotProguard;

@NotProguard
public interface NativeAdListener {

    void onADFail(String error);
}
