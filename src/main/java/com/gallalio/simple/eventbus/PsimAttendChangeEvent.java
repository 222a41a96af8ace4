package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * Posted after a follow (of a match or a user) changed; follow lists reload.
 */
public class PsimAttendChangeEvent implements Serializable {
}
