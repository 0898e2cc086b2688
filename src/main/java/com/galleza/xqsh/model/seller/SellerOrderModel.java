/*
 * Mirrors a response with a member block and a paged order block. The JSON key order_data maps to
 * orderData through the Gson annotation; the other fields use their JSON names directly.
 * OrderDataBean carries the page number, page size, total count and the list of DataBean rows that
 * the order list adapter renders.
 */
package com.galleza.xqsh.model.seller;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 买家在本店的订单：会员信息 + 分页订单
 */
public class SellerOrderModel {

    private MemberBean member;
    /**
     * Without this annotation Gson would look for a key named orderData and leave the field null.
     */
    @SerializedName("order_data")
    private OrderDataBean orderData;

    public MemberBean getMember() {
        return member;
    }

    public OrderDataBean getOrderData() {
        return orderData;
    }

    public static class MemberBean {

        private String face;
        private String nickname;
        private String mobile;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }
    }

    public static class OrderDataBean {

        private int page_no;
        private int page_size;
        /**
         * data_total counts every order, while data holds only the current page. For example,
         * page_size 10 with data_total 25 means three pages.
         */
        private int data_total;
        private List<DataBean> data;

        public int getPage_no() {
            return page_no;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getData_total() {
            return data_total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一条订单；order_category 为 "0"/"1" 时在 App 内核销
         */
        public static class DataBean {

            private String sn;
            private String order_category;
            private String goods_name;
            private String order_amount;
            private String create_time;

            public String getSn() {
                return sn;
            }

            public String getOrder_category() {
                return order_category;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
