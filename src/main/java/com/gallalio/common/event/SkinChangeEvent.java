package com.gallalio.common.event;

import java.io.Serializable;

/**
 * Posted when the app skin changes; subscribers recolour their views.
 */
public class SkinChangeEvent implements Serializable {
}
