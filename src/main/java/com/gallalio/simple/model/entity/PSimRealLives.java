package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The other live rooms of a match; nothing in it is read yet.
 */
public class PSimRealLives implements Serializable {
}
