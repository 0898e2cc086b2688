/*
 * Builds the full addresses of the web pages that the app opens, each as a hash route appended to
 * ApiConfig.BASE_WEB_URL. Because BASE_WEB_URL is not a compile-time constant, every concatenation
 * runs once, when ApiUrl is first initialised, and later changes to BASE_WEB_URL do not reach
 * these fields. For example, with a base ending in "/", ORDER_URL ends in "/#/pages/order/order".
 * The route segments are case-sensitive and must match the web app's page paths exactly as
 * written, for instance "menberEvent" and "Aftersales".
 */
package com.galleza.xqsh.api;

/**
 * All fields are public static final strings, and nothing here reads or combines them.
 * NO_PASS_AUTH_URL and MESSAGE_DETAIL_URL point at pages nested under another page's folder
 * ("auditall" and "news/details") rather than at a folder's own page.
 */
public class ApiUrl {
    //****************************web地址******************************
    //订单管理
    public static final String ORDER_URL= ApiConfig.BASE_WEB_URL+ "#/pages/order/order";
    //我的管家
    public static final String PARADISE_URL= ApiConfig.BASE_WEB_URL+ "#/pages/paradise/paradise";
    //加入我们
    public static final String JOIN_URL= ApiConfig.BASE_WEB_URL+ "#/pages/join/join";
    //员工管理
    public static final String STAFF_MANAGER_URL= ApiConfig.BASE_WEB_URL+ "#/pages/staffmana/staffmana";
    //商家认证
    public static final String MINE_CERTIFICATION_URL= ApiConfig.BASE_WEB_URL+ "#/pages/mineCertification/mineCertification";
    //统计
    public static final String STATISTICS_URL= ApiConfig.BASE_WEB_URL+ "#/pages/statistics/statistics";
    //商品管理
    public static final String COMMODITY_URL= ApiConfig.BASE_WEB_URL+ "#/pages/com/commodity/commodity";
    //商品评论
    public static final String COMMENT_URL= ApiConfig.BASE_WEB_URL+ "#/pages/com/comment/comment";
    //服务管理
    public static final String SERVICE_LIST_URL= ApiConfig.BASE_WEB_URL+ "#/pages/serviceList/serviceList";
    //商品活动
    public static final String COMMODITY_ACTIVE_LIST_URL= ApiConfig.BASE_WEB_URL+ "#/pages/commodityActiveList/commodityActiveList";
    //饮品管理
    public static final String DRINK_URL= ApiConfig.BASE_WEB_URL+ "#/pages/com/drink/drink";
    //商家入驻
    public static final String FINANCE_URL= ApiConfig.BASE_WEB_URL+ "#/pages/finance/finance";
    //活动管理
    public static final String ACTIVE_MANAGE_URL= ApiConfig.BASE_WEB_URL+ "#/pages/activeManage/activeManage";
    //消息列表
    public static final String NEWS_URL= ApiConfig.BASE_WEB_URL+ "#/pages/news/news";
    //售后
    public static final String AFTER_SALES_URL= ApiConfig.BASE_WEB_URL+ "#/pages/Aftersales/Aftersales";

    //订单详情
    public static final String ORDER_DETAILS_URL= ApiConfig.BASE_WEB_URL+ "#/pages/orderDetails/orderDetails";
    //我的界面
    public static final String ME_URL= ApiConfig.BASE_WEB_URL+ "#/pages/me/me";
    //审核界面
    public static final String AUDITALL_URL= ApiConfig.BASE_WEB_URL+ "#/pages/auditall/auditall";

    //审核拒绝理由
    public static final String NO_PASS_AUTH_URL= ApiConfig.BASE_WEB_URL+ "#/pages/auditall/noPassAuth";

    //推广专员
    public static final String TOME_URL= ApiConfig.BASE_WEB_URL+ "#/pages/tome/tome";

    //成长有礼
    public static final String MEMBER_EVENT_URL= ApiConfig.BASE_WEB_URL+ "#/pages/menberEvent/menberEvent";

    //信息详情
    public static final String MESSAGE_DETAIL_URL= ApiConfig.BASE_WEB_URL+ "#/pages/news/details/details";

}
