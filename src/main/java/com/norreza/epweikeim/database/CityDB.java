/*
 * Reads the "area" table of a SQLite database opened at a given path. In that table each row has
 * an area_id, a parent pid and its names, and a pid of 0 marks a top-level row. Some methods
 * return rows or ids for a parent. Others return titles wrapped in double quotes, grouped per
 * parent, and these run one query per parent id. getProvince first fills alldbcitys through
 * getAllCity, then builds three parallel nested lists that the getters return. The getters return
 * null until getProvince or a setter has run.
 */
package com.norreza.epweikeim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CityDB {

    public static final String CITY_DB_NAME = "address.db";
    private static final String CITY_TABLE_NAME = "area";
    private SQLiteDatabase db;

    /**
     * These three lists are parallel. allcity.get(i) holds the children of allprovince.get(i), and
     * allarea.get(i).get(k) holds the children of allcity.get(i).get(k).
     */
    private ArrayList<City> allprovince;
    private ArrayList<ArrayList<City>> allcity;
    private ArrayList<ArrayList<ArrayList<City>>> allarea;
    /**
     * The last array built by getAllCity, which getProvince then scans.
     */
    private City[] alldbcitys;

    public CityDB(Context context, String path) {
        this.db = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
    }

    /**
     * When isallcity is true, slot 0 holds a made-up entry with id 0 and pid 0, and the table rows
     * start at slot 1, so the array has count + 1 slots.
     */
    public City[] getAllCity(boolean isallcity) {
        Cursor c = db.rawQuery("SELECT * from " + CITY_TABLE_NAME, null);
        int cNum = c.getCount();
        int index = 0;
        if (isallcity) {
            alldbcitys = new City[cNum + 1];
            alldbcitys[0] = new City(0, "全国", "全国", 0, "", "", "");
            index = 1;
        } else {
            index = 0;
            alldbcitys = new City[cNum];
        }
        City city;
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("area_id"));
            String name = c.getString(c.getColumnIndex("title"));
            String shortName = c.getString(c.getColumnIndex("short_name"));
            // A short name longer than four characters is cut to three characters plus "...". A
            // five-character name becomes its first three characters followed by "...", while a
            // four-character name stays whole.
            if (shortName.length() > 4) {
                shortName = shortName.substring(0, 3) + "...";
            }
            String pinyin = c.getString(c.getColumnIndex("pinyin"));
            int pid = c.getInt(c.getColumnIndex("pid"));
            String first_letter = c.getString(c.getColumnIndex("first_letter"));
            String abb = c.getString(c.getColumnIndex("abb"));
            city = new City(id, name, shortName, pid, pinyin, first_letter, abb);
            alldbcitys[index] = city;
            index++;
        }
        c.close();
        return alldbcitys;
    }

    /**
     * The four removed ids are matched only with a trailing comma, so an id at the end of the list
     * is not removed. For example, "110000,120000,130000" becomes "130000". The query then returns
     * the children of the remaining top-level rows, plus the four rows themselves, minus three
     * excluded ids.
     */
    public City[] getAllCitys() {
        String pids = getCity4pid0();
        pids = pids.replace("110000,", "").replace("310000,", "").replace("120000,", "").replace("500000,", "");
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where ( pid in (" + pids + ") or area_id in (110000,310000,120000,500000)) and  area_id not  in (429000,469000,659000)";

        Cursor c = db.rawQuery(sql, new String[]{});
        int cNum = c.getCount();
        City[] citys = new City[cNum];
        int index = 0;
        City city;
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("area_id"));
            String name = c.getString(c.getColumnIndex("title"));
            int pid = c.getInt(c.getColumnIndex("pid"));
            String pinyin = c.getString(c.getColumnIndex("pinyin"));
            String first_letter = c.getString(c.getColumnIndex("first_letter"));
            String abb = c.getString(c.getColumnIndex("abb"));
            String shortName = c.getString(c.getColumnIndex("short_name"));
            city = new City(id, name, shortName, pid, pinyin, first_letter, abb);
            citys[index] = city;
            index++;
        }
        c.close();
        return citys;
    }

    public ArrayList<ArrayList<ArrayList<City>>> getAllarea() {
        return allarea;
    }

    public ArrayList<ArrayList<City>> getAllcity() {
        return allcity;
    }

    public ArrayList<City> getAllprovince() {
        return allprovince;
    }

    /**
     * Returns the direct children of pid, in cursor order. The pid is bound as a query argument.
     */
    public City[] getCity(int pid) {
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
        Cursor c = db.rawQuery(sql, new String[]{pid + ""});

        int cNum = c.getCount();
        City city;

        City[] citys = new City[cNum];
        int index = 0;
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("area_id"));
            String name = c.getString(c.getColumnIndex("title"));
            int pid2 = c.getInt(c.getColumnIndex("pid"));
            String pinyin = c.getString(c.getColumnIndex("pinyin"));
            String first_letter = c.getString(c.getColumnIndex("first_letter"));
            String abb = c.getString(c.getColumnIndex("abb"));
            String shortName = c.getString(c.getColumnIndex("short_name"));
            city = new City(id, name, shortName, pid2, pinyin, first_letter, abb);
            citys[index] = city;
            index++;
        }
        c.close();
        return citys;
    }

    /**
     * titles[i] holds the quoted child titles of pids[i]. Index 0 is handled before the loop in
     * the same way, so an empty array fails at pids[0].
     */
    public String[][] getCity(City[] pids) {
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
        Cursor c = db.rawQuery(sql, new String[]{pids[0].getId() + ""});
        String[][] titles = new String[pids.length][];
        titles[0] = new String[c.getCount()];
        int index = 0;
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndex("title"));
            titles[0][index] = "\"" + name + "\"";
            index++;
        }
        c.close();
        for (int i = 1; i < pids.length; i++) {
            sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
            c = db.rawQuery(sql, new String[]{pids[i].getId() + ""});
            titles[i] = new String[c.getCount()];
            index = 0;
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndex("title"));
                titles[i][index] = "\"" + name + "\"";
                index++;
            }
            c.close();
        }
        return titles;
    }

    /**
     * titles[i][j] holds the quoted titles of the children of the j-th child of the i-th top-level
     * row. It uses the id grid from getCityint().
     */
    public String[][][] getCity() {
        int[][] pids = getCityint();
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
        Cursor c = db.rawQuery(sql, new String[]{pids[0][0] + ""});
        c.close();

        String[][][] titles = new String[pids.length][][];
        for (int i = 0; i < pids.length; i++) {
            titles[i] = new String[pids[i].length][];
            for (int j = 0; j < pids[i].length; j++) {
                sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
                c = db.rawQuery(sql, new String[]{pids[i][j] + ""});
                titles[i][j] = new String[c.getCount()];
                int index = 0;
                while (c.moveToNext()) {
                    String name = c.getString(c.getColumnIndex("title"));
                    titles[i][j][index] = "\"" + name + "\"";
                    index++;
                }
                c.close();
            }
        }
        return titles;
    }

    /**
     * Joins the ids of the top-level rows with commas and skips seven listed ids. Rows 110000,
     * 710000 and 120000 give "110000,120000", and no rows give an empty string.
     */
    public String getCity4pid0() {
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where pid= ? ";
        Cursor c = db.rawQuery(sql, new String[]{0 + ""});

        int index = 0;
        String[] a = new String[c.getCount()];
        String s = "";
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("area_id"));
            int pid2 = c.getInt(c.getColumnIndex("pid"));

            a[index] = id + "";
            if (id != 830000 && id != 710000 && id != 810000 && id != 820000 && id != 469000 && id != 429000 && id != 659000) {
                if (s.equals("")) {
                    s += id;
                } else {
                    s = s + "," + id;
                }
            }
            index++;
        }

        c.close();
        return s;
    }

    /**
     * Returns the quoted titles of the children of pids. For example, a child titled X comes back
     * as "X" with the quotes included.
     */
    public String[] getCityString(int pids) {
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
        Cursor c = db.rawQuery(sql, new String[]{pids + ""});

        String[] titles = new String[c.getCount()];
        int index = 0;
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndex("title"));
            titles[index] = "\"" + name + "\"";
            index++;
        }
        c.close();
        String s = String.valueOf(titles);
        return titles;
    }

    /**
     * Returns the area_id values of the children of pids, in cursor order.
     */
    public int[] getCityint(int pids) {
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
        Cursor c = db.rawQuery(sql, new String[]{pids + ""});
        int[] id = new int[c.getCount()];
        int index = 0;
        while (c.moveToNext()) {
            id[index] = c.getInt(c.getColumnIndex("area_id"));
            index++;
        }
        c.close();
        return id;
    }

    /**
     * Row i holds the child ids of the i-th row from getCity(0). It needs at least one top-level
     * row, because index 0 is read before the loop.
     */
    public int[][] getCityint() {
        City[] pids_c = getCity(0);
        String sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
        Cursor c = db.rawQuery(sql, new String[]{pids_c[0].getId() + ""});

        int[][] id = new int[pids_c.length][];
        id[0] = new int[c.getCount()];
        int index = 0;
        while (c.moveToNext()) {
            int id2 = c.getInt(c.getColumnIndex("area_id"));
            id[0][index] = id2;
            index++;
        }
        c.close();
        for (int i = 1; i < pids_c.length; i++) {
            sql = "SELECT * from " + CITY_TABLE_NAME + " where pid=?";
            c = db.rawQuery(sql, new String[]{pids_c[i].getId() + ""});
            id[i] = new int[c.getCount()];
            index = 0;
            while (c.moveToNext()) {
                int id2 = c.getInt(c.getColumnIndex("area_id"));
                id[i][index] = id2;
                index++;
            }
            c.close();
        }
        return id;
    }

    /**
     * Example with isallcity true, pid 0, a top-level P with id 100 and P's children A and B.
     * allprovince is [made-up entry, P]. allcity is [[made-up entry], [placeholder, A, B]].
     * allarea is [[[]], [[], children of A, children of B]]. A top-level row with no children gets
     * an empty list.
     */
    public void getProvince(int pid, boolean isallcity) {
        getAllCity(isallcity);
        allprovince = new ArrayList<City>();
        allcity = new ArrayList<ArrayList<City>>();
        allarea = new ArrayList<ArrayList<ArrayList<City>>>();

        for (City city : alldbcitys) {
            if (city.getPid() == 0) {
                allprovince.add(city);
            }
        }
        for (City city : allprovince) {
            ArrayList<City> city_list = new ArrayList<City>();
            for (City city2 : alldbcitys) {
                if (city2.getPid() == city.getId()) {
                    // A child with pid 0 can only match when the current top-level id is 0, as
                    // with the made-up entry. That list gets a single id-0 entry and the scan
                    // stops.
                    if (city2.getPid() == 0) {
                        city_list.add(new City(0, "全国", "全国", 0, "", "", ""));
                        break;
                    } else if (city_list.size() == 0 && pid == 0) {
                        city_list.add(new City(0, "", "", 0, "", "", ""));
                    }
                    city_list.add(city2);
                }
            }
            allcity.add(city_list);
        }
        for (int i = 0; i < allcity.size(); i++) {
            ArrayList<ArrayList<City>> alllist = new ArrayList<ArrayList<City>>();
            for (int k = 0; k < allcity.get(i).size(); k++) {
                ArrayList<City> area_list = new ArrayList<City>();
                for (City city3 : alldbcitys) {
                    // Top-level rows are no one's area, also not an id-0 placeholder's.
                    if (city3.getPid() != 0 && city3.getPid() == allcity.get(i).get(k).getId()) {
                        area_list.add(city3);
                    }
                }
                alllist.add(area_list);
            }
            allarea.add(alllist);
        }
    }

    /**
     * These setters replace the lists the getters return, without touching alldbcitys.
     */
    public void setAllprovince(ArrayList<City> allprovince) {
        this.allprovince = allprovince;
    }

    public void setAllcity(ArrayList<ArrayList<City>> allcity) {
        this.allcity = allcity;
    }

    public void setAllarea(ArrayList<ArrayList<ArrayList<City>>> allarea) {
        this.allarea = allarea;
    }


}
