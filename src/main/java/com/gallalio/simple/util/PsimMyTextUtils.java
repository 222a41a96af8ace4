package com.gallalio.simple.util;

public class PsimMyTextUtils {

    /**
     * True for null, for text that is blank, and for "null" (what a null field becomes after
     * {@code + ""}).
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }
}
