/*
 * Describes one navigation-bar menu item (title, color, tag, icon, accessibility text, rendering
 * mode and optional icon size) and flattens it into an Android Parcel so it can travel inside a
 * page configuration. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.bratetia.module.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BridgeNavbarMenuBean implements Parcelable {

  public static final String MODE_ORIGINAL = "original";

  public static final Creator<BridgeNavbarMenuBean> CREATOR = new Creator<BridgeNavbarMenuBean>() {
    @Override
    public BridgeNavbarMenuBean createFromParcel(Parcel in) {
      return new BridgeNavbarMenuBean(in);
    }

    @Override
    public BridgeNavbarMenuBean[] newArray(int size) {
      return new BridgeNavbarMenuBean[size];
    }
  };
  public String title;
  public String color;
  public String tag;
  public String icon;
  public String contentDescription;
  public String renderingMode;
  public Integer iconWidth;
  public Integer iconHeight;

  public BridgeNavbarMenuBean() {
  }

  /**
   * TextUtils.equals accepts null, so a missing renderingMode yields false instead of throwing.
   */
  public boolean isOriginalMode() {
    return TextUtils.equals(MODE_ORIGINAL, renderingMode);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.color);
    dest.writeString(this.tag);
    dest.writeString(this.icon);
    dest.writeString(this.contentDescription);
    dest.writeString(this.renderingMode);
    // A nullable size is written as a presence byte: 0 alone means null, and 1 is followed by the
    // int, because a bare writeInt cannot carry null. For example, a width of 24 is written as
    // byte 1 and then int 24.
    if (this.iconWidth == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(this.iconWidth);
    }
    if (this.iconHeight == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(this.iconHeight);
    }
  }

  public BridgeNavbarMenuBean(Parcel in) {
    this.title = in.readString();
    this.color = in.readString();
    this.tag = in.readString();
    this.icon = in.readString();
    this.contentDescription = in.readString();
    this.renderingMode = in.readString();
    // Reads the same presence byte written above; reading in any other order would shift every
    // later value.
    if (in.readByte() == 0) {
      this.iconWidth = null;
    } else {
      this.iconWidth = in.readInt();
    }
    if (in.readByte() == 0) {
      this.iconHeight = null;
    } else {
      this.iconHeight = in.readInt();
    }
  }
}
