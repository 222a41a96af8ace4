package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of checkThirdBindPhone; nothing in it is read yet.
 */
public class PSimCheckThirdBindPhoneRes implements Serializable {
}
