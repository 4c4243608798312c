/*
 * Receives a banner's load failure as a message, such as "empty placementId".
 */
package com.elvirio.ad.bannerad;

import com.elvirio.util.NotProguard;

@NotProguard
public interface BannerAdListener {

    void onADFail(String error);
}
