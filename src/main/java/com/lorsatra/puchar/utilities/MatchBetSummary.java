/*
 * Holds bet summaries keyed by the id of their Match until each is read once. Adding a summary
 * replaces any earlier one for that match. getBetSummary removes the entry it returns and yields
 * null for an unknown key.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.shared.IBetSummary;

import java.util.HashMap;

public class MatchBetSummary 
{
	private static HashMap<String, IBetSummary> summaries = new HashMap<String, IBetSummary>(); 
	
	public static void addMatchBetSummary(IBetSummary entry) 
	{
		Match match = (Match)entry.getMatch();
		
		synchronized (summaries) 
		{
			summaries.put(match.getId(), entry);
		}
	}
	
	public static IBetSummary getBetSummary(String key)
	{
		synchronized (summaries) 
		{
			IBetSummary retSummary = summaries.get(key);
			summaries.remove(key);
			return retSummary;
		}
	}

}
