package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The detail of a balance row (RechargeDetailActivity): order id, amount, type "0" out / "1" in,
 * status "1" running, "2" done, "3" closed, "4" failed, its text and time.
 */
public class MoneyProfitDetail implements Serializable {
    private String resid;
    private String amount;
    private String type;
    private String status;
    private String content;
    private String create_time;

    public String getResid() {
        return resid;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
