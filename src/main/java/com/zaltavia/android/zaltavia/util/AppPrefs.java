/*
 * Keeps the app's persistent settings and the signed-in user's details in the private
 * SharedPreferences file named "config", through one shared instance that getInstance returns.
 * Sign-in data goes in as a bean through saveSignInInfo and comes back as a new bean from
 * getSignInInfo. The other methods are pairs that write a flag, time, long or JSON string under a
 * key and read it back with a fixed default when the key is missing. Lists of IDs and the banner
 * bean are stored as JSON text made by GsonUtil.
 */
package com.zaltavia.android.zaltavia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用设置单例工具类
 */

public class AppPrefs {

    /** 是否是第一次启动应用 **/
    private static final String KEY_IS_FIRST_USE = "IsFirstUse";
    /**
     * These two keys and KEY_NAME and KEY_AVATAR are written together by saveSignInInfo and read
     * together by getSignInInfo.
     */
    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_ID = "ID";

    /**
     * Public so callers can also read or overwrite the avatar alone through saveUserDetail and
     * getUserDetail.
     */
    public static final String KEY_AVATAR = "AVATAR";
    /** 用户头像存在不? 我也不知道 , 我去SP里面查一查 。 **/
    private static final String KEY_AVATAR_EXISTED = "用户的头像存在不 ? 我也不知道 , 我去SP里面查一查 。 ";
    private static final String KEY_NAME = "NAME";
    /** 用户手机的 网络模块 是否激活 **/
    private static final String KEY_IS_NETWORK_ACTIVED = "IS_NETWORK_ACTIVED";

    /**
     * Reads as true until saveIsFirstRequestPermission stores false.
     */
    private static final String KEY_IS_FIRST_REQUEST_PERMISSION = "是不是第一次向用户请求权限";

    /**
     * Callers pass these keys to saveNewbieTutorialShowed and getIsNewbieTutorialShowed; a key
     * that was never saved reads as false, meaning not shown yet.
     */
    public static final String KEY_NEWBIE_TUTORIAL_01_SHOWED = "IS_NEWBIE_TUTORIAL_01_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_02_SHOWED = "IS_NEWBIE_TUTORIAL_02_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_03_SHOWED = "IS_NEWBIE_TUTORIAL_03_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_04_SHOWED = "IS_NEWBIE_TUTORIAL_04_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_05_SHOWED = "IS_NEWBIE_TUTORIAL_05_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_06_SHOWED = "IS_NEWBIE_TUTORIAL_06_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_07_SHOWED = "IS_NEWBIE_TUTORIAL_07_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_08_SHOWED = "IS_NEWBIE_TUTORIAL_08_SHOWED";
    public static final String KEY_NEWBIE_TUTORIAL_09_SHOWED = "IS_NEWBIE_TUTORIAL_09_SHOWED";

    /**
     * Both list keys hold a JSON array of ID strings, which is replaced as a whole on each save.
     */
    public static final String KEY_PINNED_ID_LIST = "置顶的用户与房间的ID的List2nd";
    public static final String KEY_NO_MESSAGE_ID_LIST = "不接收消息的用户与房间的ID的List2nd";

    /**
     * SpUtils uses the same file name, so both classes can see and overwrite each other's keys.
     */
    private static final String PREFS_NAME ="config";

    private SharedPreferences prefs;

    /**
     * Built as soon as the class loads, so MyApplication.getContext() must already return a usable
     * context by the first use of AppPrefs.
     */
    private static AppPrefs INSTANCE = new AppPrefs();


    public static AppPrefs getInstance() {
        return INSTANCE;
    }
    //私有的构造方法
    private AppPrefs() {
        //获取上下文 ， 创建SP文件（就是创建Preferences文件夹里 ， 那个名字叫config的文件）
        prefs = MyApplication.getContext().getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
    }

    /**
     * 保存登录验证通过后得到的信息（个人信息+用户token等）
     * @param item 用户的信息的JavaBean
     */
    public boolean saveSignInInfo(InfoAfterSignInBean item){
        // One editor collects all four fields, so they are written in a single commit.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_ID,item.userId);
        edit.putString(KEY_NAME,item.username);
        edit.putString(KEY_TOKEN,item.accessToken);
        try {
            edit.putString(KEY_AVATAR,item.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit writes to disk before returning and returns false if the write failed.
        return edit.commit();
    }

    /**
     * 将用户的信息封装到一个bean对象中 , 然后返回这个bean 。
     */
    public InfoAfterSignInBean getSignInInfo(){
        InfoAfterSignInBean bean = new InfoAfterSignInBean();
        // Every field defaults to null, so before sign-in or after clearEverything the bean comes
        // back with all four fields null.
        bean.userId = prefs.getString(KEY_ID,null);
        bean.username = prefs.getString(KEY_NAME,null);
        bean.accessToken = prefs.getString(KEY_TOKEN,null);
        bean.avatar = prefs.getString(KEY_AVATAR,null);
        return bean;
    }

    /**
     * Reads as true until doNotDeleteAssistant stores false; no shown method sets it back to true.
     */
    public boolean DeleteAssistantSign(){
        return prefs.getBoolean("DeleteAssistantSign",true);
    }

    public void doNotDeleteAssistant(){
        prefs.edit().putBoolean("DeleteAssistantSign",false).apply();
    }

    /**
     * After this call, getIsFirstRequestPermission returns false.
     */
    public void saveIsFirstRequestPermission(){
        prefs.edit().putBoolean(KEY_IS_FIRST_REQUEST_PERMISSION,false).apply();
    }

    public boolean getIsFirstRequestPermission(){
        return prefs.getBoolean(KEY_IS_FIRST_REQUEST_PERMISSION,true);
    }

    /**
     * After this call, getIsFirstUse returns false.
     */
    public void saveIsFirstUse(){
        prefs.edit().putBoolean(KEY_IS_FIRST_USE,false).apply();
    }

    /**
     * 判断是否第一次启动应用
     * @return boolean is first use?
     */
    public boolean getIsFirstUse(){
        return prefs.getBoolean(KEY_IS_FIRST_USE,true);
    }

    public void setIsNetworkActived(boolean actived){
        prefs.edit().putBoolean(KEY_IS_NETWORK_ACTIVED, actived).apply();
    }
    /**
     * Reports true when setIsNetworkActived has never been called.
     */
    public boolean isNetworkActived(){
        return prefs.getBoolean(KEY_IS_NETWORK_ACTIVED,true);
    }

    public void saveIsAvatarExisted(){
        prefs.edit().putBoolean(KEY_AVATAR_EXISTED, true).apply();
    }
    public void cleanAvatarExistInfo(){
        prefs.edit().putBoolean(KEY_AVATAR_EXISTED, false).apply();
    }

    /**
     * Reports false until saveIsAvatarExisted runs; cleanAvatarExistInfo sets it back to false.
     */
    public boolean getIsAvatarExisted(){
        return prefs.getBoolean(KEY_AVATAR_EXISTED,false);
    }

    /**
     * Works for any key; on Android, putting a null string removes the key, so a later
     * getUserDetail returns null.
     */
    public void saveUserDetail(String key,@Nullable String detail){
        prefs.edit().putString(key,detail).apply();
    }

    public String getUserDetail(String key){
        return prefs.getString(key,null);
    }

    public void saveTime(String key,long timeMillis){
        prefs.edit().putLong(key,timeMillis).apply();
    }

    /**
     * A key that was never saved gives 0.
     */
    public long getTime(String key){
        return prefs.getLong(key,0);
    }

    public void saveNewbieTutorialShowed(String key,boolean isShowed){
        prefs.edit().putBoolean(key,isShowed).apply();
    }

    public boolean getIsNewbieTutorialShowed(String key){
        return prefs.getBoolean(key,false);
    }

    public void putMyLong(String key , long value) {
        prefs.edit().putLong(key,value).apply();
    }

    /**
     * Returns -1 for a missing key, so a stored -1 cannot be told apart from no value.
     */
    public long getMyLong(String key) {
        return prefs.getLong(key,-1);
    }

    /**
     * Removes every key in "config", including sign-in data, first-use flags and the ID lists;
     * apply writes in the background.
     */
    public void clearEverything() {
        prefs.edit().clear().apply();
    }

    /**
     * This pair and the two pairs below each store one boolean under a literal key and read false
     * when the key is unset.
     */
    public void 屏蔽回调(boolean 屏蔽) {
        prefs.edit().putBoolean("屏蔽回调", 屏蔽).apply();
    }

    public boolean 是否屏蔽() {
        return prefs.getBoolean("屏蔽回调", false);
    }

    public void 分享成功(boolean 成功) {
        prefs.edit().putBoolean("分享成功", 成功).apply();
    }

    public boolean 是否分享成功() {
        return prefs.getBoolean("分享成功", false);
    }

    public void 设置是否到城市为止的boolean(boolean b) {
        prefs.edit().putBoolean("到城市为止", b).apply();
    }

    public boolean 获取是否到城市为止的boolean() {
        return prefs.getBoolean("到城市为止", false);
    }

    /**
     * The bean is turned into JSON and committed synchronously; getAdInfo returns that raw JSON,
     * which callers must parse themselves.
     */
    public void saveAdInfo(HomeBannerBean bean) {
        String jsonStr = GsonUtil.createGsonString(bean);
        prefs.edit().putString("HomeBannerBean",jsonStr).commit();
    }

    /**
     * Returns null when no banner has been saved.
     */
    public String getAdInfo() {
        return prefs.getString("HomeBannerBean",null);
    }

    public void save置顶的用户与房间的ID的List(List<String> userIDs) {
        String jsonStr = GsonUtil.createGsonString(userIDs);
        prefs.edit().putString(AppPrefs.KEY_PINNED_ID_LIST,jsonStr).commit();
    }

    public List<String> get置顶的用户与房间的ID的List() {
        String jsonStr = prefs.getString(AppPrefs.KEY_PINNED_ID_LIST,null);
        // When nothing usable is stored, a new empty ArrayList is returned instead of null, so
        // callers can add to it directly.
        if (!StringUtils.isEmpty(jsonStr)) {
            return GsonUtil.changeGsonToList(jsonStr, String.class);
        }else {
            return new ArrayList<>();
        }
    }

    public void save不接收消息的用户与房间的ID的List(List<String> userIDs) {
        String jsonStr = GsonUtil.createGsonString(userIDs);
        prefs.edit().putString(AppPrefs.KEY_NO_MESSAGE_ID_LIST,jsonStr).commit();
    }

    /**
     * Same read pattern as the pinned list, but under KEY_NO_MESSAGE_ID_LIST.
     */
    public List<String> get不接收消息的用户与房间的ID的List() {
        String jsonStr = prefs.getString(AppPrefs.KEY_NO_MESSAGE_ID_LIST,null);
        if (!StringUtils.isEmpty(jsonStr)) {
            return GsonUtil.changeGsonToList(jsonStr, String.class);
        }else {
            return new ArrayList<>();
        }
    }
}
