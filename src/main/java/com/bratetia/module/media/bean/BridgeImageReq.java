/*
 * Describes a bridge request for picking, shooting, cropping, compressing or previewing images,
 * filled by Gson from JSON keys named in the annotations. The class has only the implicit
 * no-argument constructor, so Gson runs it and the field initializers apply: count starts at 9 and
 * quality at 80, and a key missing from the JSON keeps that default. The size and source helpers
 * turn the sizeType and sourceType string lists into yes-or-no choices, and a null list means both
 * options. getWatermarks merges the older single-watermark field into the list form, so callers
 * can read one shape.
 */
package com.bratetia.module.media.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BridgeImageReq {


    /**
     * These strings are matched exactly, case included, against the entries of sizeType by the
     * isSize methods.
     */
    public interface SizeType {
        String ORIGINAL = "original";
        String COMPRESSED = "compressed";
    }

    /**
     * Matched exactly against sourceType entries by the isSource methods; any other string counts
     * as neither source.
     */
    public interface SourceType {
        String ALBUM = "album";
        String CAMERA = "camera";
    }

    /**
     * 最大图片选择数量
     */
    public static final int MAX_IMAGE_COUNT = 9;
    /**
     * 默认裁剪比例
     */
    public static final int DEFAULT_RATIO = 100;
    /**
     * 默认压缩质量
     */
    public static final int DEFAULT_COMPRESSED_QUALITY = 80;
    /**
     * 不压缩
     */
    public static final int NO_COMPRESSED = 100;

    /**
     * 是否添加位置信息
     */
    @SerializedName(value = "addLocation")
    public boolean addLocation;
    /**
     * 最多可选择的图片数量
     */
    public int count = MAX_IMAGE_COUNT;
    /**
     * 压缩质量
     */
    @SerializedName(value = "quality")
    public int quality = DEFAULT_COMPRESSED_QUALITY;
    /**
     * 水印实体
     */
    @SerializedName(value = "watermark")
    private BridgeWatermark watermark;
    /**
     * 水印实体
     */
    @SerializedName(value = "watermarks")
    private List<BridgeWatermark> watermarks;
    /**
     * 裁剪
     */
    @SerializedName(value = "crop")
    private BridgeCropReq crop;
    /**
     * 是否是前置摄像头
     */
    @SerializedName(value = "isFront")
    public boolean isFront;
    /**
     * 精度
     */
    @SerializedName(value = "ratio")
    public int ratio;
    /**
     * 第几个选中的图片 index 0
     */
    @SerializedName(value = "current")
    public String current;
    /**
     * 预览的图片
     */
    @SerializedName(value = "urls")
    public List<String> urls;
    /**
     * 裁剪框偏移量
     */
    @SerializedName(value = "dx")
    public int dx;
    @SerializedName(value = "dy")
    public int dy;
    /**
     * 裁剪框宽高
     */
    @SerializedName(value = "width")
    public int width;
    @SerializedName(value = "height")
    public int height;

    /**
     * 指定是原图还是压缩图,默认二者都有
     */
    @SerializedName(value = "sizeType")
    public List<String> sizeType;

    /**
     * 指定来源 默认值 ["album","camera"]
     */
    @SerializedName(value = "sourceType")
    public List<String> sourceType;

    /**
     * JWT中添加额外的das业务数据
     */
    @SerializedName(value = "jwtPayload")
    public Map<String, Object> jwtPayload;

    /**
     * 保留图片metaData信息
     */
    @SerializedName(value = "retainMetadata")
    public boolean retainMetadata;


    /**
     * 指定回填图片
     */
    @SerializedName(value = "src")
    public String src;

    /**
     * Returns null when the request had no "crop" key, so callers must check for null before
     * reading crop options.
     */
    public BridgeCropReq getCrop() {
        return crop;
    }

    /**
     * 获取水印
     * @return 水印资源
     */
    @Deprecated
    public BridgeWatermark getWatermark() {
        // Reads only the single legacy field and ignores the list; getWatermarks covers both
        // forms.
        return watermark;
    }

    /**
     * 获取水印
     * @return 水印
     */
    public List<BridgeWatermark> getWatermarks(){
        // Creates the list on first use and keeps it in the field, so this method never returns
        // null and later calls return the same list.
        if (watermarks == null){
            watermarks = new ArrayList<>();
        }
        // The single watermark is only a fallback. If watermark is A and watermarks is null, the
        // result is [A]. If watermark is A and watermarks is [B], the result is [B] and A is
        // dropped. After the fallback, A sits in the stored list, so later calls do not add it
        // again.
        if (watermarks.isEmpty()){
            if (watermark != null){
                watermarks.add(watermark);
            }
        }
        return watermarks;
    }

    public boolean isSizeCompressed() {
        // True only for a list with exactly one entry. ["compressed"] gives true, while
        // ["original","compressed"], an empty list or null give false.
        if (sizeType == null || sizeType.size() != 1) {
            return false;
        }
        return sizeType.contains(SizeType.COMPRESSED);
    }

    public boolean isSizeOriginal() {
        if (sizeType == null || sizeType.size() != 1) {
            return false;
        }
        return sizeType.contains(SizeType.ORIGINAL);
    }

    /**
     * Null means the caller gave no choice, which counts as both. A list given explicitly must
     * hold both strings, so ["original"] or an empty list gives false.
     */
    public boolean isSizeOriginalOrCompressed() {
        if (sizeType == null) {
            return true;
        }
        return sizeType.contains(SizeType.ORIGINAL) && sizeType.contains(SizeType.COMPRESSED);
    }

    /**
     * Uses the same one-entry rule as isSizeCompressed. ["album"] gives true; ["album","camera"]
     * or null give false.
     */
    public boolean isSourceAlbum() {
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

    /**
     * Null counts as both sources. An empty list gives false here and in both single-source
     * checks, so no branch matches it.
     */
    public boolean isSourceCameraOrAlbum() {
        if (sourceType == null) {
            return true;
        }
        return sourceType.contains(SourceType.ALBUM) && sourceType.contains(SourceType.CAMERA);
    }

    public void setCrop(BridgeCropReq crop) {
        this.crop = crop;
    }

    public void setWatermark(BridgeWatermark watermark) {
        this.watermark = watermark;
    }

    /**
     * Setting null or an empty list lets getWatermarks fall back to the single watermark again.
     */
    public void setWatermarks(List<BridgeWatermark> watermarks) {
        this.watermarks = watermarks;
    }
}
