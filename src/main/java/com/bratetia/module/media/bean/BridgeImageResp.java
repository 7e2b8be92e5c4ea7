package com.bratetia.module.media.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An image handed back to the page: scheme path, byte size, pixel size and, when asked for, its JWT.
 */
public final class BridgeImageResp {
    @SerializedName(value = "path")
    public final String path;
    @SerializedName(value = "size")
    public final long size;
    @SerializedName(value = "width")
    public final int width;
    @SerializedName(value = "height")
    public final int height;
    @SerializedName(value = "token")
    public final String token;

    public BridgeImageResp(String path, long size, int width, int height) {
        this(path, size, width, height, null);
    }

    public BridgeImageResp(String path, long size, int width, int height, String token) {
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.token = token;
    }
}
