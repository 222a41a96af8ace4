/*
 * Wraps one page of quizzes in a single list field, which stays null until setList is called.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of quizzes.
 */
public class PSimQuizList implements Serializable {
    private ArrayList<PSimQuiz> list;

    public ArrayList<PSimQuiz> getList() {
        return list;
    }

    public void setList(ArrayList<PSimQuiz> list) {
        this.list = list;
    }
}
