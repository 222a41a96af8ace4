package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The home pop-up ad.
 */
public class PSimHomeAd implements Serializable {
}
