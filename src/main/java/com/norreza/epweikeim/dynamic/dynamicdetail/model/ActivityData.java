/*
 * Parsed body of the activity list: a total count and the activities themselves, each with a
 * title, a picture address and a page url, read through getters.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail.model;

import java.util.ArrayList;

/**
 * 活动列表 (action 的 data)
 */
public class ActivityData {

    /** 活动总数；ActivityFragment 直接读这个字段 */
    public int total;
    private ArrayList<TasksBean> actionEntities;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<TasksBean> getActionEntities() {
        return actionEntities;
    }

    /**
     * 一个活动：列表里显示图片和标题，点击用 WebADView 打开 url
     */
    public static class TasksBean {

        private String title;
        /** 活动图片地址 */
        private String picAddr;
        /** 活动页面地址 */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPicAddr() {
            return picAddr;
        }

        public String getUrl() {
            return url;
        }
    }
}
