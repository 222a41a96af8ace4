/*
 * Holds one sent red packet for the history list (kind, nickname, time and amount), each as a
 * plain field with a getter and setter.
 */
package com.gallalio.simple.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A red packet the user sent. The JSON names are camelCase; snake_case is accepted too. category is "gift" or "gold".
 */
public class PSimSendHistory implements Serializable {
    private String category;
    /**
     * Gson reads "nickName" or "nick_name" into this field and writes "nickName"; createTime below
     * works the same way.
     */
    @SerializedName(value = "nickName", alternate = {"nick_name"})
    private String nickName;
    @SerializedName(value = "createTime", alternate = {"create_time"})
    private String createTime;
    /**
     * It has no annotation, so its JSON key is just "amount"; as an int it reads 0 if never set.
     */
    private int amount;

    public int getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateTime() {
        return createTime;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
