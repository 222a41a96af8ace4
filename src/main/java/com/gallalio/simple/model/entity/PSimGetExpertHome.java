package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * An expert's page; nothing in it is read yet.
 */
public class PSimGetExpertHome implements Serializable {
}
