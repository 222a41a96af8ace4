/*
 * A compact plan entry for the expert page. Its predictions reuse PSimGetExpertPlan.Prediction, so
 * match rows share one type with the full plan detail. Every field has both a getter and a setter,
 * and the object fields start null until set.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A plan on an expert's page; plan_status is "1" to "4" as in PSimRedFormPlans.
 */
public class PSimGetExpertHomePlan implements Serializable {
    private String id;
    /**
     * Text, so it is compared by equals against codes such as "1".
     */
    private String plan_status;
    private String title;
    private String publish_time;
    /**
     * An int here, whereas PSimEventRankBean keeps sport_id as a String. Compare it with 1 or 2 as
     * numbers.
     */
    private int sport_id;
    /**
     * A whole-number price that stays 0 when missing, so a missing price and a zero price look the
     * same.
     */
    private int unlock_price;
    private List<PSimGetExpertPlan.Prediction> predictions;

    public String getId() {
        return id;
    }

    public String getPlan_status() {
        return plan_status;
    }

    public List<PSimGetExpertPlan.Prediction> getPredictions() {
        return predictions;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getSport_id() {
        return sport_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUnlock_price() {
        return unlock_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlan_status(String plan_status) {
        this.plan_status = plan_status;
    }

    public void setPredictions(List<PSimGetExpertPlan.Prediction> predictions) {
        this.predictions = predictions;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlock_price(int unlock_price) {
        this.unlock_price = unlock_price;
    }
}
