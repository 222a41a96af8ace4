package com.gallalio.common.model;

/**
 * One pqimg(url) image found in a chat text: its url and where its span starts and ends in the
 * shown text.
 */
public class PSimFormatLinkData {
    private String url;
    private int start;
    private int end;

    public PSimFormatLinkData() {
    }

    public PSimFormatLinkData(String url, int start, int end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public String getUrl() {
        return url;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
