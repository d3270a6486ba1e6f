/*
 * Turns the extension dictionaries cached by AppinitCache into pick-list data. The categories are
 * HunqianTongju, Area, Blood, Education, Income, Interest, Marriage, Star, WantBaby and Work. For
 * each one there is a list of display names and an id-to-name lookup, and for all but
 * HunqianTongju a name-to-id lookup as well. Every dictionary method calls getParamsList, which
 * parses the cached JSON afresh, so results follow the current cache with nothing memoised. The
 * height, weight and age lists are generated from fixed ranges and never touch the cache.
 */
package com.dratelor.publicutils.User;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.cache.AppinitCache;
import com.dratelor.publicutils.entity.Appinitbean;

import java.util.ArrayList;
import java.util.List;

public class UserExtendInfo {

    //获取本地缓存扩展参数信息的列表
    public static Appinitbean getParamsList(){
        // fastjson gives null for a null or empty cached string, which is the nothing-cached case
        // the getters below test for before reading any list.
        return JSON.parseObject(AppinitCache.getUserExtend(),Appinitbean.class);
    }
    /////////////////////////////////婚前同居////////////////////////////////////////
    //列表
    public static List<String> getHunqianTongjuList(){
        // getParamsList runs on every size check and every add, so the cache is parsed again for
        // each element; names keep the cached order, and an empty cache yields an empty list,
        // never null.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getHunqianTongjuList().size();i++){
                list.add(getParamsList().getHunqianTongjuList().get(i).getName());
            }
        }
        return list;
    }
    //id获取值
    public static String getHunqianTongjuvalue(String code){
        String str=null;
        // Returns null when nothing is cached, like the list getters give an empty list.
        // Ids are compared as strings: "3" matches id 3, but "03" does not. Returns null when code
        // is null or no id matches.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getHunqianTongjuList().size();i++) {
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getHunqianTongjuList().get(i).getId())))){
                // The first matching entry wins; a later entry with the same id is never reached.
                str= getParamsList().getHunqianTongjuList().get(i).getName();
                break;
            }
        }
        return str;
    }

    //////////////////////////////////地区/////////////////////////////////
    //列表
    public static List<String> getAreaList(){
        // Same pattern as the HunqianTongju list: names in cached order, empty when nothing is
        // cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getAreaList().size();i++){
                list.add(getParamsList().getAreaList().get(i).getName());
            }
        }
        return list;
    }

    //code获取值
    public static String getAreaValue(String code){
        String str=null;
        // String.valueOf turns each id into text before equals, so the caller passes the id as a
        // string; e.g. code "12" matches the entry whose id is 12, and the loop stops at the first
        // hit.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getAreaList().size();i++) {
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getAreaList().get(i).getId())))){
               str= getParamsList().getAreaList().get(i).getName();
               break;
            }
        }
        return str;
    }

    //字符 获取code
    public static String getAreaCode(String value){
        String str=null;
        // Reverse lookup: the display name must match exactly, including case and spaces, and the
        // id comes back as text via concatenation with "", so id 7 gives "7"; a null or unknown
        // name gives null.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getAreaList().size();i++) {
            if((value!=null)&&(value.equals(getParamsList().getAreaList().get(i).getName()))){
                str= getParamsList().getAreaList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }

    /////////////////////////////血型////////////////////////////////////////
    //列表
    public static List<String> getBloodList(){
        // Names of the cached blood entries in order, or an empty list when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getBloodList().size();i++){
                list.add(getParamsList().getBloodList().get(i).getName());
            }
        }
        return list;
    }
    //code获取值
    public static String getBloodValue(String code){
        String str=null;
        // Returns null when nothing is cached or no id matches.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getBloodList().size();i++) {
            // code is tested inside the loop, so a null code still walks the whole list before
            // null is returned.
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getBloodList().get(i).getId())))){
                str= getParamsList().getBloodList().get(i).getName();
                break;
            }
        }
        return str;
    }
    //字符 获取code
    public static String getBloodCode(String value){
        String str=null;
        // Mirrors getBloodValue; e.g. if the cached list holds name "A" with id 1,
        // getBloodCode("A") gives "1" and getBloodValue("1") gives "A".
        for (int i=0;getParamsList()!=null&&i<getParamsList().getBloodList().size();i++) {
            if((value!=null)&&(value.equals(getParamsList().getBloodList().get(i).getName()))){
                str= getParamsList().getBloodList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }
    /////////////////////////////////学历////////////////////////////////////////
    //列表
    public static List<String> getEducationList(){
        // Education names in cached order; empty when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getEducationList().size();i++){
                list.add(getParamsList().getEducationList().get(i).getName());
            }
        }
        return list;
    }

    //code获取值
    public static String getEducationValue(String code){
        String str=null;
        // Id-to-name scan as in getAreaValue; null for a null code, an empty cache or no match.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getEducationList().size();i++) {
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getEducationList().get(i).getId())))){
                str= getParamsList().getEducationList().get(i).getName();
                break;
            }
        }
        return str;
    }

    //字符 获取code
    public static String getEducationCode(String value){
        String str=null;
        // Name-to-id scan as in getAreaCode; the first exact name match decides the returned id
        // string.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getEducationList().size();i++) {
            if((value!=null)&&(value.equals(getParamsList().getEducationList().get(i).getName()))){
                str= getParamsList().getEducationList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }
    /////////////////////////////////收入////////////////////////////////////////
    //列表
    public static List<String> getIncomeList(){
        // Income names in cached order; empty when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getIncomeList().size();i++){
                list.add(getParamsList().getIncomeList().get(i).getName());
            }
        }
        return list;
    }
    //code获取值
    public static String getIncomeValue(String code){
        String str=null;
        // Compares the string form of each id with code; e.g. "5" finds id 5, and the first match
        // is returned.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getIncomeList().size();i++) {
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getIncomeList().get(i).getId())))){
                str= getParamsList().getIncomeList().get(i).getName();
                break;
            }
        }
        return str;
    }
    //字符 获取code
    public static String getIncomeCode(String value){
        String str=null;
        // Exact name match returns that entry's id as text; null when value is null or unknown.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getIncomeList().size();i++) {
            if((value!=null)&&(value.equals(getParamsList().getIncomeList().get(i).getName()))){
                str= getParamsList().getIncomeList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }
    /////////////////////////////////兴趣////////////////////////////////////////
    //列表
    public static List<String> getInterestList(){
        // Interest names in cached order; empty when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getInterestList().size();i++){
                list.add(getParamsList().getInterestList().get(i).getName());
            }
        }
        return list;
    }
    //id获取值
    public static String getInterestValue(String code){
        String str=null;
        // Same id-to-name scan as the other categories; null when no id matches.
        for (int i=0;getParamsList()!=null&&i<getParamsList().getInterestList().size();i++) {
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getInterestList().get(i).getId())))){
                str= getParamsList().getInterestList().get(i).getName();
                break;
            }
        }
        return str;
    }

    //字符 获取id
    public static String getInterestCode(String value){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getInterestList().size();i++) {
            if((value!=null)&&(value.equals(getParamsList().getInterestList().get(i).getName()))){
                // String.valueOf gives the same text that concatenation with "" gives in the other
                // name-to-id methods, so every category returns ids in one format.
                str= String.valueOf(getParamsList().getInterestList().get(i).getId());
                break;
            }
        }
        return str;
    }
    /////////////////////////////////婚姻状况////////////////////////////////////////
    //列表
    public static List<String> getMarriageList(){
        // Marriage names in cached order; empty when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getMarriageList().size();i++){
                list.add(getParamsList().getMarriageList().get(i).getName());
            }
        }
        return list;
    }
    //id获取值
    public static String getMarriageValue(String code){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getMarriageList().size();i++) {
            // First entry whose id text equals code supplies the name; otherwise the result stays
            // null.
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getMarriageList().get(i).getId())))){
                str= getParamsList().getMarriageList().get(i).getName();
                break;
            }
        }
        return str;
    }

    //字符 获取id
    public static String getMarriageCode(String value){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getMarriageList().size();i++) {
            // Exact name match returns the id as text, e.g. id 2 becomes "2".
            if((value!=null)&&(value.equals(getParamsList().getMarriageList().get(i).getName()))){
                str= getParamsList().getMarriageList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }
    /////////////////////////////////星座////////////////////////////////////////
    //列表
    public static List<String> getStarList(){
        // Star names in cached order; empty when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getStarList().size();i++){
                list.add(getParamsList().getStarList().get(i).getName());
            }
        }
        return list;
    }
    //id获取值
    public static String getStarValue(String code){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getStarList().size();i++) {
            // First entry whose id text equals code supplies the name; otherwise null.
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getStarList().get(i).getId())))){
                str= getParamsList().getStarList().get(i).getName();
                break;
            }
        }
        return str;
    }

    //字符 获取code
    public static String getStarCode(String value){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getStarList().size();i++) {
            // Exact name match returns the id as text; null for a null or unknown name.
            if((value!=null)&&(value.equals(getParamsList().getStarList().get(i).getName()))){
                str= getParamsList().getStarList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }
    /////////////////////////////////是否要小孩////////////////////////////////////////
    //列表
    public static List<String> getWantBabyList(){
        // WantBaby names in cached order; empty when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getWantBabyList().size();i++){
                list.add(getParamsList().getWantBabyList().get(i).getName());
            }
        }
        return list;
    }
    //id获取值
    public static String getWantBabyValue(String code){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getWantBabyList().size();i++) {
            // First entry whose id text equals code supplies the name; otherwise null.
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getWantBabyList().get(i).getId())))){
                str= getParamsList().getWantBabyList().get(i).getName();
                break;
            }
        }
        return str;
    }

    //字符 获取code
    public static String getWantBabyCode(String value){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getWantBabyList().size();i++) {
            // Exact name match returns the id as text; null for a null or unknown name.
            if((value!=null)&&(value.equals(getParamsList().getWantBabyList().get(i).getName()))){
                str= getParamsList().getWantBabyList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }
    /////////////////////////////////工作////////////////////////////////////////
    //列表
    public static List<String> getWorkList(){
        // Work names in cached order; empty when nothing is cached.
        List<String> list=new ArrayList<>();
        if(getParamsList()!=null){
            for (int i=0;i<getParamsList().getWorkList().size();i++){
                list.add(getParamsList().getWorkList().get(i).getName());
            }
        }
        return list;
    }
    //id获取值
    public static String getWorkValue(String code){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getWorkList().size();i++) {
            // First entry whose id text equals code supplies the name; otherwise null.
            if((code!=null)&&(code.equals(String.valueOf(getParamsList().getWorkList().get(i).getId())))){
                str= getParamsList().getWorkList().get(i).getName();
                break;
            }
        }
        return str;
    }

    //字符 获取code
    public static String getWorkCode(String value){
        String str=null;
        for (int i=0;getParamsList()!=null&&i<getParamsList().getWorkList().size();i++) {
            // Exact name match returns the id as text; a name listed twice gives the first entry's
            // id.
            if((value!=null)&&(value.equals(getParamsList().getWorkList().get(i).getName()))){
                str= getParamsList().getWorkList().get(i).getId()+"";
                break;
            }
        }
        return str;
    }
    /////////////////////////////////身高///////////////////////////////////////
    //列表
    public static List<String> getHeightList(){
        List<String> list=new ArrayList<>();

        // Sixty entries: i runs 0 to 59 and 150 is added, so index 0 is "150cm" and the last is
        // "209cm"; index i stands for i + 150 cm.
        for (int i=0;i<60;i++){
            list.add((i+150)+"cm");
        }
        return list;
    }
    /////////////////////////////////体重///////////////////////////////////////
    //列表
    public static List<String> getWeightList(){
        List<String> list=new ArrayList<>();

        // Sixty entries from "40kg" to "99kg"; index i stands for i + 40 kg.
        for (int i=0;i<60;i++){
            list.add((i+40)+"kg");
        }
        return list;
    }
    /////////////////////////////////年龄///////////////////////////////////////
    //列表
    public static List<String> getAgeList(){
        List<String> list=new ArrayList<>();

        // Fifty plain-number strings from "18" to "67", with no unit suffix, unlike the height and
        // weight lists.
        for (int i=0;i<50;i++){
            list.add((i+18)+"");
        }
        return list;
    }

}
