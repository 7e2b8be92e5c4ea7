/*
 * Holds the share settings: the QQ and WeChat app ids, whether WeChat analytics is on, whether
 * Qzone is hidden in the QQ friend list, and the image engine. The private constructor seeds the
 * ids through DGShareUtils.getMetaDataInApp with the keys "QQ_APP_ID" and "WX_APP_ID" and sets a
 * SimpleImageEngine, so each Builder setter overrides one of these defaults.
 */
package com.bratetia.library.share.core;

import com.bratetia.library.share.core.common.IImageEngine;
import com.bratetia.library.share.core.common.SimpleImageEngine;
import com.bratetia.library.share.core.utils.DGShareUtils;

import androidx.annotation.NonNull;

/**
 * share 配置类
 */
public class DGShareConfig {

    /**
     * Defaults to true, so Qzone is hidden unless the builder turns it off.
     */
    private boolean isHideQzoneOnQQFriendList = true;
    private boolean isOpenWXAnalytics = false;
    private String qqAppId ;
    private String wxAppId ;
    private IImageEngine imageEngine;

    private DGShareConfig(){
        qqAppId = DGShareUtils.getMetaDataInApp("QQ_APP_ID");
        wxAppId = DGShareUtils.getMetaDataInApp("WX_APP_ID");
        imageEngine = new SimpleImageEngine();
    }

    public IImageEngine getImageEngine() {
        return imageEngine;
    }

    public final boolean getOpenWXAnalytics() {
        return isOpenWXAnalytics;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public boolean isHideQzoneOnQQFriendList() {
        return isHideQzoneOnQQFriendList;
    }

    /**
     * The builder writes straight into the config it created, and build returns that same
     * instance, so setters called after build still change it.
     */
    public static final class Builder{

        private final DGShareConfig config;

        public Builder(){
            config = new DGShareConfig();
        }

        public DGShareConfig build(){
            return config;
        }

        public void setHideQzoneOnQQFriendList(boolean isHideQzoneOnQQFriendList){
            config.isHideQzoneOnQQFriendList = isHideQzoneOnQQFriendList;
        }

        public void setOpenWXAnalytics(boolean isOpenWXAnalytics){
            config.isOpenWXAnalytics = isOpenWXAnalytics;
        }

        public void setQqAppId(String qqAppId){
            config.qqAppId = qqAppId;
        }

        public void setShareImageEngine(@NonNull IImageEngine engine){
            config.imageEngine = engine;
        }

        public void setWxAppId(String wxAppId){
            config.wxAppId = wxAppId;
        }
    }
}
