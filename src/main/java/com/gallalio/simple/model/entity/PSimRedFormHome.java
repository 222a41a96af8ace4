package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The tips home: the best experts by win rate, with the number of experts and of plans on sale.
 */
public class PSimRedFormHome implements Serializable {
    private ArrayList<PSimRedFormExpert> experts;
    private int expert_count;
    private int plan_count;

    public ArrayList<PSimRedFormExpert> getExperts() {
        return experts;
    }

    public int getExpert_count() {
        return expert_count;
    }

    public int getPlan_count() {
        return plan_count;
    }
}
