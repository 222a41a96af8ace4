package com.gallalio.common.event;

import java.io.Serializable;

/**
 * Posted when the chat menu asks to edit the partner's remark.
 */
public class ImRemarkEvent implements Serializable {
}
