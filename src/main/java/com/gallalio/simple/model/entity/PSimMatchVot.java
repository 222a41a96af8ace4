package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of a match vote; nothing in it is read yet.
 */
public class PSimMatchVot implements Serializable {
}
