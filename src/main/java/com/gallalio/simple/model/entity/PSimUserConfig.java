/*
 * Groups the common config: the login config, the emoji list, the live badges and the h5 prep
 * domain, each as a plain field with a getter and setter.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The common config (api/config/getCommonConfig), kept as fastjson in SP "PSimUserConfig".
 */
public class PSimUserConfig implements Serializable {
    /**
     * A nested config object that is null until set, so read its fields only after a null check.
     */
    private PSimLoginConfig config;
    private List<String> emoji;
    private List<PSimLiveBadge> live_badge;
    /**
     * Text as received; nothing here checks its form.
     */
    private String site_h5_prep_domain;

    public PSimLoginConfig getConfig() {
        return config;
    }

    public List<String> getEmoji() {
        return emoji;
    }

    public List<PSimLiveBadge> getLive_badge() {
        return live_badge;
    }

    public String getSite_h5_prep_domain() {
        return site_h5_prep_domain;
    }

    public void setConfig(PSimLoginConfig config) {
        this.config = config;
    }

    public void setEmoji(List<String> emoji) {
        this.emoji = emoji;
    }

    public void setLive_badge(List<PSimLiveBadge> live_badge) {
        this.live_badge = live_badge;
    }

    public void setSite_h5_prep_domain(String site_h5_prep_domain) {
        this.site_h5_prep_domain = site_h5_prep_domain;
    }
}
