package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The matches of an anchor: the one on air and those booked.
 */
public class PSimAnchorMatch implements Serializable {
    private ArrayList<PSimMatchList> list;

    public ArrayList<PSimMatchList> getList() {
        return list;
    }

    public void setList(ArrayList<PSimMatchList> list) {
        this.list = list;
    }
}
