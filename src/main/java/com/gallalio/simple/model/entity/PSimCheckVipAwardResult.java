package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of checkFirstVipAward; nothing in it is read yet.
 */
public class PSimCheckVipAwardResult implements Serializable {
}
