package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of sendCode.
 */
public class PSimCodeMsg implements Serializable {
}
