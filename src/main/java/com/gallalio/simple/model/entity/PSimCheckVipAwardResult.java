package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of checkFirstVipAward.
 */
public class PSimCheckVipAwardResult implements Serializable {
}
