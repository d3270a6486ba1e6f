/*
 * Extends Basebean with one list of Image entries, plus helpers that add to or remove from that
 * list in place.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class ListPhotos extends Basebean {
    private List<Image> listImage;// 图片

    public List<Image> getListImage() {
        return listImage;
    }

    public void setListImage(List<Image> listImage) {
        this.listImage = listImage;
    }
    /**
     * setListImage must first have supplied a list that allows adding. listImage is never created
     * here, so calling this before that throws NullPointerException.
     */
    public void addListImage(Image image) {

        listImage.add(image);
    }
    /**
     * The int argument selects List.remove(int), which removes by position. On a list of three
     * images, Removeone(0) drops the first, and the other two move to positions 0 and 1. A
     * position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public void Removeone(int number){
        listImage.remove(number);
    }

    @Override
    public String toString() {
        return "ListPhotos{" +
                "isSucceed='" + isSucceed + '\'' +
                ", msg='" + msg + '\'' +
                ", points='" + points + '\'' +
                ", listImage=" + listImage +
                '}';
    }
}
