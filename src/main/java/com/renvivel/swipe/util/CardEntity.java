/*
 * Plain data record of public text fields and a superLikeMe flag, with no logic.
 */
package com.renvivel.swipe.util;

public class CardEntity {


    public String _id;
    public String createdAt;
    public String desc;
    public String publishedAt;
    public String source;
    public String type;
    public String url;
    public String who;
    public boolean superLikeMe;
}
