package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The race tags; nothing in it is read yet.
 */
public class PSimRaceTagBean implements Serializable {
}
