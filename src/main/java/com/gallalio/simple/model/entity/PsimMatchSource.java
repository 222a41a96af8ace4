/*
 * One entry in a multi-type list, holding a playback video, an anchor (PSimUserRegist) or a live
 * room (PSimHotLive), plus playback and VIP-only flags. getItemType turns that state into the view
 * type a BaseRecyclerViewAdapterHelper adapter uses to pick a layout.
 */
package com.gallalio.simple.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;

public class PsimMatchSource implements Serializable, MultiItemEntity {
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

    //是否是回放
    private boolean isPlayback;
    //是否会员回放
    private boolean isVipOnly;

    public boolean isPlayback() {
        return isPlayback;
    }

    public boolean isVipOnly() {
        return isVipOnly;
    }

    public void setAnchor(PSimUserRegist anchor) {
        this.anchor = anchor;
    }

    public void setHotLive(PSimHotLive hotLive) {
        this.hotLive = hotLive;
    }

    public void setPlayback(boolean playback) {
        isPlayback = playback;
    }

    public void setVideo(PSimVideoPlayBackBean video) {
        this.video = video;
    }

    public void setVipOnly(boolean vipOnly) {
        isVipOnly = vipOnly;
    }

    @Override
    public int getItemType() {
        // The checks run in priority order: isPlayback wins, so a playback entry that also has an
        // anchor still returns 3. Otherwise a non-null anchor gives 2, and everything else gives
        // 1, including a video or hotLive alone.
        if(isPlayback){
            return 3;
        }
        if(anchor != null){
            return 2;
        }
        return 1;
    }
}
