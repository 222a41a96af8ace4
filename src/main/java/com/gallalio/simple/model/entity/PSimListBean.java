/*
 * Pairs one page of short videos with a total count; the list stays null until set, and getList
 * returns the stored list itself rather than a copy.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of short videos.
 */
public class PSimListBean implements Serializable {
    private ArrayList<PSimShortVideo> list;
    private int total;

    public ArrayList<PSimShortVideo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<PSimShortVideo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
