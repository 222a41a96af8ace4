/*
 * Carries one expert plan for list display: its id, title, sport, status, unlock price and publish
 * time. The expert and the predictions reuse the nested types of PSimGetExpertPlan, so both
 * classes depend on that type's shape.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An expert plan in a list. plan_status: 0 not started, 1 running, 2 won (red), 3 lost (black), 4 void.
 */
public class PSimRedFormPlans implements Serializable {
    private int id;
    /**
     * The values follow the class comment; PSimRedFormPlan holds the same status on its own.
     */
    private int plan_status;
    private int sport_id;
    /**
     * A plain int, so a plan whose price was never set reads 0.
     */
    private int unlock_price;
    private String title;
    /**
     * Kept as text exactly as received; nothing here parses it.
     */
    private String publish_time;
    /**
     * Shares the type PSimGetExpertPlan.Expert, so a change to that type changes this plan as
     * well.
     */
    private PSimGetExpertPlan.Expert expert;
    /**
     * It has no initializer, so it is null until set, and getPredictions hands back the held list
     * itself.
     */
    private List<PSimGetExpertPlan.Prediction> predictions;

    public PSimGetExpertPlan.Expert getExpert() {
        return expert;
    }

    public int getId() {
        return id;
    }

    public int getPlan_status() {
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

    public void setExpert(PSimGetExpertPlan.Expert expert) {
        this.expert = expert;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlan_status(int plan_status) {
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
