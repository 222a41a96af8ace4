package com.gallalio.common.model;

import java.io.Serializable;

/**
 * Profile part of PSimUserRegist.
 */
public class PSimProfile implements Serializable {
}
