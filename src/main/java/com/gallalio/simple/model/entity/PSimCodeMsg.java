package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of sendCode; nothing in it is read yet.
 */
public class PSimCodeMsg implements Serializable {
}
