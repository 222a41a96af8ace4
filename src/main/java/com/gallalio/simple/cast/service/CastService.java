/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.gallalio.simple.cast.service;

public final class CastService {
}
