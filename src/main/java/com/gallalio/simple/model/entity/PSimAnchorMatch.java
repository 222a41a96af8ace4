package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The matches of an anchor; nothing in it is read yet.
 */
public class PSimAnchorMatch implements Serializable {
}
