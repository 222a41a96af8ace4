/*
 * Generic page holder where T is the row type chosen by the user of the class; the list stays null
 * until set and getList returns it without copying.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notifications; total counts all rows.
 */
public class PSimNotifyPageInfo<T> implements Serializable {
    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
