/*
 * Lazily creates one ErrorListener on the first getListener call and returns that same instance,
 * typed as IServiceErrorListener, to every later caller, while the private constructor prevents
 * instantiation.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.comm.ErrorListener;
import com.lorsatra.puchar.shared.IServiceErrorListener;

public class ServiceErrorListenerFactory {

    private static ErrorListener listener = null;

    private ServiceErrorListenerFactory() {
    }

    public static IServiceErrorListener getListener() {
        if (listener == null) {
            listener = new ErrorListener();
        }
        return listener;
    }

}
