/*
 * A LitePal DataSupport record holding a target id and a time, so instances can be saved to the
 * local database; time is a boxed Long and may be null.
 */
package com.norreza.epweikeim.message.model;

import org.litepal.crud.DataSupport;

public class MessageBean extends DataSupport {
    private String targetId;
    private Long time;
    public String getTargetId() {
        return targetId;
    }

    public Long getTime() {
        return time;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
