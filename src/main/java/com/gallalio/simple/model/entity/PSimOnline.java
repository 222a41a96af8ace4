package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A user's last online time.
 */
public class PSimOnline implements Serializable {
}
