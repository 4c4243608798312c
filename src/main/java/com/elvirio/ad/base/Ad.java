/*
 * Common surface of the SDK's ad types: load, release and read the placement id.
 */
package com.elvirio.ad.base;

import com.elvirio.util.NotProguard;

@NotProguard
public interface Ad {

    void loadAd();

    void destroy();

    String getPlacementId();
}
