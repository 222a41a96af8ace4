/*
 * Carries a list of PSimScreen entries given to the constructor or setter; the list is stored by
 * reference, so later edits by the caller show through here.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimScreenResult implements Serializable{

    ArrayList<PSimScreen> select_math;

    public PSimScreenResult(ArrayList<PSimScreen> select_math) {
        this.select_math = select_math;
    }

    public ArrayList<PSimScreen> getSelect_math() {
        return select_math;
    }

    public void setSelect_math(ArrayList<PSimScreen> select_math) {
        this.select_math = select_math;
    }
}
