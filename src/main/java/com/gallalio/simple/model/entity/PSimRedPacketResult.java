package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of drawing a red packet; nothing in it is read yet.
 */
public class PSimRedPacketResult implements Serializable {
}
