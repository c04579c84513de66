/*
 * Keeps a process-wide map from duel id to Duel, synchronized on the map, and supports on-demand
 * creation, array snapshots, removal and clearing.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Duel;
import com.lorsatra.puchar.shared.IDuel;

import java.util.HashMap;

public class DuelCollection {
    private final static HashMap<String, Duel> duels = new HashMap<String, Duel>();

    public static Duel getDuel(String id) {
        synchronized (duels) {
            Duel d = duels.get(id);
            // An unknown id gets a new duel with UNRESOLVED status, no host or guest and that id
            // set, stored so that later lookups share it.
            if (d == null) {
                d = new Duel(IDuel.EDuelStatus.UNRESOLVED,null,null);
                d.setId(id);
                duels.put(id, d);
            }
            return d;
        }
    }

    public static IDuel[] getValues() {
        synchronized (duels) {
            // Copies the values into an array, so callers can iterate while the map changes; the
            // order is unspecified.
            return duels.values().toArray(new IDuel[0]);
        }
    }

    public static void clear() {
        synchronized (duels) {
            duels.clear();
        }
    }

    public static int size() {
        synchronized (duels) {
            return duels.size();
        }
    }

    public static void removeDuel(IDuel duel) {
        synchronized (duels) {
            // The argument must be a Duel or the cast throws ClassCastException, and the entry is
            // removed by that duel's id.
            Duel d = (Duel)duel;
            duels.remove(d.getId());
        }
    }
}
