/*
 * Process-wide store for app settings and session values, kept in the private "config" preferences
 * file, separate from the file SPUtils uses. Callers get the single instance through getInstance,
 * which opens the file from the App context on first use. They then call paired set/get methods,
 * each mapped to one key constant below. Setters commit synchronously, so the next getter call
 * sees the value. Getters fall back to an empty string, or 1 for the click index, when the key is
 * absent, and clear wipes the whole file.
 */
package com.qr.shandao.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArraySet;

import com.qr.shandao.app.App;

import java.util.Set;

public class AppConfig {

    /**
     * Opened once in the constructor and shared by every accessor of the singleton.
     */
    private SharedPreferences preferences;

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static AppConfig instance;

    /**
     * Name of the preferences file; renaming it leaves values written under the old name unread.
     */
    private static String NAME = "config";
    /**
     * The key strings below are what gets persisted, so changing one orphans the value already
     * stored under the old key.
     */
    private static String KEY_LOCATION = "location";
    private static String KEY_VIDEOPATH = "videopath";
    private static String KEY_H5VIDEO = "h5video";
    private static String KEY_INDEX = "index";
    private static String altitude = "altitude";
    private static String uuid = "uuid";
    private static String TOKEN = "token";
    private static String PHONE = "phone";
    private static String SEARCH = "search";
    private static String SEARCHs = "searchs";
    private static String YUYIN = "yuyin";
    private static String USERTYPE = "usertype";
    private static String RECORD = "record";
    private static String VIDEO = "video";
    private static String PHOTO = "photo";
    private static String VPATH = "vpath";
    private static String FILEPATH = "filepath";
    private static String CODE = "code";
    /**
     * This key holds a string set, unlike the others, so reading it with getString would throw
     * ClassCastException.
     */
    private static String tag = "Tag";
    private static String TYPE = "type";
    private static String ADDRE = "address";
    private static String SIGN = "sign";
    private static String ORDER = "order";
    private static String CONSUMEID = "consumeId";
    private static String CONCORD_IMAGE_PATH = "concordImagePath";
    private static String AGENT_CODE = "agentCode";
    private static String PDF_DOWNLOAD_PATH = "pdfDownloadPath";
    private static String MCARD_PATH = "mCardPath";
    private static String MUSERNAME_PATH = "mUserName";
    private static String ORDER_NUM = "mOrderNum";
    public static String RESULT = "";

    /**
     * Synchronized so that two threads calling at once cannot build two instances. The first call
     * runs the constructor, which reads App.getInstance(), so it depends on the application object
     * being ready.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to create the store.
     */
    private AppConfig() {
        preferences = App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setAgentCode(String agentCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AGENT_CODE, agentCode);
        // commit writes to disk on the calling thread and returns when the write finishes; every
        // setter below follows the same pattern.
        editor.commit();
    }


    public String getAgentCode() {
        // Returns an empty string when the key was never set, so callers cannot tell an unset
        // value from a stored empty one.
        return preferences.getString(AGENT_CODE, "");
    }



    public void setUserName(String name) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MUSERNAME_PATH, name);
        editor.commit();
    }


    public String getUserName() {
        return preferences.getString(MUSERNAME_PATH, "");
    }


    public void setCardPath(String path) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MCARD_PATH, path);
        editor.commit();
    }


    public String getCardPath() {
        return preferences.getString(MCARD_PATH, "");
    }


    public void setPdfDownloadPath(String path) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PDF_DOWNLOAD_PATH, path);
        editor.commit();
    }


    public String getPdfDownloadPath() {
        return preferences.getString(PDF_DOWNLOAD_PATH, "");
    }


    public void setConsumeId(String consumeId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CONSUMEID, consumeId);
        editor.commit();
    }

    public String getConsumeId() {
        return preferences.getString(CONSUMEID, "");
    }

    public void setLocation(String location) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LOCATION, location);
        editor.commit();
    }

    public String getLocation() {
        return preferences.getString(KEY_LOCATION, "");
    }

    /**
     * Any int is stored as given; nothing here checks its range.
     */
    public void setClickIndex(int clickIndex) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_INDEX, clickIndex);
        editor.commit();
    }

    public int getClickIndex() {
        // Defaults to 1, not 0, when no index has been stored.
        return preferences.getInt(KEY_INDEX, 1);
    }

    public void setvideopath(String videopath) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_VIDEOPATH, videopath);
        editor.commit();
    }

    public String getvideopath() {
        return preferences.getString(KEY_VIDEOPATH, "");
    }

    public void seth5video(String h5video) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_H5VIDEO, h5video);
        editor.commit();
    }

    public String geth5video() {
        return preferences.getString(KEY_H5VIDEO, "");
    }

    public void setaltitude(String places) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(altitude, places);
        editor.commit();
    }


    public String getaltitude() {
        return preferences.getString(altitude, "");
    }


    public void setuuid(String s){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(uuid, s);
        editor.commit();
    }


    public String getuuid(){
        return preferences.getString(uuid, "");
    }



    public void settoken(String token){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }


    public String gettoken(){
        return preferences.getString(TOKEN, "");
    }

    /**
     * Stored with putStringSet, so it must be read with getStringSet, as gettag does.
     */
    public void settag(Set<String> set){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(tag, set);
        editor.commit();
    }

    public Set<String> gettag(){
        // The default is a fresh one-element set built on each call, and it is returned only when
        // the key is absent.
        Set<String> set=new ArraySet<String>();
        set.add("");
        // Android requires that the returned set not be modified; copy it before changing its
        // contents.
        return preferences.getStringSet(tag, set);
    }

    public void settype(String type){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TYPE, type);
        editor.commit();
    }

    public String gettype(){
        return preferences.getString(TYPE, "");
    }


    public void setphone(String phone){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PHONE, phone);
        editor.commit();
    }

    public String getphone(){
        return preferences.getString(PHONE, "");
    }



    public void setsearch(String name){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SEARCH, name);
        editor.commit();
    }

    public String getsearch(){
        return preferences.getString(SEARCH,"");
    }


    /**
     * Kept under a key separate from setsearch, so the two search values are independent.
     */
    public void setsearchs(String s){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SEARCHs, s);
        editor.commit();
    }


    public String getsearchs(){
        return preferences.getString(SEARCHs,"");
    }


    public void setyuyin(String yuyin){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(YUYIN, yuyin);
        editor.commit();
    }

    public String getyuyin(){
        return preferences.getString(YUYIN,"");
    }

    public void setusertype(String usertype){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USERTYPE, usertype);
        editor.commit();
    }

    public String getusertype(){
        return preferences.getString(USERTYPE,"");
    }

    public void setrecord(String name){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RECORD, name);
        editor.commit();
    }



    public String getrecord(){
        return preferences.getString(RECORD,"");
    }


    public void setvideo(String name){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VIDEO, name);
        editor.commit();
    }


    public String getvideo(){
        return preferences.getString(VIDEO,"");
    }


    public void setphoto(String photo){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PHOTO, photo);
        editor.commit();
    }


    public String getphoto(){
        return preferences.getString(PHOTO,"");
    }


    public void setvpath(String path){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VPATH, path);
        editor.commit();
    }


    public String getvpath(){
        return preferences.getString(VPATH,"");
    }


    public void setfilePath(String filepath){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FILEPATH, filepath);
        editor.commit();
    }


    public String getfilePath(){
        return preferences.getString(FILEPATH,"");
    }

    public void setcode(String code){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CODE, code);
        editor.commit();
    }


    public String getcode(){
        return preferences.getString(CODE,"");
    }

    public void setaddress(String address){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ADDRE, address);
        editor.commit();
    }


    public String getaddress(){
        return preferences.getString(ADDRE,"");
    }

    /**
     * Written under the sign key, not the address key that setaddress uses.
     */
    public void setsignaddr(String signaddr){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SIGN, signaddr);
        editor.commit();
    }


    public String getsignaddr(){
        return preferences.getString(SIGN,"");
    }


    public void clear() {
        // Removes every key in this file, including token, phone and stored paths, and commits
        // synchronously.
        preferences.edit().clear().commit();
    }

    public void setorderno(String order){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ORDER, order);
        editor.commit();
    }


    public String getorderno(){
        return preferences.getString(ORDER,"");
    }

    /**
     * Passing null to putString, here or in any setter, removes the key, after which the getter
     * returns its default.
     */
    public void setConcordImagePath(String concordImagePath) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CONCORD_IMAGE_PATH, concordImagePath);
        editor.commit();
    }


    public String getConcordImagePath() {
        return preferences.getString(CONCORD_IMAGE_PATH, "");
    }

    /**
     * Uses the mOrderNum key, distinct from the order key behind setorderno, so the two order
     * values are stored separately.
     */
    public void setOrderNum(String orderNum) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ORDER_NUM, orderNum);
        editor.commit();
    }


    public String getOrderNum() {
        return preferences.getString(ORDER_NUM, "");
    }
}
