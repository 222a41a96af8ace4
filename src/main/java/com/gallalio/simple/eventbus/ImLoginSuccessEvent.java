package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * Posted after the IM login succeeded.
 */
public class ImLoginSuccessEvent implements Serializable {
}
