package com.gallalio.common.event;

import java.io.Serializable;

/**
 * Posted after a conversation's receive option (mute) changed; the conversation list reloads.
 */
public class ConversationOptChangeEvent implements Serializable {
}
