/*
 * Holds one function menu entry (an icon resource id, a title, a URI, and an optional badge text
 * and active flag) and builds the fixed list of entries. After construction, only the badge text
 * can be changed. getTestData returns the eleven entries in a fixed order, each pairing an icon
 * with an ApiUrl constant.
 */
package com.galleza.xqsh.model;

import com.galleza.xqsh.R;
import com.galleza.xqsh.api.ApiUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 功能菜单
 */
public class FunctionInfo {

    private int icon;
    /**
     * Null unless set by the four-string constructor or setBadgeText.
     */
    private String badgeText;
    private String title;
    private String uri;
    /**
     * False unless the boolean constructor sets it; in getTestData two entries pass true.
     */
    private boolean isActive;

    public FunctionInfo(int icon, String title, String uri) {
        this.icon = icon;
        this.title = title;
        this.uri = uri;
    }

    public FunctionInfo(int icon, String title, String uri,boolean isActive) {
        this.icon = icon;
        this.title = title;
        this.uri = uri;
        this.isActive = isActive;
    }

    /**
     * Here the third argument is the badge text and the URI comes fourth; both are Strings, so
     * swapping them still compiles.
     */
    public FunctionInfo(int icon, String title, String msg, String uri) {
        this.icon = icon;
        this.title = title;
        this.badgeText = msg;
        this.uri = uri;
    }

    public int getIcon() {
        return icon;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getTitle() {
        return title;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getUri() {
        return uri;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Builds a new ArrayList on each call, so changes a caller makes to it do not reach later
     * calls.
     */
    public static List<FunctionInfo> getTestData() {
        List<FunctionInfo> list = new ArrayList<>();
        list.add(new FunctionInfo(R.mipmap.ddgl, "订单管理", ApiUrl.ORDER_URL));
        list.add(new FunctionInfo(R.mipmap.tjgl, "统计管理", ApiUrl.STATISTICS_URL));
        list.add(new FunctionInfo(R.mipmap.shgl, "售后管理", ApiUrl.AFTER_SALES_URL));
        list.add(new FunctionInfo(R.mipmap.plgl, "评论管理", ApiUrl.COMMENT_URL));
        list.add(new FunctionInfo(R.mipmap.spgl, "商品管理", ApiUrl.COMMODITY_URL));
        list.add(new FunctionInfo(R.mipmap.hdgl, "活动管理", ApiUrl.ACTIVE_MANAGE_URL,true));
        list.add(new FunctionInfo(R.mipmap.fwgl, "服务管理", ApiUrl.SERVICE_LIST_URL));
        list.add(new FunctionInfo(R.mipmap.ypgl, "饮品管理", ApiUrl.DRINK_URL));
        list.add(new FunctionInfo(R.mipmap.sphd, "商品活动", ApiUrl.COMMODITY_ACTIVE_LIST_URL));
        list.add(new FunctionInfo(R.mipmap.lygl, "乐园管理", ApiUrl.PARADISE_URL,true));
        list.add(new FunctionInfo(R.mipmap.hyhd, "会员活动", ApiUrl.MEMBER_EVENT_URL));
        return list;
    }
}
