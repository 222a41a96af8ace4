package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of expert plans; count is the number of all plans.
 */
public class PSimRedFormExpertPlanList implements Serializable {
    private int count;
    private ArrayList<PSimRedFormPlans> list;

    public int getCount() {
        return count;
    }

    public ArrayList<PSimRedFormPlans> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<PSimRedFormPlans> list) {
        this.list = list;
    }
}
