/*
 * Wraps one page of person results: a total count and a list of FindFilterEntitiesBean entries,
 * each a person's profile fields. Gson fills both. Only two getters change what they return:
 * getAge turns a missing age into "0", and getArea strips whitespace and turns null into "". Every
 * other getter returns the stored value as it is.
 */
package com.norreza.epweikeim.expert.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class ExpertListData {

    /**
     * Public and set independently of the list, so nothing ties it to the list's size.
     */
    public int total;

    /**
     * Stays null when the response has no such key, so callers must check before iterating.
     */
    private ArrayList<FindFilterEntitiesBean> findFilterEntities;

    public ArrayList<FindFilterEntitiesBean> getFindFilterEntities() {
        return findFilterEntities;
    }

    public void setFindFilterEntities(ArrayList<FindFilterEntitiesBean> findFilterEntities) {
        this.findFilterEntities = findFilterEntities;
    }

    public static class FindFilterEntitiesBean {
        private String age;
        private String area;
        private String avatar;
        private String city;
        private int contactsFlag;
        private String dateOfBirth;
        private String indusIdStr;
        private String indusNameStr;
        private int inviteUserFlag;
        private String jid;
        private String name;
        private String sex;
        private int uid;
        private String username;
        public String getAge() {
            // Both null and "" give "0", while "35" is returned unchanged, so callers always get a
            // non-empty string.
            return TextUtils.isEmpty(age)?"0":age;
        }
        public String getArea() {
            // The pattern \s* also matches empty runs, which are replaced with nothing, so the net
            // effect removes all whitespace. For example, "North  Side " becomes "NorthSide", and
            // null becomes "".
            return area==null?"":area.replaceAll("\\s*","");
        }
        public String getAvatar() {
            return avatar;
        }
        public String getCity() {
            return city;
        }
        public int getContactsFlag() {
            return contactsFlag;
        }
        public String getDateOfBirth() {
            return dateOfBirth;
        }
        public String getIndusIdStr() {
            return indusIdStr;
        }
        public String getIndusNameStr() {
            return indusNameStr;
        }
        public int getInviteUserFlag() {
            return inviteUserFlag;
        }
        public String getJid() {
            return jid;
        }
        public String getName() {
            return name;
        }
        public String getSex() {
            return sex;
        }
        public int getUid() {
            return uid;
        }
        public String getUsername() {
            return username;
        }

        public void setAge(String age) {
            this.age = age;
        }
        public void setArea(String area) {
            this.area = area;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public void setCity(String city) {
            this.city = city;
        }
        public void setContactsFlag(int contactsFlag) {
            this.contactsFlag = contactsFlag;
        }
        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }
        public void setIndusIdStr(String indusIdStr) {
            this.indusIdStr = indusIdStr;
        }
        public void setIndusNameStr(String indusNameStr) {
            this.indusNameStr = indusNameStr;
        }
        public void setInviteUserFlag(int inviteUserFlag) {
            this.inviteUserFlag = inviteUserFlag;
        }
        public void setJid(String jid) {
            this.jid = jid;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setSex(String sex) {
            this.sex = sex;
        }
        public void setUid(int uid) {
            this.uid = uid;
        }
        public void setUsername(String username) {
            this.username = username;
        }

    }
}
