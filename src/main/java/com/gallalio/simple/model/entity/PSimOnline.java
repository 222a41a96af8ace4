package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A user's last online time; nothing in it is read yet.
 */
public class PSimOnline implements Serializable {
}
