package com.gallalio.simple.interfaces;

/**
 * Receives the unread message count, as text, from the home screen.
 */
public interface OnGetPsimUnRead {
    void getUnRead(String count);
}
