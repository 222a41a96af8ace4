package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A plan result; plan_status 1 to 4 as in PSimRedFormPlans.
 */
public class PSimRedFormPlan implements Serializable {
    private int plan_status;

    public int getPlan_status() {
        return plan_status;
    }

    public void setPlan_status(int plan_status) {
        this.plan_status = plan_status;
    }
}
