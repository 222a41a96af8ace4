package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Matches found by the score search; nothing in it is read yet.
 */
public class PSimSportMatchScoreList implements Serializable {
}
