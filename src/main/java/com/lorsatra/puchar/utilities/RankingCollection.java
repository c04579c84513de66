package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Ranking;

import java.util.Collection;
import java.util.HashMap;

public class RankingCollection {

    private static final HashMap<String, Ranking> ranking = new HashMap<String, Ranking>();

    /**
     * Get-or-create under the map lock; every distinct id, including null, gets its own lasting
     * Ranking.
     */
    public static Ranking getRanking(String id) {
        synchronized (ranking) {
            Ranking rank = ranking.get(id);
            if(rank == null){
                rank = new Ranking();
                ranking.put(id, rank);
            }
            return rank;
        }
    }

    /**
     * Returns the live map view, not a copy, taken without the lock.
     */
    public static Collection<Ranking> getValues() {
        return ranking.values();
    }

    public static int size(){
        return ranking.size();
    }
}
