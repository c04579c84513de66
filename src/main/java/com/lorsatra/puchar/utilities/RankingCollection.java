/*
 * Holds one shared Ranking per string id in a static map, creating an empty Ranking on first
 * lookup so that later calls with the same id get the same object. getRanking and getValues both
 * synchronize on the map.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Ranking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class RankingCollection {

    private static final HashMap<String, Ranking> ranking = new HashMap<String, Ranking>();

    public static Ranking getRanking(String id) {
        synchronized (ranking) {
            Ranking rank = ranking.get(id);
            // HashMap accepts a null key, so a null id also maps to a single shared Ranking.
            if(rank == null){
                rank = new Ranking();
                ranking.put(id, rank);
            }
            return rank;
        }
    }

    /**
     * Returns a copy taken under the map lock.
     */
    public static Collection<Ranking> getValues() {
        synchronized (ranking) {
            return new ArrayList<Ranking>(ranking.values());
        }
    }

    public static int size(){
        return ranking.size();
    }
}
