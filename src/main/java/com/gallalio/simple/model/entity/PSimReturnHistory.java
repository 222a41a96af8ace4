/*
 * Holds one returned red packet for the history list: its kind, icon, amount, coin amount, sender
 * nickname and time, each as a plain field with a getter and setter.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A red packet returned to the user. The JSON names are camelCase; snake_case is accepted too. category is "gift" or "gold".
 */
public class PSimReturnHistory implements Serializable {
    private String category;
    private String icon;
    /**
     * It has no annotation, so its JSON key is just the field name "amount".
     */
    private int amount;
    /**
     * Gson reads either name into this field but writes only the first, so a re-serialized record
     * uses camelCase; nickName and createTime below work the same way.
     */
    @SerializedName(value = "goldAmount", alternate = {"gold_amount"})
    private int goldAmount;
    @SerializedName(value = "nickName", alternate = {"nick_name"})
    private String nickName;
    /**
     * Kept as text exactly as received; nothing here parses it.
     */
    @SerializedName(value = "createTime", alternate = {"create_time"})
    private String createTime;

    public int getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
