/*
 * Keeps per-page bridge state for a stack of web pages, indexed by page number: a lazily filled
 * cache of BridgePageConfig objects, a per-page map of extra values, and a current page index.
 * initPageModel stores the first page's info bean at slot 0, and getPageModel derives later pages
 * from it. The extra-value methods and currentBridgePageModel act on mPageIndex, so setPageIndex
 * must come first when switching pages. Only the index and the first page's info bean are
 * parceled.
 */
package com.bratetia.module.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bratetia.library.config.DGConfigServices;
import com.bratetia.library.logger.DGLog;
import com.bratetia.module.bridge.R;
import com.bratetia.module.bridge.IBridgeFragment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;

/**
 * bridge页面配置模型描述类
 */

public class BridgePageConfigModel implements Parcelable {

  public static final Creator<BridgePageConfigModel> CREATOR = new Creator<BridgePageConfigModel>() {
    @Override
    public BridgePageConfigModel createFromParcel(Parcel source) {
      return new BridgePageConfigModel(source);
    }

    @Override
    public BridgePageConfigModel[] newArray(int size) {
      return new BridgePageConfigModel[size];
    }
  };
  /**
   * Info bean of the first page, used as the template for pages that getPageModel creates later.
   */
  private BridgePageInfoBean mIndexBridgePageInfoBean;
  private int mPageIndex;

  private SparseArray<BridgePageConfig> mPageModelCacheArray = new SparseArray<>();

  private SparseArray<Map<String, Object>> mExtraCacheArray = new SparseArray<>();

  public BridgePageConfigModel() {

  }

  /**
   * Only the page index and the first-page info bean are restored here; both SparseArray caches
   * keep their empty initial values until restorePageModelArray or a setter fills them.
   */
  public BridgePageConfigModel(Parcel in) {
    this.mPageIndex = in.readInt();
    this.mIndexBridgePageInfoBean =
            in.readParcelable(BridgePageInfoBean.class.getClassLoader());
  }

  /**
   * 获取错误页面地址
   *
   * @param errorUrl      错误页面地址
   * @param msg           错误信息
   * @param code          错误码
   * @param url           加载的网页地址
   * @param is401IsDialog 401错误时是否附带错误提示
   * @return 拼接参数后的错误页面地址
   */
  public String getPageErrorUrl(String errorUrl,
          String msg, int code, String url, boolean is401IsDialog) {
    // A null or empty errorUrl falls back to the bundled asset error page.
    if (TextUtils.isEmpty(errorUrl)) {
      errorUrl = "file:///android_asset/bratetia/html/dg_error_page.html";
    }
    // A url that already points at the error page is returned unchanged, so an error on the error
    // page is not wrapped a second time.
    if (url != null && url.startsWith(errorUrl)) {
      return url;
    }
    String errUrl = "";
    try {
      errUrl = errorUrl;
      // A null url makes encode throw, which sends control to the catch block below.
      String encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name());
      if (code == IBridgeFragment.PAGE_CODE_AUTH && is401IsDialog) {
        int errcode = -1;
        String loginErrorTip = StringUtils
                .getString(R.string.bridge_page_error_prompt_format);
        loginErrorTip = URLEncoder.encode(loginErrorTip, StandardCharsets.UTF_8.name());
        errUrl += String.format("?errmsg=%s&errcode=%s&errurl=%s",
                loginErrorTip,
                errcode,
                encodedUrl);
      } else {
        // Messages starting with net:: are replaced by a fixed network-error text that ends with
        // the numeric code.
        if (msg != null && (msg.startsWith("net::"))) {
          msg = "网络异常，请检查网络:" + code;
        }
        int errcode;
        // errcode is 401 only for the auth code and -1 for every other code.
        if (code == IBridgeFragment.PAGE_CODE_AUTH) {
          errcode = 401;
        } else {
          errcode = -1;
        }
        errUrl += String.format("?errcode=%s&errurl=%s", errcode, encodedUrl);
        // 这几类错误码不携带错误信息
        boolean isHostLookupError = code == IBridgeFragment.PAGE_CODE_DISCONNECTED;
        boolean isConnectError = code == IBridgeFragment.PAGE_CODE_CONNECT;
        boolean isProxyAuthError = code == IBridgeFragment.PAGE_CODE_PROXY_AUTHENTICATION;
        if (!TextUtils.isEmpty(msg) && !isHostLookupError && !isConnectError
                && !isProxyAuthError) {
          errUrl += "&errmsg=" + URLEncoder.encode(msg, String
                  .valueOf(StandardCharsets.UTF_8));
        }
      }
    } catch (Exception e) {
      DGLog.e(e.getMessage());
      // The fallback appends ?errurl= and the raw, unencoded url to whatever errUrl holds.
      errUrl += "?errurl=" + url;
    }
    url = errUrl;
    return url;
  }

  /**
   * 获取page的扩展数据
   *
   * @param key       关键字
   * @param typeClass key对应数据类型
   * @return 对应类型的数据，不存在或类型不符时为null
   */
  public <T> T getPageExtra(String key, Class<T> typeClass) {
    // Reads the map of the current mPageIndex, not of a page passed in.
    Map<String, Object> extraMap = mExtraCacheArray.get(mPageIndex);
    if (extraMap == null) {
      return null;
    }
    Object o = extraMap.get(key);
    // A null typeClass, a missing key, a stored null or a value of another type all give null.
    if (typeClass != null && typeClass.isInstance(o)) {
      return typeClass.cast(o);
    } else {
      return null;
    }
  }

  /**
   * 获取页面配置
   *
   * @param pageIndex 页面下标
   * @return 页面配置
   */
  public BridgePageConfig getPageModel(int pageIndex) {
    // Creates and caches a config on first request, so later calls for the same index return the
    // same instance and see its changes.
    BridgePageConfig bridgePageConfig = mPageModelCacheArray.get(pageIndex);
    if (bridgePageConfig == null) {
      BridgePageInfoBean bridgePageInfoBean = new BridgePageInfoBean();
      if (null != mIndexBridgePageInfoBean) {
        //继承首页导航栏的一些属性
        bridgePageInfoBean.setFirstPageUrl(
                mIndexBridgePageInfoBean.getFirstPageUrl());
        bridgePageInfoBean.setShowStatusBar(
                mIndexBridgePageInfoBean.isShowStatusBar());
        bridgePageInfoBean.setNavBarHidden(
                mIndexBridgePageInfoBean.isNavBarHidden());
        bridgePageInfoBean.setTitleText(
                mIndexBridgePageInfoBean.getTitleText());
        // Every page after the first gets a close button; page 0 does not.
        bridgePageInfoBean.setShowClose(pageIndex > 0);
        // The global isContinueFullScreen flag, which defaults to false, is read each time a new
        // page is created; when it is off, fullScreen keeps the BridgePageInfoBean default.
        boolean isContinueFullScreen = DGConfigServices.getDGConfig()
                .optBoolean("isContinueFullScreen", false);
        //全面屏延续首页
        if (isContinueFullScreen) {
          bridgePageInfoBean.setFullScreen(mIndexBridgePageInfoBean.isFullScreen());
        }
      }
      bridgePageConfig = new BridgePageConfig(bridgePageInfoBean);
      mPageModelCacheArray.put(pageIndex, bridgePageConfig);
    }
    return bridgePageConfig;
  }

  public void initPageModel(BridgePageInfoBean bridgePageInfoBean) {
    this.mIndexBridgePageInfoBean = bridgePageInfoBean;
    // Overwrites slot 0 even if a config was already cached there, and sets the template that
    // getPageModel copies from.
    BridgePageConfig model = new BridgePageConfig(bridgePageInfoBean);
    mPageModelCacheArray.put(0, model);
  }

  /**
   * 添加页面的扩展数据
   *
   * @param key   关键字
   * @param value 数据
   */
  public void putPageExtra(String key, Object value) {
    // Stores the value under the current mPageIndex and creates that page's HashMap on first use.
    Map<String, Object> extraMap = mExtraCacheArray.get(mPageIndex);
    if (extraMap == null) {
      extraMap = new HashMap<>();
      mExtraCacheArray.put(mPageIndex, extraMap);
    }
    extraMap.put(key, value);
  }

  public void removePageExtra(int pageIndex) {
    if (mExtraCacheArray != null) {
      if (mExtraCacheArray.indexOfKey(pageIndex) >= 0) {
        mExtraCacheArray.remove(pageIndex);
      }
    }
  }

  public void removePageModel(int pageIndex) {
    if (mPageModelCacheArray != null) {
      if (mPageModelCacheArray.indexOfKey(pageIndex) >= 0) {
        mPageModelCacheArray.remove(pageIndex);
      }
    }
  }

  public void restorePageModelArray(SparseArray<BridgePageConfig> pageModelArray) {
    if (pageModelArray == null) {
      return;
    }
    // Adopts the given array only when the cache is null or empty; otherwise the configs already
    // created are kept and the argument is ignored.
    if (mPageModelCacheArray == null || mPageModelCacheArray.size() == 0) {
      mPageModelCacheArray = pageModelArray;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mPageIndex);
    dest.writeParcelable(this.mIndexBridgePageInfoBean, flags);
  }

  public BridgePageConfig currentBridgePageModel() {
    return getPageModel(mPageIndex);
  }

  /**
   * 获取page的扩展数据
   *
   * @param key 关键字
   * @return 对应的数据，不存在时为null
   */
  public Object getPageExtra(String key) {
    Map<String, Object> extraMap = mExtraCacheArray.get(mPageIndex);
    if (extraMap == null) {
      return null;
    }
    return extraMap.get(key);
  }

  public SparseArray<Map<String, Object>> getExtraCacheArray() {
    return mExtraCacheArray;
  }

  public BridgePageInfoBean getIndexBridgePageInfoBean() {
    return mIndexBridgePageInfoBean;
  }

  public int getPageIndex() {
    return mPageIndex;
  }

  public SparseArray<BridgePageConfig> getPageModelCacheArray() {
    return mPageModelCacheArray;
  }

  public void setCurrentPageModel(BridgePageConfig bridgePageModel) {
    mPageModelCacheArray.put(mPageIndex, bridgePageModel);
  }

  public void setExtraCacheArray(SparseArray<Map<String, Object>> mExtraCacheArray) {
    this.mExtraCacheArray = mExtraCacheArray;
  }

  public void setIndexBridgePageInfoBean(BridgePageInfoBean mIndexBridgePageInfoBean) {
    this.mIndexBridgePageInfoBean = mIndexBridgePageInfoBean;
  }

  public void setPageIndex(int pageIndex) {
    this.mPageIndex = pageIndex;
  }

  public void setPageModelCacheArray(
          SparseArray<BridgePageConfig> mPageModelCacheArray) {
    this.mPageModelCacheArray = mPageModelCacheArray;
  }
}
