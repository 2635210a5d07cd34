/*
 * Parsed body of an advert slot: a total and a list of adverts. Each advert has an id, a title, a
 * picture, a url and a goType, and goType is the only field with a setter.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail.model;

import java.util.List;

/**
 * 广告位 (advert/demand、advert/service、advert/activity 的 data)
 */
public class BannerData {

    private int total;
    /**
     * Read through getAdvertEntities; this class itself never fills it.
     */
    private List<AdvertEntitiesBean> advertEntities;

    public int getTotal() {
        return total;
    }

    public List<AdvertEntitiesBean> getAdvertEntities() {
        return advertEntities;
    }

    public static class AdvertEntitiesBean {

        private int advertId;
        private String title;
        /** 图片地址 */
        private String picAddr;
        /** 点击打开的网页，为空时看 goType */
        private String url;
        /** url 为空时的跳转：1 会员充值 */
        private int goType;

        public int getAdvertId() {
            return advertId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicAddr() {
            return picAddr;
        }

        public String getUrl() {
            return url;
        }

        public int getGoType() {
            return goType;
        }

        /**
         * The only setter, so code can change an advert's jump type after it is parsed.
         */
        public void setGoType(int goType) {
            this.goType = goType;
        }
    }
}
