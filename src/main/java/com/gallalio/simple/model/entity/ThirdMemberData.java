package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of updateThirdMember; nothing in it is read yet.
 */
public class ThirdMemberData implements Serializable {
}
