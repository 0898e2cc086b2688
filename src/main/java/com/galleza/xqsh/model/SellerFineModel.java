package com.galleza.xqsh.model;

import com.blankj.utilcode.util.StringUtils;
import com.galleza.xqsh.utils.ProjectUtils;

public class SellerFineModel {

    private double money;
    private String phone;
    private int isForst;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsForst(int isForst) {
        this.isForst = isForst;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Each call replaces the stored phone with ProjectUtils.getPhone of it, so later calls receive
     * the earlier result. Null or empty becomes "".
     */
    public String getPhone() {
        if (StringUtils.isEmpty(phone)) {
            phone = "";
        } else {
            phone = ProjectUtils.getPhone(phone);
        }
        return phone;
    }

    public int getIsForst() {
        return isForst;
    }
    /**
     * True only for 1 or 2; the default 0 and every other value give false.
     */
    public boolean getForst(){
        return isForst==1||isForst==2;
    }
}
