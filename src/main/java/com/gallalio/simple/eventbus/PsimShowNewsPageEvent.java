/*
 * Carries no data, so receivers can only tell it apart by its type.
 */
package com.gallalio.simple.eventbus;

import java.io.Serializable;

public class PsimShowNewsPageEvent implements Serializable {

    public PsimShowNewsPageEvent() {
    }
}
