package com.gallalio.simple.net;

import java.io.Serializable;

/**
 * Answer of the check-in and task award calls.
 */
public class PSimTaskCheck implements Serializable {
}
