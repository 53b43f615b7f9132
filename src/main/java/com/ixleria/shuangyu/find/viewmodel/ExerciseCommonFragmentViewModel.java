/*
 * Holds the ExerciseEntity for an exercise fragment; it starts as an empty entity until
 * setExerciseEntity replaces it.
 */
package com.ixleria.shuangyu.find.viewmodel;

import com.ixleria.shuangyu.find.entity.ExerciseEntity;

public class ExerciseCommonFragmentViewModel {
    public ExerciseEntity mExerciseEntity = new ExerciseEntity();

    public void setExerciseEntity(ExerciseEntity exerciseEntity) {
        this.mExerciseEntity = exerciseEntity;
    }
}
