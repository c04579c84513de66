/*
 * Interns Match objects by id in a static map. getMatch creates and registers a Match with that id
 * on first request, so every caller shares one object per id. getValues returns an array snapshot
 * of all matches held.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Match;

import java.util.HashMap;

public class MatchCollection {

	private final static HashMap<String, Match> matches = new HashMap<String, Match>();
	
	public static Match getMatch(String id)
	{
		synchronized (matches) 
		{
			Match match = null;
			if ((match = matches.get(id)) == null)
			{
				match = new Match();
				match.setId(id);
				matches.put(id, match);
			}
			
			return match;
		}
	}
	
	public static Match[] getValues()
	{
		synchronized (matches) 
		{
			return matches.values().toArray(new Match[0]);
		}
	}
	
	public static int size()
	{
		return matches.size();
	}
}
