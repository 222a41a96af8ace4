package com.gallalio.simple.interfaces;

/**
 * Told which league or team was picked in the score search. leagueId or teamId is "" when the
 * pick is of the other kind.
 */
public interface PsimScoreHistoryItemCallback {
    void selectSearch(String title, int sportId, String leagueId, String teamId);
}
