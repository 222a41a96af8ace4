/*
 * Holds one short video (id, title, cover and play addresses, share count and author), each as a
 * plain field with a getter and setter.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;

/**
 * A short video; share_count is shown as is.
 */
public class PSimShortVideo implements Serializable {
    private String id;
    private String title;
    private String thumb_url;
    private String play_url;
    /**
     * This is text, not a number, so it can be shown without formatting; parse it before adding to
     * it, because "9" + 1 in Java gives "91".
     */
    private String share_count;
    /**
     * Uses the user type from the common model; it is null until set, so check it before reading
     * the author's fields.
     */
    private PSimUserRegist author;

    public PSimUserRegist getAuthor() {
        return author;
    }

    public String getId() {
        return id;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(PSimUserRegist author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
