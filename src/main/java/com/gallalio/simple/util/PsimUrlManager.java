package com.gallalio.simple.util;

public class PsimUrlManager {

    /**
     * Created lazily on first use of getInstance.
     */
    private static PsimUrlManager instance;
    // 预设可以使用的url
    public String[] baseUrls = {
            "https://api.sample-host.example/",
            "https://api.sample-host.example/"
    };
    // 当前可以使用的url的指针
    public int canPos = 0;

    public static PsimUrlManager getInstance() {
        if (instance == null) {
            instance = new PsimUrlManager();
        }
        return instance;
    }

    public static String getBaseUrl() {
        // canPos must stay within 0..baseUrls.length-1, or this throws
        // ArrayIndexOutOfBoundsException.
        // The system property psim.api.base, when set, replaces baseUrls (e.g. a local server).
        return System.getProperty("psim.api.base", PsimUrlManager.getInstance().baseUrls[PsimUrlManager.getInstance().canPos]);
    }
}
