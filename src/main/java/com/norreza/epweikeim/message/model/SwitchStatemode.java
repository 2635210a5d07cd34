/*
 * Holds a single int phrase flag, which is 0 until set.
 */
package com.norreza.epweikeim.message.model;

public class SwitchStatemode {

    private int phraseFlag;

    public int getPhraseFlag() {
        return phraseFlag;
    }

    public void setPhraseFlag(int phraseFlag) {
        this.phraseFlag = phraseFlag;
    }
}
