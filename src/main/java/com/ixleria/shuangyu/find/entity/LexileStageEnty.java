/*
 * Holds one integer Lexile stage; unlike the other entities here, it does not implement IEntity.
 */
package com.ixleria.shuangyu.find.entity;

public class LexileStageEnty {


    /**
     * lexileStage : 6
     */

    private int lexileStage;

    public int getLexileStage() {
        return lexileStage;
    }

    public void setLexileStage(int lexileStage) {
        this.lexileStage = lexileStage;
    }
}
