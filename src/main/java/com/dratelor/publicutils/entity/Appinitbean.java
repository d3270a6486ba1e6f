/*
 * A plain data holder that extends Basebean with ten lists of UserExtend entries, a list of
 * Countrylist entries and a string kept beside that country list. Each getter and setter returns
 * or stores the list reference itself. A caller that changes a returned list therefore changes the
 * one held here. No field is created by default, so each stays null until its setter runs.
 * toString prints every field together with isSucceed and msg, which it reads from the superclass.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class Appinitbean extends Basebean{
    /**
     * All ten UserExtend lists share one element type and differ only in which setter filled them.
     * They start null rather than empty, so callers must check for null before iterating.
     */
    private List<UserExtend> workList;
    private List<UserExtend> incomeList;
    private List<UserExtend> bloodList;
    private List<UserExtend> areaList;
    private List<UserExtend> starList;
    private List<UserExtend> educationList;
    private List<UserExtend> interestList;
    private List<UserExtend> marriageList;
    private List<UserExtend> wantBabyList;
    /**
     * Unlike its siblings this field starts with a capital letter. Reflection that reads fields by
     * name sees HunqianTongjuList, while JavaBeans introspection of the accessors names the
     * property hunqianTongjuList.
     */
    private List<UserExtend> HunqianTongjuList;
    private List<Countrylist> countrylist;//国家列表
    /**
     * The string is held alongside countrylist, but nothing here computes it or checks it against
     * the list; it is only stored and returned.
     */
    private String countrylistmd5;//国家md5

    public List<Countrylist> getCountrylist() {
        return countrylist;
    }

    public void setCountrylist(List<Countrylist> countrylist) {
        this.countrylist = countrylist;
    }

    public String getCountrylistmd5() {
        return countrylistmd5;
    }

    public void setCountrylistmd5(String countrylistmd5) {
        this.countrylistmd5 = countrylistmd5;
    }

    public List<UserExtend> getHunqianTongjuList() {
        return HunqianTongjuList;
    }

    /**
     * The parameter name differs from the field only in case, so the assignment needs no this
     * prefix. If the parameter were renamed to match the field exactly, it would shadow the field
     * and the assignment would write the parameter back to itself.
     */
    public void setHunqianTongjuList(List<UserExtend> hunqianTongjuList) {
        HunqianTongjuList = hunqianTongjuList;
    }

    public List<UserExtend> getWorkList() {
        return workList;
    }

    public void setWorkList(List<UserExtend> workList) {
        this.workList = workList;
    }

    public List<UserExtend> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<UserExtend> incomeList) {
        this.incomeList = incomeList;
    }

    public List<UserExtend> getBloodList() {
        return bloodList;
    }

    public void setBloodList(List<UserExtend> bloodList) {
        this.bloodList = bloodList;
    }

    public List<UserExtend> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<UserExtend> areaList) {
        this.areaList = areaList;
    }

    public List<UserExtend> getStarList() {
        return starList;
    }

    public void setStarList(List<UserExtend> starList) {
        this.starList = starList;
    }

    public List<UserExtend> getEducationList() {
        return educationList;
    }

    public void setEducationList(List<UserExtend> educationList) {
        this.educationList = educationList;
    }

    public List<UserExtend> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<UserExtend> interestList) {
        this.interestList = interestList;
    }

    public List<UserExtend> getMarriageList() {
        return marriageList;
    }

    public void setMarriageList(List<UserExtend> marriageList) {
        this.marriageList = marriageList;
    }

    public List<UserExtend> getWantBabyList() {
        return wantBabyList;
    }

    public void setWantBabyList(List<UserExtend> wantBabyList) {
        this.wantBabyList = wantBabyList;
    }

    /**
     * Fields appear in declaration order after the two inherited ones. Lists are appended
     * directly, so each element's own toString decides how it appears, and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "Appinitbean{" +
                "isSucceed='" + isSucceed + '\'' +
                ", msg='" + msg + '\'' +
                ", workList=" + workList +
                ", incomeList=" + incomeList +
                ", bloodList=" + bloodList +
                ", areaList=" + areaList +
                ", starList=" + starList +
                ", educationList=" + educationList +
                ", interestList=" + interestList +
                ", marriageList=" + marriageList +
                ", wantBabyList=" + wantBabyList +
                ", HunqianTongjuList=" + HunqianTongjuList +
                ", countrylist=" + countrylist +
                ", countrylistmd5='" + countrylistmd5 + '\'' +
                '}';
    }
}
