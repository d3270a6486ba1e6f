/*
 * Plain mutable holder for one card's user data: public fields are set directly after the empty
 * constructor.
 */
package com.renvivel.entity;

public class CardDataItem {

    public CardDataItem() {

    }

    public String uid;//用户ID

    public String demo;//用户简介(自我介绍)

    public int imageNum;//照片数量

    public String imagePath;

    public String userName;

    public int likeNum;//用户关注人数(或者点赞数)
}
