package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * Posted when the user logs in or out.
 */
public class PSimLoginChangeBus implements Serializable {
}
