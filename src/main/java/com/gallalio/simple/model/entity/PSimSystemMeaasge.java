/*
 * Holds one system message's title, content and creation time as text, each behind a getter and
 * setter with no checks.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A system message.
 */
public class PSimSystemMeaasge implements Serializable {
    private String title;
    private String content;
    /**
     * Kept as text exactly as received; nothing here parses or formats it.
     */
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
