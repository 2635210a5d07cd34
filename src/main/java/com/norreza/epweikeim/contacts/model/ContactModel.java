/*
 * Holds a total count and a list of invited-user entries. MyInviteFragment reads only the list,
 * and treats a null or empty list on page 0 as having no data.
 */
package com.norreza.epweikeim.contacts.model;

import java.util.List;

public class ContactModel {

    private int total;
    private List<ExtenUserEntitiesBean> extenUserEntities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ExtenUserEntitiesBean> getExtenUserEntities() {
        return extenUserEntities;
    }

    public void setExtenUserEntities(List<ExtenUserEntitiesBean> extenUserEntities) {
        this.extenUserEntities = extenUserEntities;
    }

    /**
     * One invited user, made of a phone string, an int user id and a registration time kept as a
     * long. All three fields have plain accessors.
     */
    public static class ExtenUserEntitiesBean {

        private String phone;
        private int userId;
        private long regTime;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getRegTime() {
            return regTime;
        }

        public void setRegTime(long regTime) {
            this.regTime = regTime;
        }
    }
}
