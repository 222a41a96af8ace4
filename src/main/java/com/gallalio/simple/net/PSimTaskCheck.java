package com.gallalio.simple.net;

import java.io.Serializable;

/**
 * Answer of the check-in and task award calls; nothing in it is read yet.
 */
public class PSimTaskCheck implements Serializable {
}
