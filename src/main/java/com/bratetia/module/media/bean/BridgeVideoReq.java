/*
 * Describes a bridge request for picking, recording, compressing or previewing videos, filled by
 * Gson from the annotated JSON keys. With no declared constructor, Gson runs the implicit one, so
 * videoMaximumDuration starts at 600 unless the JSON sets it. The quality methods compare the raw
 * quality string to the Quality constants, and getQuality reduces it to 0 or 1. The source checks
 * and the watermark merge follow the same rules as in the image request.
 */
package com.bratetia.module.media.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BridgeVideoReq {


    /**
     * Compared with TextUtils.equals, which is null-safe and case-sensitive, so "low" or "HIGH"
     * match none of these.
     */
    public interface Quality {
        String Low = "Low";
        String Medium = "Medium";
        String High = "High";
    }

    public interface SourceType {
        String ALBUM = "album";
        String CAMERA = "camera";
    }

    /**
     * 是否添加位置信息
     */
    @SerializedName(value = "addLocation")
    public boolean addLocation;
    /**
     * 视频地址
     */
    @SerializedName(value = "path")
    public String path;
    /**
     * 时长
     */
    @SerializedName(value = "time")
    public int time;
    /**
     * 水印
     */
    @SerializedName(value = "watermark")
    private BridgeWatermark watermark;
    /**
     * 批量水印
     */
    @SerializedName(value = "watermarks")
    private List<BridgeWatermark> watermarks;
    /**
     * 压缩质量 Low / Medium / High
     */
    @SerializedName(value = "quality")
    private String quality;
    /**
     * 单击选中
     */
    @SerializedName(value = "current")
    public String current;

    /**
     * 预览的视频地址
     */
    @SerializedName(value = "urls")
    public List<String> urls;

    /**
     * 来源 ["album","camera"]
     */
    @SerializedName(value = "sourceType")
    private List<String> sourceType;

    /**
     * JWT中添加额外的das业务数据
     */
    @SerializedName(value = "jwtPayload")
    public Map<String, Object> jwtPayload;

    /**
     * 保留视频metaData信息
     */
    @SerializedName(value = "retainMetadata")
    public boolean retainMetadata;

    /**
     * Ten minutes as 10 * 60 = 600. It is both the field default and the fallback for values that
     * are not positive.
     */
    private static final int MXA_DURATION = 10 * 60;
    /**
     * 媒体选择最大时长
     */
    @SerializedName(value = "videoMaximumDuration")
    private int videoMaximumDuration = MXA_DURATION;


    /**
     * 获取压缩质量  0-低 其余为1
     */
    public int getQuality() {
        // Only the exact string "Low" gives 0. "Medium", "High", null or any other text all give
        // 1.
        return TextUtils.equals(Quality.Low, quality) ? 0 : 1;
    }

    public int getVideoMaximumDuration() {
        // A value of 0 or -5 from the JSON falls back to 600, while 30 stays 30.
        return videoMaximumDuration <= 0 ? MXA_DURATION : videoMaximumDuration;
    }

    /**
     * 水印
     * @return 水印资源
     */
    @Deprecated
    public BridgeWatermark getWatermark() {
        return watermark;
    }

    /**
     * 获取水印
     * @return 水印
     */
    public List<BridgeWatermark> getWatermarks(){
        // Never returns null. The single watermark is added only when the list is empty, and it
        // stays in the stored list afterwards.
        if (watermarks == null){
            watermarks = new ArrayList<>();
        }
        if (watermarks.isEmpty()){
            if (watermark != null){
                watermarks.add(watermark);
            }
        }
        return watermarks;
    }

    public boolean isHighQuality() {
        // A null or unknown quality makes all three of these checks false, while getQuality still
        // returns 1.
        return TextUtils.equals(Quality.High, quality);
    }

    public boolean isLowQuality() {
        return TextUtils.equals(Quality.Low, quality);
    }

    public boolean isMediumQuality() {
        return TextUtils.equals(Quality.Medium, quality);
    }

    public boolean isSourceAlbum() {
        // Needs exactly one entry. ["camera"] passes isSourceCamera; a list with both sources or a
        // null list fails both single-source checks.
        if (sourceType == null || sourceType.size() != 1) {
            return false;
        }
        return sourceType.contains(SourceType.ALBUM);
    }

    public boolean isSourceCamera() {
        if (sourceType == null || sourceType.size() != 1) {
            return false;
        }
        return sourceType.contains(SourceType.CAMERA);
    }

    public boolean isSourceCameraOrAlbum() {
        // Null counts as both sources; an explicit list must contain both strings.
        if (sourceType == null) {
            return true;
        }
        return sourceType.contains(SourceType.ALBUM) && sourceType.contains(SourceType.CAMERA);
    }

    public void setWatermark(BridgeWatermark watermark) {
        this.watermark = watermark;
    }

    public void setWatermarks(List<BridgeWatermark> watermarks) {
        this.watermarks = watermarks;
    }
}
