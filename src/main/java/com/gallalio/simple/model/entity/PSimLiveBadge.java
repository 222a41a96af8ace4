/*
 * Carries a badge's numeric id, icon and background color exactly as given; nothing here checks
 * the color text, so a reader that parses it must handle malformed or null text itself.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A badge a live room may show; bgcolor is "#rrggbb".
 */
public class PSimLiveBadge implements Serializable {
    private int id;
    private String icon;
    private String bgcolor;

    public String getBgcolor() {
        return bgcolor;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }
}
