/*
 * Holds one item of text content with a location string, lists of comment and like beans, image
 * and video URL lists, the posting User and a BaseOtherInfoBean, plus an int view type and four
 * boolean display flags. Every field is public and also has a getter and setter, so code may read
 * or write it either way with the same effect. The class does not extend Basebean and defines no
 * toString.
 */
package com.dratelor.publicutils.entity.Dynamic;

import com.dratelor.publicutils.entity.User;

import java.util.List;

public class BaseDynamicBean {
    /**
     * The setters add no checks. Assigning these public fields directly therefore leaves the
     * object in the same state as calling the setters.
     */
    public String id;
    public String content;
    public String product;
    public String txtLocation;//位置
    /**
     * The comment, like, image and video lists all start null rather than empty. Code that reads
     * them must check for null before iterating or taking a size.
     */
    public List<BaseCommentBean> baseCommentBeans;//评论信息
    public List<BaseSupportBean> baseSupportBeans;//点赞信息
    public List<String> imageUrls;//图片地址
    public List<String> videoUrls;//视频地址
    public User userBean;//用户信息
    public BaseOtherInfoBean otherInfoBean;
    /**
     * viewType holds whatever int the caller sets and is 0 by default. The four boolean flags
     * declared below all start false and change only when set.
     */
    public int viewType;
    //控制是否显示点赞信息
    public boolean isShowPraise;
    //控制部分文字是否显示全部
    public boolean isExpanded;
    //控制是否显示评论信息
    public boolean isShowComment;
    //控制是否显示查看全文
    public boolean isShowCheckAll;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTxtLocation() {
        return txtLocation;
    }

    public void setTxtLocation(String txtLocation) {
        this.txtLocation = txtLocation;
    }

    public List<BaseCommentBean> getBaseCommentBeans() {
        return baseCommentBeans;
    }

    public void setBaseCommentBeans(List<BaseCommentBean> baseCommentBeans) {
        this.baseCommentBeans = baseCommentBeans;
    }

    public List<BaseSupportBean> getBaseSupportBeans() {
        return baseSupportBeans;
    }

    public void setBaseSupportBeans(List<BaseSupportBean> baseSupportBeans) {
        this.baseSupportBeans = baseSupportBeans;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public User getUserBean() {
        return userBean;
    }

    public void setUserBean(User userBean) {
        this.userBean = userBean;
    }

    public BaseOtherInfoBean getOtherInfoBean() {
        return otherInfoBean;
    }

    public void setOtherInfoBean(BaseOtherInfoBean otherInfoBean) {
        this.otherInfoBean = otherInfoBean;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * These methods follow the JavaBeans boolean pattern, so bean tools see properties named
     * showPraise, expanded, showComment and showCheckAll. A field and a method can both be called
     * isShowPraise because Java keeps field and method names apart.
     */
    public boolean isShowPraise() {
        return isShowPraise;
    }

    /**
     * The parameter drops the "is" prefix, so the field can be assigned without this. A parameter
     * named isShowPraise would shadow the field, and the assignment would do nothing.
     */
    public void setShowPraise(boolean showPraise) {
        isShowPraise = showPraise;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isShowComment() {
        return isShowComment;
    }

    public void setShowComment(boolean showComment) {
        isShowComment = showComment;
    }

    public boolean isShowCheckAll() {
        return isShowCheckAll;
    }

    public void setShowCheckAll(boolean showCheckAll) {
        isShowCheckAll = showCheckAll;
    }
}
