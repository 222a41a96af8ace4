/*
 * Holds one row of the coin bill, every field as text stored unchanged. type tells spending from
 * earning, and matching consume_type against PSimProfitConsumeType.getId() gives the kind's name.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A coin bill row; type "0" spent, "1" earned; consume_type is a PSimProfitConsumeType id.
 */
public class PSimProfit implements Serializable {
    private String type;
    /**
     * Text rather than a number, so sums need parsing first; testing type with "1".equals(...)
     * sorts earned from spent without a null check.
     */
    private String coin_count;
    private String content;
    private String create_time;
    private String consume_type;

    public String getCoin_count() {
        return coin_count;
    }

    public String getConsume_type() {
        return consume_type;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public void setCoin_count(String coin_count) {
        this.coin_count = coin_count;
    }

    public void setConsume_type(String consume_type) {
        this.consume_type = consume_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
