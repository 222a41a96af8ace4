package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimHotLive;

import java.io.Serializable;

/**
 * A live room's info (api/Live/getLiveInfo): the room with its anchor, whether the user follows
 * the anchor ("1"), and the room's match when it has one.
 */
public class PSimInfo implements Serializable {
    private PSimHotLive live;
    private String is_attent;
    private PSimMatchList match;

    public PSimHotLive getLive() {
        return live;
    }

    public String getIs_attent() {
        return is_attent;
    }

    public PSimMatchList getMatch() {
        return match;
    }
}
