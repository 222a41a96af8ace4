package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The home pop-up ad; nothing in it is read yet.
 */
public class PSimHomeAd implements Serializable {
}
