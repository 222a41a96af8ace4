package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A live room's info; nothing in it is read yet.
 */
public class PSimInfo implements Serializable {
}
