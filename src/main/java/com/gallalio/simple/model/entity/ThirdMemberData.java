package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Answer of updateThirdMember.
 */
public class ThirdMemberData implements Serializable {
}
