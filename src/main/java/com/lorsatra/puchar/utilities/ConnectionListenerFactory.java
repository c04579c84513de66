/*
 * Hands out one shared KSWConnListener as the app's IConnectionListener, and the private
 * constructor prevents instances of the factory.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.comm.KSWConnListener;
import com.lorsatra.puchar.shared.IConnectionListener;

public class ConnectionListenerFactory {
    private final static KSWConnListener listener = new KSWConnListener();

    private ConnectionListenerFactory() {

    }

    public static IConnectionListener getListener() {

        return listener;
    }

    /**
     * Sets the shared listener's refresh rate to Integer.MAX_VALUE-1.
     */
    public static void changeTimer(){listener.changeRefreshRate(Integer.MAX_VALUE-1);}

}
