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
     * The phone as ProjectUtils.getPhone shows it; the stored number is left as it is. Null or
     * empty gives "".
     */
    public String getPhone() {
        if (StringUtils.isEmpty(phone)) {
            return "";
        } else {
            return ProjectUtils.getPhone(phone);
        }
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
