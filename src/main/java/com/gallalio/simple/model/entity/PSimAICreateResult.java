package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of a VIP order.
 */
public class PSimAICreateResult implements Serializable {
}
