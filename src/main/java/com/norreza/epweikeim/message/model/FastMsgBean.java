/*
 * Holds a total count together with a list of FastMsgMode phrase entries; nothing here ties the
 * count to the list size, and the list is null until set.
 */
package com.norreza.epweikeim.message.model;

import java.util.List;

public class FastMsgBean {

    private int total;

    private List<FastMsgMode> phraseEntities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FastMsgMode> getPhraseEntities() {
        return phraseEntities;
    }

    public void setPhraseEntities(List<FastMsgMode> phraseEntities) {
        this.phraseEntities = phraseEntities;
    }


}
