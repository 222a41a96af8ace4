/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.gallalio.simple.net;

public final class NetPlaceholder {
}
