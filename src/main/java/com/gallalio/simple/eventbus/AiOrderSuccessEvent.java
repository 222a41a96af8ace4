package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * Posted after a VIP order was paid.
 */
public class AiOrderSuccessEvent implements Serializable {
}
