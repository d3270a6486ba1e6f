/*
 * Holds a set of lists of UserExtend entries plus a Countrylist list and a countrylistmd5 string,
 * extending Basebean, whose isSucceed and msg fields appear in toString. There is no logic beyond
 * plain getters and setters. Each setter stores the reference it is given and each getter returns
 * that same reference, so a caller that changes a returned list changes this bean's contents too.
 * Nothing fills these fields in this class, and any list left unset reads back as null.
 */
package com.renvivel.entity;

import java.util.List;

public class Appinitbean extends Basebean {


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
     * Unlike the other fields, this name starts with an upper-case letter, so the setter parameter
     * differs only by case and the assignment below needs no this qualifier.
     */
    private List<UserExtend> HunqianTongjuList;


    public List<Countrylist> getCountrylist() {
        return countrylist;
    }

    public void setCountrylist(List<Countrylist> countrylist) {
        this.countrylist = countrylist;
    }

    /**
     * The field is declared after its accessors, which Java allows because field order within a
     * class does not affect method bodies.
     */
    private List<Countrylist> countrylist;
    /**
     * Nothing in this class computes countrylistmd5 or compares it with countrylist; the two
     * values are set and read independently.
     */
    private String countrylistmd5;

    public String getCountrylistmd5() {
        return countrylistmd5;
    }

    public void setCountrylistmd5(String countrylistmd5) {
        this.countrylistmd5 = countrylistmd5;
    }


    public List<UserExtend> getHunqianTongjuList() {
        return HunqianTongjuList;
    }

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
     * isSucceed and msg are inherited from Basebean, so they must stay visible to subclasses for
     * this to compile. Null fields print as the text null, and each list prints through
     * List.toString, which in turn calls toString on every element.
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
