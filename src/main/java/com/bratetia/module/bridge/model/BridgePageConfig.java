/*
 * Bundles what one bridge web page needs for its navigation bar: the page info bean, the left and
 * right menu item lists, and the name of the last JS method, and makes the whole set parcelable.
 * BridgePageConfigModel creates and caches one instance per page index. refresh hands this
 * instance to an IBridgePageConfig callback, which reads or changes it.
 */
package com.bratetia.module.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratetia.module.bridge.IBridgePageConfig;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 一个H5页面的配置信息
 */
public class BridgePageConfig implements Parcelable {

  public static final Creator<BridgePageConfig> CREATOR = new Creator<BridgePageConfig>() {
    @Override
    public BridgePageConfig createFromParcel(Parcel source) {
      return new BridgePageConfig(source);
    }

    @Override
    public BridgePageConfig[] newArray(int size) {
      return new BridgePageConfig[size];
    }
  };

  private BridgePageInfoBean bridgePageInfoBean;
  private List<BridgeNavbarMenuBean> leftMenuItemList;
  private List<BridgeNavbarMenuBean> rightMenuItemList;
  private String lastJSMethodName;

  public BridgePageConfig() {
    this(new BridgePageInfoBean());
  }

  /**
   * A null argument is replaced by an empty BridgePageInfoBean, so configs built through either
   * constructor start with a non-null info bean; only the setter or a parcel can make it null
   * later.
   */
  public BridgePageConfig(BridgePageInfoBean bridgePageInfoBean) {
    if (null == bridgePageInfoBean) {
      bridgePageInfoBean = new BridgePageInfoBean();
    }
    this.bridgePageInfoBean = bridgePageInfoBean;
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; a menu list written as null
   * comes back as null, not as an empty list.
   */
  public BridgePageConfig(Parcel in) {
    this.bridgePageInfoBean = in.readParcelable(BridgePageInfoBean.class.getClassLoader());
    this.leftMenuItemList = in.createTypedArrayList(BridgeNavbarMenuBean.CREATOR);
    this.rightMenuItemList = in.createTypedArrayList(BridgeNavbarMenuBean.CREATOR);
    this.lastJSMethodName = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.bridgePageInfoBean, flags);
    dest.writeTypedList(this.leftMenuItemList);
    dest.writeTypedList(this.rightMenuItemList);
    dest.writeString(this.lastJSMethodName);
  }

  public BridgePageInfoBean getBridgePageInfoBean() {
    return bridgePageInfoBean;
  }

  public String getLastJSMethodName() {
    return lastJSMethodName;
  }

  public List<BridgeNavbarMenuBean> getLeftMenuItemList() {
    return leftMenuItemList;
  }

  public List<BridgeNavbarMenuBean> getRightMenuItemList() {
    return rightMenuItemList;
  }

  /**
   * Does nothing when config is null; otherwise the callback receives this instance and may modify
   * it.
   */
  public void refresh(IBridgePageConfig config) {
    if (null != config) {
      config.refresh(this);
    }
  }

  public void setBridgePageInfoBean(BridgePageInfoBean bridgePageInfoBean) {
    this.bridgePageInfoBean = bridgePageInfoBean;
  }

  public void setLastJSMethodName(String lastJSMethodName) {
    this.lastJSMethodName = lastJSMethodName;
  }

  public void setLeftMenuItemList(List<BridgeNavbarMenuBean> leftMenuItemList) {
    this.leftMenuItemList = leftMenuItemList;
  }

  public void setRightMenuItemList(List<BridgeNavbarMenuBean> rightMenuItemList) {
    this.rightMenuItemList = rightMenuItemList;
  }

  @NonNull
  @Override
  public String toString() {
    return "BridgePageConfig{" +
            "bridgePageInfoBean=" + bridgePageInfoBean +
            ", leftMenuItemList=" + leftMenuItemList +
            ", rightMenuItemList=" + rightMenuItemList +
            ", lastJSMethodName='" + lastJSMethodName + '\'' +
            '}';
  }
}
