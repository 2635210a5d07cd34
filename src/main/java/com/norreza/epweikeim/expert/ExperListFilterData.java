/*
 * Holds a list of filter entities behind a getter and setter; the list is stored as the same
 * reference it was given and stays null until set.
 */
package com.norreza.epweikeim.expert;

import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;

import java.util.ArrayList;

public class ExperListFilterData {
    private ArrayList<EpFilterEntitiesBean> filterEntities;

    public ArrayList<EpFilterEntitiesBean> getFilterEntities() {
        return filterEntities;
    }

    public void setFilterEntities(ArrayList<EpFilterEntitiesBean> filterEntities) {
        this.filterEntities = filterEntities;
    }
}
