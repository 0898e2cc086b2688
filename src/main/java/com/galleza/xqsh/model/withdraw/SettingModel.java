/*
 * Wraps one settings group whose value arrives as a JSON string; getTradeModel parses that string
 * with GsonUtils on each call.
 */
package com.galleza.xqsh.model.withdraw;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 系统设置（如 TRADE 组），cfg_value 为该组设置的 JSON 文本
 */
public class SettingModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cfg_group;
        private String cfg_value;
        private int id;

        public String getCfg_group() {
            return cfg_group;
        }

        public String getCfg_value() {
            return cfg_value;
        }

        public int getId() {
            return id;
        }

        /**
         * 解析 cfg_value 为 TradeModel；为空时返回 null
         */
        public TradeModel getTradeModel() {
            // Null or empty text returns null before parsing, so callers get a null TradeModel in
            // that case; every other call builds a new object.
            if (StringUtils.isEmpty(cfg_value)) {
                return null;
            }
            return GsonUtils.fromJson(cfg_value, TradeModel.class);
        }
    }
}
