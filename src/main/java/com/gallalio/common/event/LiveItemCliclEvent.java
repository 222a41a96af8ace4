package com.gallalio.common.event;

import java.io.Serializable;

/**
 * Posted before a player or an image viewer opens, so that a playing preview can stop.
 */
public class LiveItemCliclEvent implements Serializable {
}
