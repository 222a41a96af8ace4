package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Temporary COS upload credentials (getTempKeysForCos): the store's address (host) and bucket, the
 * folder this user may write to (dir) and the session token; handed on to the upload as is.
 */
public class PSimQCloudData implements Serializable {
    private String host;
    private String bucket;
    private String dir;
    private String token;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
