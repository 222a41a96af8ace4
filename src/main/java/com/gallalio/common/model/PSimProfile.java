package com.gallalio.common.model;

import java.io.Serializable;

/**
 * Profile part of PSimUserRegist; nothing in it is read yet.
 */
public class PSimProfile implements Serializable {
}
