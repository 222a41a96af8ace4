package com.tx.im.utils;

import com.tx.im.PsimUIKit;

/** Paths and texts of the chat kit. */
public class PsimUIKitConstants {

    /** Where received voice messages are downloaded to (file name: the sound's uuid). */
    public static String RECORD_DOWNLOAD_DIR = PsimUIKit.getAppContext().getFilesDir() + "/record/download/";

    public static String covert2HTMLString(String original) {
        return "<font color=\"#5B6B92\">" + original + "</font>";
    }
}
