package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The match schedule's tags. sport_id 0 is every sport; tag "23" lists finished matches; is_hot "1"
 * keeps the hot matches only.
 */
public class PSimRaceTagBean implements Serializable {
    private List<Tag> list;

    public List<Tag> getList() {
        return list;
    }

    public static class Tag implements Serializable {
        private String id;
        private String name;
        private int sport_id;
        private String is_hot;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSport_id() {
            return sport_id;
        }

        public String getIs_hot() {
            return is_hot;
        }
    }
}
