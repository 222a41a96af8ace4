package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Posted after the room operator was added as a friend.
 */
public class PSimAddFriendSuccessEvent implements Serializable {
}
