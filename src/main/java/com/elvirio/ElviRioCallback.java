/*
 * Wraps the callback through which the SDK init reports either success or an error message.
 */
package com.elvirio;

import com.elvirio.util.NotProguard;

@NotProguard
public class ElviRioCallback {

    /**
     * Answer of the SDK init.
     */
    @NotProguard
    public interface Callback {

        void onError(String error);

        void onSuccess();
    }
}
