package com.tx.im.config;

/** The chat kit's settings; the app shows read receipts on its own one-to-one messages. */
public class PsimUIKitConfigs {

    private static final PsimUIKitConfigs CONFIGS = new PsimUIKitConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static PsimUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public static class GeneralConfig {
        private final boolean showRead = true;

        public boolean isShowRead() {
            return showRead;
        }
    }
}
