package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The sign-in state for the sign dialog: checkin_coins are the coins of each day, checkin_nth the day
 * in turn, checkin_nth_status "apply" (signed), "supply" (may sign late) or "check" (may sign),
 * is_checkin 1 when signed today.
 */
public class PSimTaskInfo implements Serializable {
    private int is_checkin;
    private int checkin_nth;
    private String checkin_nth_status;
    private List<String> checkin_coins;

    public List<String> getCheckin_coins() {
        return checkin_coins;
    }

    public int getCheckin_nth() {
        return checkin_nth;
    }

    public String getCheckin_nth_status() {
        return checkin_nth_status;
    }

    public int getIs_checkin() {
        return is_checkin;
    }

    public void setCheckin_coins(List<String> checkin_coins) {
        this.checkin_coins = checkin_coins;
    }

    public void setCheckin_nth(int checkin_nth) {
        this.checkin_nth = checkin_nth;
    }

    public void setCheckin_nth_status(String checkin_nth_status) {
        this.checkin_nth_status = checkin_nth_status;
    }

    public void setIs_checkin(int is_checkin) {
        this.is_checkin = is_checkin;
    }
}
