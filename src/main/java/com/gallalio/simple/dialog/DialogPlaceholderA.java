/*
 * Empty final class with no members; nothing can extend it.
 */
package com.gallalio.simple.dialog;

public final class DialogPlaceholderA {

}
