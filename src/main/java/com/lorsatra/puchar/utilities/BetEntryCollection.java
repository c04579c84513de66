/*
 * Keeps a process-wide map from id to bet entry, with every access synchronized on the map.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.BetEntry;
import com.lorsatra.puchar.shared.IBetEntry;

import java.util.HashMap;

public class BetEntryCollection {

    private final static HashMap<String, IBetEntry> bets = new HashMap<String, IBetEntry>();

    public static BetEntry getBetEntry(String id) {
        synchronized (bets) {
            BetEntry b = (BetEntry) bets.get(id);
            // An unknown id gets a new empty entry stored under it, so repeated lookups of that id
            // return one shared object.
            if (b == null) {
                b = new BetEntry(null, null);
                bets.put(id, b);
            }
            return b;
        }
    }

    public static void setBetEntry(String id, IBetEntry be) {
        synchronized (bets) {
            bets.put(id, be);
        }

    }
}
