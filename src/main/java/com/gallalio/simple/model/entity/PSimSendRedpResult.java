package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of sending a red packet; nothing in it is read yet.
 */
public class PSimSendRedpResult implements Serializable {
}
