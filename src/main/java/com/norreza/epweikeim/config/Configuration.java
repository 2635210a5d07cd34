/*
 * Keeps app settings in one private SharedPreferences file, "epwk_config", behind a single
 * instance that is created on first use and shared by the whole process. Each boolean flag and
 * each saved login field has a getter and setter pair. Static helpers build per-user directory
 * paths and create any missing folders. getInstance must run before any instance method, and only
 * the Context passed on the first call decides which file is opened. Flag setters save with apply,
 * which writes to disk in the background, while login setters use commit, which writes before
 * returning.
 */
package com.norreza.epweikeim.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.norreza.epweikeim.R;

import java.io.File;

public class Configuration {

    /**
     * Stays null until the first getInstance call, then holds the same object for the life of the
     * process.
     */
    private static Configuration mInstance = null;
    private SharedPreferences settings;
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PASSWORD = "password";
    private static final String PREF_SAVE_PWD = "boolean_save_passwd";
    private static final String PUSH_SWITCH="push_switch";
    private static final String CHAR_SWITCH="char_switch";
    /**
     * The stored key strings differ from the constant names, so renaming a constant is harmless,
     * but editing a string orphans the saved value and the flag falls back to its default.
     */
    private static final String FIRST="first1";
    private static final String FIRSTTASKCARD="firsttaskcard2";
    private static final String FIRSTEXPERT="firstexpter2";
    private static final String FIRSTMESSAGE="firstmessage2";
    private Configuration(Context context) {
        settings = context.getSharedPreferences("epwk_config",Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads entering together cannot each build an instance.
     */
    public static synchronized Configuration getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Configuration(context);
        }
        return mInstance;
    }

    /**
     * Returns "<user data home>/msg_record" for the given name and creates the folder if it is not
     * already a directory.
     */
    public static String getUserChatMsgDir(Context context, String nipkName){
        String rootDir = getUserDataHome(context, nipkName);
        File file = new File(rootDir + File.separator + "msg_record");
        if(!file.isDirectory()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    /**
     * Nests a folder named after nickName inside the private directory that getDir("data")
     * returns. The path is returned even if mkdirs fails.
     */
    public static String getUserDataHome(Context context,String nickName){
        File file = context.getDir("data",Context.MODE_PRIVATE);
        File mSubFile = new File(file,nickName);
        if(!mSubFile.isDirectory()){
            mSubFile.mkdirs();
        }
        return mSubFile.getAbsolutePath();
    }

    /**
     * Unlike the two helpers above, this roots the folder at the path in the app_data_path string
     * resource, not in app-private storage.
     */
    public static String getUserFileRecDir(Context context, String nipkName){
        Resources resources = context.getResources();
        String rootDir = resources.getString(R.string.app_data_path);
        File file = new File(rootDir, nipkName);
        if(!file.isDirectory()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    
    /**
     * Every flag getter in this group defaults to true when the key was never saved, so a
     * first-run flag reads true until something saves false.
     */
    public Boolean getFirst() {
        return settings.getBoolean(FIRST,true);
    }

    public void saveFirst(Boolean isFirst) {
        settings.edit().putBoolean(FIRST,isFirst).apply();
    }


    public Boolean getPushSwitch() {
        return settings.getBoolean(PUSH_SWITCH,true);
    }

    public void savePushSwitch(Boolean pushSwitch) {
        settings.edit().putBoolean(PUSH_SWITCH,pushSwitch).apply();
    }

    public Boolean getCharSwitch() {
        return settings.getBoolean(CHAR_SWITCH,true);
    }

    public void saveCharSwitch(Boolean charSwitch) {
        settings.edit().putBoolean(CHAR_SWITCH,charSwitch).apply();
    }

    public Boolean getFirstTaskCard() {
        return settings.getBoolean(FIRSTTASKCARD,true);
    }

    public void saveFirstTaskCard(Boolean firstTaskCard) {
        settings.edit().putBoolean(FIRSTTASKCARD,firstTaskCard).apply();
    }

    public Boolean getFirstExpert() {
        return settings.getBoolean(FIRSTEXPERT,true);
    }

    public void saveFirstExpert(Boolean firstExpert) {
        settings.edit().putBoolean(FIRSTEXPERT,firstExpert).apply();
    }

    public Boolean getFirstMessage() {
        return settings.getBoolean(FIRSTMESSAGE,true);
    }

    public void saveFirstMessage(Boolean firstMessage) {
        settings.edit().putBoolean(FIRSTMESSAGE,firstMessage).apply();
    }


    /**
     * commit blocks until the write finishes, so the name is on disk when this returns.
     */
    public void setSavedUserName(String userName) {
        settings.edit().putString(PREF_USERNAME, userName).commit();
    }

    /**
     * Returns an empty string, never null, when no name was saved.
     */
    public String getSavedUserName() {
        return settings.getString(PREF_USERNAME, "");
    }

    public void setSavedPassword(String password) {
        settings.edit().putString(PREF_PASSWORD, password).commit();
    }

    public String getSavedPassword() {
        return settings.getString(PREF_PASSWORD, "");
    }

    /**
     * Unlike the flags above, this defaults to false, so passwords are not treated as remembered
     * until the setter stores true.
     */
    public boolean isRememberPwdEnable() {
        return settings.getBoolean(PREF_SAVE_PWD, false);
    }

    public void setPasswordRememberEnable(boolean flag) {
        settings.edit().putBoolean(PREF_SAVE_PWD, flag).commit();
    }
   
}
