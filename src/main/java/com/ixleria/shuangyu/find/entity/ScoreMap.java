/*
 * Wraps a map from Integer keys to RecordScoreEntity in a Serializable holder; the map is null
 * until set and is stored and returned by reference.
 */
package com.ixleria.shuangyu.find.entity;

import java.io.Serializable;
import java.util.Map;

public class ScoreMap implements Serializable {
    private Map<Integer, RecordScoreEntity> scoreMap;

    public Map<Integer, RecordScoreEntity> getScoreMap() {
        return scoreMap;
    }

    public void setScoreMap(Map<Integer, RecordScoreEntity> scoreMap) {
        this.scoreMap = scoreMap;
    }
}
