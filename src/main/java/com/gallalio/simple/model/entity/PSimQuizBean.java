package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * What the user may stake on a quiz: the coins (balance) and the least stake (min_gold).
 */
public class PSimQuizBean implements Serializable {
    private double balance;
    private int min_gold;

    public double getBalance() {
        return balance;
    }

    public int getMin_gold() {
        return min_gold;
    }
}
