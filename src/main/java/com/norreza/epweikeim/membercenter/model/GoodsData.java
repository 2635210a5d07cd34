/*
 * Holds one service for sale as read from the goods list, plus a selection flag kept on the
 * client. price is a String and is sent unchanged as the purchase amount, and serviceId,
 * serviceName and searchDays also go into the purchase request.
 */
package com.norreza.epweikeim.membercenter.model;

public class GoodsData {

    private int bannerDays;
    private String details; //描述
    private String price; //价格
    private int searchDays; //持续时间(天)
    private int serviceId; //商品Id
    private String serviceName; //商品名称
    private String servicePic; //图片地址

    private int serviceType;

    /**
     * Not part of the server data; it starts false, so every loaded item begins unselected.
     */
    private boolean isChecked;//自加参数表示是否选中

    public int getBannerDays() {
        return bannerDays;
    }

    public void setBannerDays(int bannerDays) {
        this.bannerDays = bannerDays;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSearchDays() {
        return searchDays;
    }

    public void setSearchDays(int searchDays) {
        this.searchDays = searchDays;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePic() {
        return servicePic;
    }

    public void setServicePic(String servicePic) {
        this.servicePic = servicePic;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
