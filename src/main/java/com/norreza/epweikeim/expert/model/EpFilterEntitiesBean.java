/*
 * Holds one saved filter's criteria: age range, province, city and area with their codes,
 * classify, industry, sex, paging start and rows, uid and title. Up to three filters are kept in
 * SPUtil as JSON strings under the keys SP_NAME plus a slot number 0 to 2. Callers write a slot
 * with updateLocalData, read the filled slots back as objects with getLocalData, and clear one
 * with deleteLocalData or all with deleteAllData. Gson matches JSON keys to these private field
 * names, so renaming a field changes which stored key it reads.
 */
package com.norreza.epweikeim.expert.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norreza.epweikeim.utils.SPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpFilterEntitiesBean implements Serializable {

    /**
     * Fields are filled by Gson. A String left out of the JSON stays null and an int stays 0.
     */
    private String ageBegin;
    private String ageEnd;
    private String area;
    private String areacoding;
    private String city;
    private String citycoding;
    private String classify;
    private int rows;
    private int createTime;
    private String filterId;
    private String indusId;
    private String province;
    private String provincecoding;
    private String sex;
    private int start;
    private int uid;
    private String title;

    /**
     * Key prefix for the slots, so the keys are "EpFilterEntitiesBean0" to
     * "EpFilterEntitiesBean2". It is static and not final, so changing it changes which keys all
     * four static methods touch.
     */
    public static String SP_NAME = "EpFilterEntitiesBean";

    /**
     * Writes an empty string to each slot instead of removing the key, which getLocalData then
     * skips as unfilled.
     */
    public static void deleteAllData() {
        for (int i = 0; i < 3; i++) {
            SPUtil.saveString(SP_NAME + i, "");
        }
    }

    /**
     * Moves the later slots up one, so the slots stay in step with the list positions that
     * updateLocalData and the filter list use. No range check: the position must be 0 to 2.
     */
    public static void deleteLocalData(int postion) {
        for (int i = postion; i < 2; i++) {
            SPUtil.saveString(SP_NAME + i, SPUtil.getString(SP_NAME + (i + 1)));
        }
        SPUtil.saveString(SP_NAME + 2, "");
    }

    /**
     * Returns only filled slots, in slot order.
     */
    public static List<EpFilterEntitiesBean> getLocalData() {
        // Skipping empty slots means a list index matches its slot number only while no earlier
        // slot is empty. For example, if slot 0 is empty and slot 1 is filled, slot 1 comes back
        // at index 0. Text that is not valid JSON for this class makes fromJson throw, and the
        // exception leaves this method.
        List<EpFilterEntitiesBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String str = SPUtil.getString(SP_NAME + i);
            if (!TextUtils.isEmpty(str)) {
                EpFilterEntitiesBean bean = new Gson().fromJson(str, EpFilterEntitiesBean.class);
                // fromJson yields null for the JSON literal null, and this check keeps such
                // entries out of the list.
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Stores the value without parsing it, so it must be JSON that Gson can read into this class
     * or getLocalData will fail later. Any int is accepted as a position, but only slots 0 to 2
     * are ever read.
     */
    public static void updateLocalData(int postion, String value) {
        SPUtil.saveString(SP_NAME + postion, value);
    }

    public String getAgeBegin() {
        return ageBegin;
    }

    public String getAgeEnd() {
        return ageEnd;
    }

    public String getArea() {
        return area;
    }

    public String getAreacoding() {
        return areacoding;
    }

    public String getCity() {
        return city;
    }

    public String getCitycoding() {
        return citycoding;
    }

    public String getClassify() {
        return classify;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getFilterId() {
        return filterId;
    }

    public String getIndusId() {
        return indusId;
    }

    public String getProvince() {
        return province;
    }

    public String getProvincecoding() {
        return provincecoding;
    }

    public int getRows() {
        return rows;
    }

    public String getSex() {
        return sex;
    }

    public int getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAgeBegin(String ageBegin) {
        this.ageBegin = ageBegin;
    }

    public void setAgeEnd(String ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreacoding(String areacoding) {
        this.areacoding = areacoding;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCitycoding(String citycoding) {
        this.citycoding = citycoding;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setIndusId(String indusId) {
        this.indusId = indusId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvincecoding(String provincecoding) {
        this.provincecoding = provincecoding;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
