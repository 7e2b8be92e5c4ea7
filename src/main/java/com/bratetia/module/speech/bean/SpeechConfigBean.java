/*
 * Holds speech-recognition settings as public final fields with built-in defaults. With no
 * constructor or setters, Java code can only read these values, and toString lists every field in
 * declaration order. needvad is a primitive int with a constant initializer, which makes it a
 * compile-time constant, so the compiler inlines its reads as 1. The boxed and null-initialized
 * fields are not constants and are read from the object.
 */
package com.bratetia.module.speech.bean;

/**
 * @功能描述 语音识别配置
 */
public class SpeechConfigBean {
    //uuid
    public final String guid = null;

    //appId
    public final Integer appId = null;

    //secretId
    public final String secretId = null;

    //secretKey
    public final String secretKey = null;

    //腾讯项目ID
    public final Integer projectId = 0;

    //临时凭证
    public final String token = null;

    //静音监测时长(秒)
    public final Double silenceDetectDuration = null;

    //引擎模型类型
    public final String engineType = null;

    //是否过滤脏词
    public final Integer filterDirty = null;

    //是否过滤语气词
    public final Integer filterModal = null;

    //是否过滤标点符号
    public final Integer filterPunc = null;

    //数字返回模式
    public final Integer convertNumMode = null;

    //热词id
    public final String hotwordId = null;

    //语音结束后sdk在vadSilenceTime毫秒后结束当前语音的录制，单位是ms
    public final Integer vadSilenceTime = null;

    //录音权限申请框描述
    public final String requestPermissionDesc = null;

    //是否允许在录音转写过程中检测录音音量大小
    public final Boolean enableDetectVolume = false;

    /**
     * Defaults to true, unlike most fields above it, which start as null.
     */
    public final Boolean endRecognizeWhenDetectSilence = true;

    /**
     * Defaults to 600; no unit is given for this value.
     */
    public final Integer sliceTime = 600;

    //是否实时语音
    public final int needvad = 1;

    //回调语音音量时间间隔，单位毫秒
    public final Integer minVolumeCallbackTime = 1000;

    //允许录音过程中静音多长时间，单位 ms
    public final Integer minAudioFlowSilenceTime = 2000;

    @Override
    public String toString() {
        // String fields are printed inside single quotes and the other fields bare. A null guid
        // therefore prints as guid='null', while a null appId prints as appId=null.
        return "SpeechConfigBean{" +
                "guid='" + guid + '\'' +
                ", appId=" + appId +
                ", secretId='" + secretId + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", projectId=" + projectId +
                ", token='" + token + '\'' +
                ", silenceDetectDuration=" + silenceDetectDuration +
                ", engineType='" + engineType + '\'' +
                ", filterDirty=" + filterDirty +
                ", filterModal=" + filterModal +
                ", filterPunc=" + filterPunc +
                ", convertNumMode=" + convertNumMode +
                ", hotwordId='" + hotwordId + '\'' +
                ", vadSilenceTime=" + vadSilenceTime +
                ", requestPermissionDesc='" + requestPermissionDesc + '\'' +
                ", enableDetectVolume=" + enableDetectVolume +
                ", endRecognizeWhenDetectSilence=" + endRecognizeWhenDetectSilence +
                ", sliceTime=" + sliceTime +
                ", needvad=" + needvad +
                ", minVolumeCallbackTime=" + minVolumeCallbackTime +
                ", minAudioFlowSilenceTime=" + minAudioFlowSilenceTime +
                '}';
    }
}
