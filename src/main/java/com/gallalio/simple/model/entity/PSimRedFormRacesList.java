/*
 * Wraps a count and a list of PSimRedFormRace rows; having no setters or constructor, only
 * reflection can fill them.
 */
package com.gallalio.simple.model.entity;

import java.util.ArrayList;

public class PSimRedFormRacesList {
    private int count;
    private ArrayList<PSimRedFormRace> list;

    public int getCount() {
        return count;
    }

    public ArrayList<PSimRedFormRace> getList() {
        return list;
    }
}
