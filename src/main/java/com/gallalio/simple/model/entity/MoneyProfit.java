/*
 * Holds one balance-history row as a Serializable bean. Every field is a String, amount included.
 * Totals and signs must be worked out after parsing, with type giving the direction of each row.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A balance or recharge row. type "0" is money out, "1" money in; status "1" running, "3" closed,
 * "4" failed; resid is the order id.
 */
public class MoneyProfit implements Serializable {
    private String type;
    /**
     * Kept as text with no sign rule here. By the class codes, a row of type "0" with amount
     * "5.00" counts as 5.00 out when summing.
     */
    private String amount;
    private String create_time;
    private String content;
    private String status;
    private String resid;

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getResid() {
        return resid;
    }

    /**
     * A raw status code, compared as text.
     */
    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
