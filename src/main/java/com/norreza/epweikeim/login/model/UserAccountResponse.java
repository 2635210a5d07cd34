/*
 * Holds the account data returned by a login call and copies it into local storage. Once the
 * fields are filled, saveToConfig pushes each value into the LocalConfigManage instance for the
 * given context. It then writes every filter entity as its own JSON string through SPUtil. The
 * nested FilterEntities wraps a count and the list of EpFilterEntitiesBean that saveAllFilterData
 * walks. The getActive/setActive pair and the getActivity/setActivity pair read and write the same
 * activity field.
 */
package com.norreza.epweikeim.login.model;

import android.content.Context;

import com.google.gson.Gson;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SPUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also requires the nested FilterEntities and every
 * EpFilterEntitiesBean in its list to be serializable, or writing it throws
 * NotSerializableException.
 */
public class UserAccountResponse implements Serializable {

    private String token;
    private String avatar;
    private String username;
    private String name;
    private String accessToken;
    private String uid;
    private FilterEntities filterEntities;
    /**
     * Kept as an int flag rather than a boolean and handed unchanged to setHavePwd in
     * saveToConfig.
     */
    private int hasPassword;
    private String indusIdStr;
    private String indusNameStr;
    private String province;
    private String city;
    private String area;
    /**
     * Shared by two accessor pairs, so a write through either pair is seen by both getters.
     */
    private float activity;
    private String id;
    private int contactsFlag;
    private int inviteUserFlag;
    private int promotionUserFlag;
    private String skillIdStr;
    private String skillStr;

    public float getActivity() {
        return activity;
    }

    public void setActivity(float activity) {
        this.activity = activity;
    }

    public String getArea() {
        return area;
    }


    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public String getIndusIdStr() {
        return indusIdStr;
    }

    public void setIndusIdStr(String indusIdStr) {
        this.indusIdStr = indusIdStr;
    }

    public String getIndusNameStr() {
        return indusNameStr;
    }

    public void setIndusNameStr(String indusNameStr) {
        this.indusNameStr = indusNameStr;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public FilterEntities getFilterEntities() {
        return filterEntities;
    }

    public void setFilterEntities(FilterEntities filterEntities) {
        this.filterEntities = filterEntities;
    }

    /**
     * Alias of getActivity: returns the same activity field, so a value stored with setActivity
     * comes back here.
     */
    public float getActive() {
        return activity;
    }

    /**
     * Alias of setActivity; writing here overwrites the value getActivity returns.
     */
    public void setActive(float activity) {
        this.activity = activity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public int getContactsFlag() {
        return contactsFlag;
    }

    public void setContactsFlag(int contactsFlag) {
        this.contactsFlag = contactsFlag;
    }

    public int getInviteUserFlag() {
        return inviteUserFlag;
    }

    public void setInviteUserFlag(int inviteUserFlag) {
        this.inviteUserFlag = inviteUserFlag;
    }

    public int getPromotionUserFlag() {
        return promotionUserFlag;
    }

    public void setPromotionUserFlag(int promotionUserFlag) {
        this.promotionUserFlag = promotionUserFlag;
    }

    public String getSkillIdStr() {
        return skillIdStr;
    }

    public void setSkillIdStr(String skillIdStr) {
        this.skillIdStr = skillIdStr;
    }

    public String getSkillStr() {
        return skillStr;
    }

    public void setSkillStr(String skillStr) {
        this.skillStr = skillStr;
    }


    /**
     * total is stored as given and is not checked against the size of the list.
     */
    public static class FilterEntities implements Serializable {
        private int total;
        private List<EpFilterEntitiesBean> filterEntities;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<EpFilterEntitiesBean> getFilterEntities() {
            return filterEntities;
        }

        public void setFilterEntities(List<EpFilterEntitiesBean> filterEntities) {
            this.filterEntities = filterEntities;
        }

    }

    /**
     * The filter step runs last, so if it throws because the filter data is missing, every scalar
     * value above has already been written to the config.
     */
    public void saveToConfig(Context context) {
        LocalConfigManage manage = LocalConfigManage.getInstance(context);
        manage.saveUserId(uid);
        manage.setToken(token);
        manage.setUserHead(avatar);
        manage.setUserName(username);
        manage.setAccessToken(accessToken);
        // Reads through the getter, which returns the hasPassword field unchanged.
        manage.setHavePwd(getHasPassword());
        manage.setUserNickName(name);
        manage.setIndusids(indusIdStr);
        manage.setProvince(province);
        manage.setCity(city);
        manage.saveShowId(id);
        manage.setArea(area);
        manage.setActive(activity);
        manage.setFlagContacts(contactsFlag);
        manage.setFlagInvite(inviteUserFlag);
        manage.setFlagPromote(promotionUserFlag);
        manage.setSkillStr(skillStr);
        manage.setSkillIdStr(skillIdStr);
        saveAllFilterData();
    }

    // Stores each filter entity as JSON under its indexed preference key.
    private void saveAllFilterData() {
        // Requires both filterEntities and its inner list to be non-null; an empty list writes
        // nothing.
        List<EpFilterEntitiesBean> list = getFilterEntities().getFilterEntities();
        for (int i = 0; i < list.size(); i++) {
            EpFilterEntitiesBean epFilterEntitiesBean = list.get(i);
            String value = new Gson().toJson(epFilterEntitiesBean);
            // The key is SP_NAME followed by the index, so a list of three entities is stored
            // under SP_NAME+"0", SP_NAME+"1" and SP_NAME+"2", in list order.
            SPUtil.saveString(EpFilterEntitiesBean.SP_NAME + i, value);
        }
    }
}
