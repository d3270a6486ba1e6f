/*
 * Match criteria that User carries as matcherInfo. Every field is a String, so bounds compare as
 * text unless parsed: "9" sorts after "18" as strings. Nothing here checks that minAge is at most
 * maxAge, or that minHeight is at most maxHeight.
 */
package com.dratelor.publicutils.entity;

public class MatchInfo {
    private String minAge;
    private String maxAge;
    private String minHeight;
    private String maxHeight;
    private String area;
    private String income;
    private String minimumEducation;

    public String getMinAge() { return minAge; }
    public void setMinAge(String minAge) { this.minAge = minAge; }
    public String getMaxAge() { return maxAge; }
    public void setMaxAge(String maxAge) { this.maxAge = maxAge; }
    public String getMinHeight() { return minHeight; }
    public void setMinHeight(String minHeight) { this.minHeight = minHeight; }
    public String getMaxHeight() { return maxHeight; }
    public void setMaxHeight(String maxHeight) { this.maxHeight = maxHeight; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getIncome() { return income; }
    public void setIncome(String income) { this.income = income; }
    public String getMinimumEducation() { return minimumEducation; }
    public void setMinimumEducation(String minimumEducation) { this.minimumEducation = minimumEducation; }
}
