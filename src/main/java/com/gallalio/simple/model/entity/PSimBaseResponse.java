package com.gallalio.simple.model.entity;

/**
 * The envelope of every API answer: {"status": int, "msg": String, "data": T}. status 0 is success.
 * showErrToast is a client-side flag, not part of the JSON: a caller that shows its own message for a
 * failure sets it to false.
 */
public class PSimBaseResponse<T> {
    private int status;
    private String msg;
    private T data;
    private transient boolean showErrToast = true;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return status == 0;
    }

    public boolean isShowErrToast() {
        return showErrToast;
    }

    public void setShowErrToast(boolean showErrToast) {
        this.showErrToast = showErrToast;
    }
}
