/*
 * Holds one config entry as a group name, a value and an id, set and read through plain accessors
 * with no checks.
 */
package com.galleza.xqsh.model.seller;

public class AgreementModel {

    private String cfg_group;
    /**
     * Stored as any String; nothing here parses it.
     */
    private String cfg_value;
    private int id;

    public void setCfg_group(String cfg_group) {
        this.cfg_group = cfg_group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCfg_value(String cfg_value) {
        this.cfg_value = cfg_value;
    }

    public String getCfg_group() {
        return cfg_group;
    }

    public int getId() {
        return id;
    }

    public String getCfg_value() {
        return cfg_value;
    }
}
