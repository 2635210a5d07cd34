/*
 * Holds one region row; pid points at the parent row's id. Only id, name and pid have getters, so
 * the other four values are stored but cannot be read through this class.
 */
package com.norreza.epweikeim.database;

/**
 * 省市区 (city.db 的一行)；也被当作二级选项 (如技能分类) 装进选择器。
 */
public class City {

    private int id;
    private String name;
    private String shortName;
    private int pid;
    private String pinyin;
    private String first_letter;
    private String abb;

    /**
     * Stores all seven values exactly as given.
     */
    public City(int id, String name, String shortName, int pid, String pinyin, String first_letter, String abb) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.pid = pid;
        this.pinyin = pinyin;
        this.first_letter = first_letter;
        this.abb = abb;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    /** 选择器滚轮按 toString 显示，显示名称 */
    @Override
    public String toString() {
        return name;
    }
}
