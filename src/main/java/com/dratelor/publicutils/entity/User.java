/*
 * Plain profile holder that nests Image, MatchInfo and UserExtend objects. Every scalar is a
 * String, including numeric ones such as age, height and weight, so comparisons need parsing
 * first; as text, "9" sorts after "25". Several values come in pairs kept as separate fields, such
 * as city and cityname, countrycode and countryname, work and work_string, and marriage and
 * marriage_string, and setting one side never updates the other. Lists and nested objects stay
 * null until set.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

/**
 * A user's profile. dayNum (VIP days) and points (diamonds) are integer text; userType "3" is a free user.
 */
public class User {
    private String id;
    private String nickName;
    private String password;
    private String token;
    private String userSig;
    private String userType;
    private String product;
    private String gender;
    private String channelid;
    private String age;
    private String area;
    private String city;
    private String cityname;
    private String countrycode;
    private String countryname;
    private String height;
    private String weight;
    private String monologue;
    private String email;
    private String education;
    private String star;
    private String work;
    private String work_string;
    private String income;
    private String marriage;
    private String marriage_string;
    /**
     * Parse before arithmetic: Integer.parseInt("30") gives 30 days, while a null or empty value
     * throws NumberFormatException.
     */
    private String dayNum;
    /**
     * Basebean has its own points field as well; the two are separate copies, and setting one
     * leaves the other unchanged.
     */
    private String points;
    /**
     * Also present on UserList; the two copies are independent fields.
     */
    private String isSayHello;
    /**
     * A string flag: compare it with equals, never ==, since separate String objects with the same
     * text can differ by reference.
     */
    private String isFollow;
    /**
     * image holds a single picture, separate from the listImage gallery; neither is derived from
     * the other.
     */
    private Image image;
    /**
     * Null until set; null and an empty list are different states for callers that check for
     * photos.
     */
    private List<Image> listImage;
    /**
     * Items are UserExtend options, so each carries its id code and its display name.
     */
    private List<UserExtend> interestlist;
    /**
     * The property is matcherInfo, not matchInfo, for any mapper that binds by setter name.
     */
    private MatchInfo matcherInfo;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserSig() { return userSig; }
    public void setUserSig(String userSig) { this.userSig = userSig; }
    /**
     * Compare with "3".equals(getUserType()) so that a null userType gives false instead of
     * throwing.
     */
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getChannelid() { return channelid; }
    public void setChannelid(String channelid) { this.channelid = channelid; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityname() { return cityname; }
    public void setCityname(String cityname) { this.cityname = cityname; }
    public String getCountrycode() { return countrycode; }
    public void setCountrycode(String countrycode) { this.countrycode = countrycode; }
    public String getCountryname() { return countryname; }
    public void setCountryname(String countryname) { this.countryname = countryname; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getMonologue() { return monologue; }
    public void setMonologue(String monologue) { this.monologue = monologue; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getEducation() { return education; }
    public void setEducation(String education) { this.education = education; }
    public String getStar() { return star; }
    public void setStar(String star) { this.star = star; }
    public String getWork() { return work; }
    public void setWork(String work) { this.work = work; }
    public String getWork_string() { return work_string; }
    public void setWork_string(String work_string) { this.work_string = work_string; }
    public String getIncome() { return income; }
    public void setIncome(String income) { this.income = income; }
    public String getMarriage() { return marriage; }
    public void setMarriage(String marriage) { this.marriage = marriage; }
    public String getMarriage_string() { return marriage_string; }
    public void setMarriage_string(String marriage_string) { this.marriage_string = marriage_string; }
    public String getDayNum() { return dayNum; }
    public void setDayNum(String dayNum) { this.dayNum = dayNum; }
    public String getPoints() { return points; }
    public void setPoints(String points) { this.points = points; }
    public String getIsSayHello() { return isSayHello; }
    public void setIsSayHello(String isSayHello) { this.isSayHello = isSayHello; }
    public String getIsFollow() { return isFollow; }
    public void setIsFollow(String isFollow) { this.isFollow = isFollow; }
    public Image getImage() { return image; }
    public void setImage(Image image) { this.image = image; }
    public List<Image> getListImage() { return listImage; }
    public void setListImage(List<Image> listImage) { this.listImage = listImage; }
    public List<UserExtend> getInterestlist() { return interestlist; }
    public void setInterestlist(List<UserExtend> interestlist) { this.interestlist = interestlist; }
    public MatchInfo getMatcherInfo() { return matcherInfo; }
    public void setMatcherInfo(MatchInfo matcherInfo) { this.matcherInfo = matcherInfo; }
}
