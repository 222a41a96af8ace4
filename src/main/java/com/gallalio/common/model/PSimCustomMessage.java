package com.gallalio.common.model;

/**
 * Envelope of an IM custom message, read and written with Gson:
 * {"action": "C2CRoomMessage" | "RoomMessage" | "GiftAnimation" | ..., "data": {...}}.
 */
public class PSimCustomMessage {
    private String action;
    private PSimCutomMessageData data;

    public String getAction() {
        return action;
    }

    public PSimCutomMessageData getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(PSimCutomMessageData data) {
        this.data = data;
    }
}
