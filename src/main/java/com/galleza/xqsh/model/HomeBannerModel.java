/*
 * Read-only banner entry with an id, title, image address and target url; id is a primitive and
 * reads 0 when not set.
 */
package com.galleza.xqsh.model;

/**
 * 首页轮播图
 */
public class HomeBannerModel {

    private int id;
    private String title;
    private String image;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
