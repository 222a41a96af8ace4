package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The experts of the tips pages; count is the number of all experts.
 */
public class PSimRedFormExpertList implements Serializable {
    private int count;
    private ArrayList<PSimRedFormExpert> list;

    public int getCount() {
        return count;
    }

    public ArrayList<PSimRedFormExpert> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<PSimRedFormExpert> list) {
        this.list = list;
    }
}
