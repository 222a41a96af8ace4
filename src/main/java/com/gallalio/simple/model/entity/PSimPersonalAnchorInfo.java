package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * An anchor's personal page; nothing in it is read yet.
 */
public class PSimPersonalAnchorInfo implements Serializable {
}
