/*
 * Orders quick phrases so that a higher isUse value comes first, with ties broken by newer
 * createTime first.
 */
package com.norreza.epweikeim.message;

import com.norreza.epweikeim.message.model.FastMsgMode;

import java.util.Comparator;

public class SortFastMsg implements Comparator<FastMsgMode> {

    @Override
    public int compare(FastMsgMode fastMsgMode1, FastMsgMode fastMsgMode2) {
        int isUse = fastMsgMode1.getIsUse();
        int isUse2 = fastMsgMode2.getIsUse();

        int createTime = fastMsgMode1.getCreateTime();
        int createTime2 = fastMsgMode2.getCreateTime();

        // For isUse 1 against 0 this returns 0 - 1 = -1, so the phrase with isUse 1 sorts first.
        if(isUse2!=isUse){
            return isUse2-isUse;
        }
        return createTime2-createTime;
    }
}
