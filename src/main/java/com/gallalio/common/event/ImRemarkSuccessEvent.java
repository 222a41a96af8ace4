package com.gallalio.common.event;

import java.io.Serializable;

/**
 * Posted after the partner's remark was saved or deleted (then remark is "").
 */
public class ImRemarkSuccessEvent implements Serializable {
    private String remark;

    public ImRemarkSuccessEvent() {
    }

    public ImRemarkSuccessEvent(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
