/*
 * Has the same shape as PsimMatchSource but without the playback and VIP flags, so it yields only
 * two view types for a multi-type adapter.
 */
package com.gallalio.simple.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;

public class PsimVideoSource implements Serializable, MultiItemEntity {
    //视频，主播，直播
    private PSimVideoPlayBackBean video;
    private PSimUserRegist anchor;
    private PSimHotLive hotLive;

    public PSimUserRegist getAnchor() {
        return anchor;
    }

    public PSimHotLive getHotLive() {
        return hotLive;
    }

    public PSimVideoPlayBackBean getVideo() {
        return video;
    }


    public void setAnchor(PSimUserRegist anchor) {
        this.anchor = anchor;
    }

    public void setHotLive(PSimHotLive hotLive) {
        this.hotLive = hotLive;
    }

    public void setVideo(PSimVideoPlayBackBean video) {
        this.video = video;
    }


    @Override
    public int getItemType() {
        // A non-null anchor gives type 2; any other state gives 1, even when every field is null,
        // so video and hotLive entries share one layout.
        if(anchor != null){
            return 2;
        }
        return 1;
    }
}
