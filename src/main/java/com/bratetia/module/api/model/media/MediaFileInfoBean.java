/*
 * Serializable holder for one media file's path, scheme path, display name and size, filled and
 * read through plain setters and getters.
 */
package com.bratetia.module.api.model.media;

import java.io.Serializable;

/**
 * 文件信息bean
 */
public class MediaFileInfoBean implements Serializable {

    private String filePath;
    /**
     * A primitive long, so it reads 0 until setSize is called, while the String fields stay null
     * until set.
     */
    private long size;

    private String name;

    private String schemeFilePath;


    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getSchemeFilePath() {
        return schemeFilePath;
    }

    public long getSize() {
        return size;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchemeFilePath(String schemeFilePath) {
        this.schemeFilePath = schemeFilePath;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
