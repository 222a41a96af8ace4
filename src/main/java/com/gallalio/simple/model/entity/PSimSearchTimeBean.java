/*
 * Holds one day tab: the label, the value sent to the search, the match count and whether the tab
 * is picked, filled either by the constructor or by the setters.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A day tab of the score search: text shown, value sent, matches on that day.
 */
public class PSimSearchTimeBean implements Serializable {
    private String text;
    private String value;
    private int count;
    /**
     * The flag is kept on each item, so when one tab is picked the caller must clear the others;
     * nothing here enforces a single selection.
     */
    private boolean selected;

    /**
     * The empty constructor leaves both texts null, count at 0 and selected false.
     */
    public PSimSearchTimeBean() {
    }

    public PSimSearchTimeBean(String text, String value, int count, boolean selected) {
        this.text = text;
        this.value = value;
        this.count = count;
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
