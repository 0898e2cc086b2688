/*
 * Mutable holder for a notification's type, id and url. Implementing Serializable lets the whole
 * object go into a Bundle as one extra.
 */
package com.galleza.xqsh.model.jpush;

import java.io.Serializable;

/**
 * 通知附带的数据（经 Bundle 传给网页）
 */
public class NotificationExtras implements Serializable {

    private String type;
    private String id;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
