/*
 * Keeps one shared ProbeModel per integer id in a static map, creating and registering a new one
 * with that id the first time it is requested. Lookup and creation run under the map's lock, and
 * getValues returns an array snapshot of the current probes.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.ProbeModel;

import java.util.HashMap;

public class ProbeCollection {

    private static final HashMap<Integer, ProbeModel> polls = new HashMap<Integer, ProbeModel>();

    public static ProbeModel getProbe(int id) {
        synchronized (polls) {
            ProbeModel poll = polls.get(id);
            if (poll == null) {
                poll = new ProbeModel();
                poll.setId(id);
                polls.put(id, poll);
            }
            return poll;
        }
    }

    public static ProbeModel[] getValues() {
        synchronized (polls) {
            return polls.values().toArray(new ProbeModel[0]);
        }
    }

    public static int size(){
        return polls.size();
    }
}
