/*
 * Holds one page of records: the page number, page size, total count and the list of DataBean
 * rows. Each DataBean is one row with an order id, a person type, counts, a status, two time
 * strings and a JSON text of items. All members are plain accessors, so nothing here checks that
 * data holds no more than page_size rows or that data_total matches the list.
 */
package com.galleza.xqsh.model.seller;

import java.util.List;

public class SellerCavModel {

    private int page_no;
    private int page_size;
    private int data_total;
    /**
     * Null until setData is called; getData returns this list itself.
     */
    private List<DataBean> data;

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getData_total() {
        return data_total;
    }

    public void setData_total(int data_total) {
        this.data_total = data_total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so rows can be created without an outer SellerCavModel instance.
     */
    public static class DataBean {

        private String order_id;
        private int person_type;
        /**
         * num and cav_num are separate int counts; nothing here relates one to the other or bounds
         * either.
         */
        private int num;
        private int cav_status;
        /**
         * Both time values are Strings stored as given, with no parsing or format check.
         */
        private String cat_time;
        private String sub_time;
        /**
         * Kept as raw text; this class does not parse it, so callers must decode it themselves.
         */
        private String items_json;
        private String cav_id;
        private int cav_num;

        public String getCav_id() {
            return cav_id;
        }

        public void setCav_id(String cav_id) {
            this.cav_id = cav_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getPerson_type() {
            return person_type;
        }

        public void setPerson_type(int person_type) {
            this.person_type = person_type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCav_num() {
            return cav_num;
        }

        public void setCav_num(int cav_num) {
            this.cav_num = cav_num;
        }

        public int getCav_status() {
            return cav_status;
        }

        public void setCav_status(int cav_status) {
            this.cav_status = cav_status;
        }

        public String getCat_time() {
            return cat_time;
        }

        public void setCat_time(String cat_time) {
            this.cat_time = cat_time;
        }

        public String getSub_time() {
            return sub_time;
        }

        public void setSub_time(String sub_time) {
            this.sub_time = sub_time;
        }

        public String getItems_json() {
            return items_json;
        }

        public void setItems_json(String items_json) {
            this.items_json = items_json;
        }
    }


}
