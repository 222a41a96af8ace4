package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * Temporary COS upload credentials (getTempKeysForCos); handed on to the upload as is.
 */
public class PSimQCloudData implements Serializable {
}
