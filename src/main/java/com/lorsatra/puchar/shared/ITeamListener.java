/*
 * Callback that receives an array of teams in a single call.
 */
package com.lorsatra.puchar.shared;

public interface ITeamListener {
    void onTeams(ITeam[] teams);
}
