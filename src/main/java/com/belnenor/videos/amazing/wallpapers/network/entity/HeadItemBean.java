/*
 * Plain holder of two text labels, two int image values and a list of categories, all set together
 * by its only constructor and changeable through setters. It is not Parcelable, so it cannot be
 * written into a Parcel along with a DiversionBean.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import java.util.List;

public class HeadItemBean {
    public String txItem1;
    public String txItem2;
    /**
     * Stored as plain ints; this class does not interpret them.
     */
    public int imgItem1;
    public int imgItem2;

    public HeadItemBean(String txItem1, String txItem2, int imgItem1, int imgItem2, List<CategoryBean> categoryBeans) {
        this.txItem1 = txItem1;
        this.txItem2 = txItem2;
        this.imgItem1 = imgItem1;
        this.imgItem2 = imgItem2;
        this.categoryBeans = categoryBeans;
    }

    /**
     * Declared after the constructor that assigns it; the list reference is stored as given, with
     * no copy and no null check.
     */
    public List<CategoryBean> categoryBeans;

    public List<CategoryBean> getCategoryBeans() {
        return categoryBeans;
    }

    public int getImgItem1() {
        return imgItem1;
    }

    public int getImgItem2() {
        return imgItem2;
    }

    public String getTxItem1() {
        return txItem1;
    }

    public String getTxItem2() {
        return txItem2;
    }

    public void setCategoryBeans(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    public void setImgItem1(int imgItem1) {
        this.imgItem1 = imgItem1;
    }

    public void setImgItem2(int imgItem2) {
        this.imgItem2 = imgItem2;
    }

    public void setTxItem1(String txItem1) {
        this.txItem1 = txItem1;
    }

    public void setTxItem2(String txItem2) {
        this.txItem2 = txItem2;
    }
}
