package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The tips home; nothing in it is read yet.
 */
public class PSimRedFormHome implements Serializable {
}
