package com.bratetia.module.media.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A watermark asked for by the page: a Base64 image (a "data:" prefix is allowed), its gravity
 * (0..6, see DGWatermarkFilter.Position), its offset and the design width the offset is given in.
 */
public final class BridgeWatermark {
    @SerializedName(value = "image")
    public String image;
    @SerializedName(value = "position")
    public int position;
    @SerializedName(value = "x")
    public double x;
    @SerializedName(value = "y")
    public double y;
    @SerializedName(value = "designSize")
    public float designSize;
}
