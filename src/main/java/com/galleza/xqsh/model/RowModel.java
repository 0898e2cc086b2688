/*
 * Pairs an order id with a type string, set only by the constructor.
 */
package com.galleza.xqsh.model;

public class RowModel {
    private String orderid;
    private String type;


    public RowModel(String orderid, String type) {
        this.orderid = orderid;
        this.type = type;
    }
}
