/*
 * Builds a fresh, unshared Ranking tied to a given match and first index, returned as an IRanking,
 * and stores nothing.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Ranking;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IRanking;

public class RankingFactory {

    public static IRanking getRankingForMatch(IMatch match, int index) {
        Ranking ranking = new Ranking();
        ranking.setMatch(match);
        ranking.setFirstIndex(index);
        return ranking;
    }
}
