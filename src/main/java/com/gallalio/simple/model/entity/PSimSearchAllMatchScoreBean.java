package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of the score search home; nothing in it is read yet.
 */
public class PSimSearchAllMatchScoreBean implements Serializable {
}
