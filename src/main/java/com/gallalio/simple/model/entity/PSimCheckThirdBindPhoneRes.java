package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of checkThirdBindPhone.
 */
public class PSimCheckThirdBindPhoneRes implements Serializable {
}
