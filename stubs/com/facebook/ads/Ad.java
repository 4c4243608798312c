/** Stand-in for the Audience Network's ad type: each ad object its listeners report on. */
package com.facebook.ads;

public interface Ad {
}
