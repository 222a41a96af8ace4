package com.gallalio.simple.eventbus;

/**
 * Posted by PSimQuizSubmitDialog after a vote; tg is the tag the quiz list gave the dialog, so the
 * list that opened it reloads.
 */
public class PSimQuizVoteEvent {

    private final String tg;

    public PSimQuizVoteEvent(String tg) {
        this.tg = tg;
    }

    public String getTg() {
        return tg;
    }
}
