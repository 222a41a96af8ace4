package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A race sub tab; nothing in it is read yet.
 */
public class PSimRaceSubTabBean implements Serializable {
}
