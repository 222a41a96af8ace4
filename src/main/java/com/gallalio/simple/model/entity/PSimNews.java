/*
 * Describes one news item, used both in lists and in detail; the same type nests as related, so a
 * detail can carry a list of further items. All values are stored and returned as given.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news item; pubdate is unix seconds as text. content and related come with the detail only.
 */
public class PSimNews implements Serializable {
    private String id;
    private String title;
    private String litpic;
    /**
     * Kept as text, so turning it into a time means parsing: "60" gives 60 seconds with
     * Long.parseLong, times 1000 gives 60000 ms; parseLong throws on null or non-numeric text.
     */
    private String pubdate;
    private String content;
    private ArrayList<PSimNews> related;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getPubdate() {
        return pubdate;
    }

    public ArrayList<PSimNews> getRelated() {
        return related;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setRelated(ArrayList<PSimNews> related) {
        this.related = related;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
