/*
 * Builds a new bet entry for a match and a bet type with its status set to WAITING. The entry is
 * not stored in BetEntryCollection, so the caller must register it there if it is to be found by
 * id later.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.BetEntry;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IBetType;
import com.lorsatra.puchar.shared.IMatch;

public class BetEntryFactory {
    public static IBetEntry createBetEntry(IMatch match, IBetType betType) {
        BetEntry betEntry = new BetEntry();
        betEntry.setMatch(match);
        betEntry.setBetType(betType);
        betEntry.setBetStatus(IBetEntry.EBetStatus.WAITING);
        return betEntry;
    }
}
