/*
 * Holds a total count and a list of AttentionEntitiesBean records. It has the same shape as
 * FansModel, with plain getters and setters.
 */
package com.norreza.epweikeim.contacts.model;

import java.util.List;

public class AttentionModel {
    private int total;
    private List<AttentionEntitiesBean> attentionEntities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AttentionEntitiesBean> getAttentionEntities() {
        return attentionEntities;
    }

    public void setAttentionEntities(List<AttentionEntitiesBean> attentionEntities) {
        this.attentionEntities = attentionEntities;
    }
}
