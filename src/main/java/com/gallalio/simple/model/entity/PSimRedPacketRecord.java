/*
 * Holds one line of a red packet's draw list: the drawer's nickname, the kind of share, its icon
 * and its coin amount.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Who drew a red packet; category is "gift" or "gold".
 */
public class PSimRedPacketRecord implements Serializable {
    private String nick_name;
    private String category;
    private String icon;
    /**
     * A plain int, so it reads 0 when never set; check category before showing this value as
     * coins.
     */
    private int gold_amount;

    public String getCategory() {
        return category;
    }

    public int getGold_amount() {
        return gold_amount;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGold_amount(int gold_amount) {
        this.gold_amount = gold_amount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
