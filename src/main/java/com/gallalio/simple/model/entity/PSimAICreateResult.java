package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of a VIP order; nothing in it is read yet.
 */
public class PSimAICreateResult implements Serializable {
}
