/*
 * Holds the result of one processed video: its path, cover image path, duration, size, width,
 * height and token. All of it is set once through the constructor into public final fields that
 * Gson writes under the annotated keys. The class is final and has no setters, so a changed result
 * needs a new instance.
 */
package com.bratetia.module.media.bean;

import com.google.gson.annotations.SerializedName;

public final class BridgeVideoResp {
    /**
     * 视频路径
     */
    @SerializedName(value = "path")
    public final String path;
    /**
     * 目标封面
     */
    @SerializedName(value = "thumbPath")
    public final String thumbPath;
    /**
     * 时长
     */
    @SerializedName(value = "duration")
    public final long duration;
    /**
     * 大小
     */
    @SerializedName(value = "size")
    public final long size;
    /**
     * 宽度
     */
    @SerializedName(value = "width")
    public final int width;
    /**
     * 高度
     */
    @SerializedName(value = "height")
    public final int height;
    /**
     * das 新增和提供的token字段
     */
    @SerializedName(value = "token")
    public final String token;

    /**
     * The arguments are positional. duration and size are both long, and width and height are both
     * int, so swapped arguments still compile.
     */
    public BridgeVideoResp(String path, String thumbPath, long duration, long size, int width, int height, String token) {
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.size = size;
        this.width = width;
        this.height = height;
        this.token = token;
    }

    @Override
    public String toString() {
        // Labels the output "PostVideoParam" and prints every field. Strings are wrapped in single
        // quotes, so a null path shows as 'null'.
        return "PostVideoParam{" +
                "path='" + path + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", token='" + token + '\'' +
                '}';
    }
}
