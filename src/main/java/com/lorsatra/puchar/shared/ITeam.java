/*
 * Describes a team by its name, description, flag URL and team flag string.
 */
package com.lorsatra.puchar.shared;

public interface ITeam {

    String getFlagUrl();

    String getTeamFlag();

    String getDescription();

    String getName();
}
