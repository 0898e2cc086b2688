/*
 * Read-only upload reply giving the stored file's URL and name.
 */
package com.galleza.xqsh.model;

/**
 * 文件上传结果
 */
public class FileUploadModel {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
