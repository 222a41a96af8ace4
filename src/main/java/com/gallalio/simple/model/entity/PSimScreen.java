/*
 * Wraps one PSimMatchevent in a serializable holder; the package-private field lets same-package
 * code skip the accessors.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimScreen implements Serializable{

    PSimMatchevent content;

    public PSimMatchevent getContent() {
        return content;
    }

    public void setContent(PSimMatchevent content) {
        this.content = content;
    }
}
