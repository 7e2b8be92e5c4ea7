/*
 * Carries a set of display settings (image size and source, a Lottie resource, a link, colours,
 * skip-button title, colours, offsets and position, a countdown and start and end values) as a
 * mutable bean that can be passed between Android components as a Parcel. writeToParcel and the
 * Parcel constructor, which is reached through CREATOR, must handle the same fields in the same
 * order. equals and hashCode cover the same sixteen fields, so a bean that makes a parcel round
 * trip still compares equal to the original.
 */
package com.bratetia.module.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LauncherConfigBean implements Parcelable {

  /**
   * Android finds this public static field named CREATOR by reflection when unparceling, so its
   * name and modifiers must stay as they are. createFromParcel delegates to the Parcel
   * constructor, and newArray only allocates a null-filled array of the requested size.
   */
  public static final Parcelable.Creator<LauncherConfigBean> CREATOR =
      new Parcelable.Creator<LauncherConfigBean>() {
        @Override
        public LauncherConfigBean createFromParcel(Parcel source) {
          return new LauncherConfigBean(source);
        }

        @Override
        public LauncherConfigBean[] newArray(int size) {
          return new LauncherConfigBean[size];
        }
      };

  /** 图片宽度 */
  private Integer imageWidth;

  /** 图片高度 */
  private Integer imageHeight;

  /** 闪屏页图片 */
  private String image;

  /** Lottie动画资源 */
  private String lottie;

  /** 链接地址 */
  private String url;

  /** 背景色 */
  private String backgroundColor;

  /** 跳过按钮标题的颜色 */
  private String skippedBtnTitleColor;

  /** 状态栏样式 */
  private String statusBarStyle;

  /** 启动页跳过按钮的title */
  private String skippedBtnTitle;

  /** 启动页跳过按钮的背景色 */
  private String skippedBtnBackgroundColor;

  /** x 轴偏移 */
  private Float skippedBtnXOffset;

  /** y 轴偏移 */
  private Float skippedBtnYOffset;

  /** 启动跳过按钮位置，取值见 {@link Position} */
  private int skippedBtnPosition;

  /**
   * Constants for skippedBtnPosition. That field is a plain int, so any value is stored and
   * parcelled unchanged, and a bean whose position was never set holds 0, which is START_TOP.
   */
  public interface Position {
    /** 跳过按钮在顶部-start */
    int START_TOP = 0;
    /** 跳过按钮在顶部-end */
    int END_TOP = 1;
    /** 跳过按钮在底部-end */
    int END_BOTTOM = 2;
    /** 跳过按钮在底部-start */
    int STAT_BOTTOM = 3;
  }

  /** 倒计时（展示时间） */
  private int countdown;

  /** 结束日期 */
  private long endDate;

  /** 开始日期 */
  private long startDate;

  /**
   * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field names,
   * so a swapped or missing read shifts every later value; reading startDate before endDate, for
   * example, would exchange the two.
   */
  public LauncherConfigBean(Parcel in) {
    // Each boxed field is preceded by a presence byte: 0 means null with no value after it, and
    // any other value means an int or float follows. With imageWidth null and imageHeight 720 the
    // stream begins 0, 1, 720, and these branches restore null and 720.
    if (in.readByte() == 0) {
      imageWidth = null;
    } else {
      imageWidth = in.readInt();
    }
    if (in.readByte() == 0) {
      imageHeight = null;
    } else {
      imageHeight = in.readInt();
    }
    // readString returns null for a string that was written as null, so strings need no presence
    // byte.
    image = in.readString();
    lottie = in.readString();
    url = in.readString();
    backgroundColor = in.readString();
    skippedBtnTitleColor = in.readString();
    statusBarStyle = in.readString();
    skippedBtnTitle = in.readString();
    skippedBtnBackgroundColor = in.readString();
    if (in.readByte() == 0) {
      skippedBtnXOffset = null;
    } else {
      skippedBtnXOffset = in.readFloat();
    }
    if (in.readByte() == 0) {
      skippedBtnYOffset = null;
    } else {
      skippedBtnYOffset = in.readFloat();
    }
    // Primitive fields have no null state and are read directly; they hold whatever the sender
    // had, which is 0 if it was never set.
    skippedBtnPosition = in.readInt();
    countdown = in.readInt();
    endDate = in.readLong();
    startDate = in.readLong();
  }

  /**
   * Compares all sixteen fields. Objects.equals treats two nulls as equal and compares the boxed
   * offsets with Float.equals, so two NaN offsets match while 0.0 and -0.0 do not.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LauncherConfigBean)) return false;
    LauncherConfigBean that = (LauncherConfigBean) o;
    return skippedBtnPosition == that.skippedBtnPosition
        && countdown == that.countdown
        && endDate == that.endDate
        && startDate == that.startDate
        && Objects.equals(imageWidth, that.imageWidth)
        && Objects.equals(imageHeight, that.imageHeight)
        && Objects.equals(image, that.image)
        && Objects.equals(lottie, that.lottie)
        && Objects.equals(url, that.url)
        && Objects.equals(backgroundColor, that.backgroundColor)
        && Objects.equals(skippedBtnTitleColor, that.skippedBtnTitleColor)
        && Objects.equals(statusBarStyle, that.statusBarStyle)
        && Objects.equals(skippedBtnTitle, that.skippedBtnTitle)
        && Objects.equals(skippedBtnBackgroundColor, that.skippedBtnBackgroundColor)
        && Objects.equals(skippedBtnXOffset, that.skippedBtnXOffset)
        && Objects.equals(skippedBtnYOffset, that.skippedBtnYOffset);
  }

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public int getCountdown() {
    return countdown;
  }

  public long getEndDate() {
    return endDate;
  }

  public String getImage() {
    return image;
  }

  /**
   * Returns null when the height was never set or arrived from a parcel as absent, so unboxing it
   * straight into an int throws NullPointerException.
   */
  public Integer getImageHeight() {
    return imageHeight;
  }

  public Integer getImageWidth() {
    return imageWidth;
  }

  public String getLottie() {
    return lottie;
  }

  public String getSkippedBtnBackgroundColor() {
    return skippedBtnBackgroundColor;
  }

  public int getSkippedBtnPosition() {
    return skippedBtnPosition;
  }

  public String getSkippedBtnTitle() {
    return skippedBtnTitle;
  }

  public String getSkippedBtnTitleColor() {
    return skippedBtnTitleColor;
  }

  /**
   * Returns null when the offset was never set or was parcelled as absent, so callers must check
   * before unboxing.
   */
  public Float getSkippedBtnXOffset() {
    return skippedBtnXOffset;
  }

  public Float getSkippedBtnYOffset() {
    return skippedBtnYOffset;
  }

  public long getStartDate() {
    return startDate;
  }

  /** 状态栏样式 */
  public String getStatusBarStyle() {
    return statusBarStyle;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Hashes the same sixteen fields that equals compares, so equal beans get equal hash codes.
   * Objects.hash boxes the primitives, and null fields contribute 0.
   */
  @Override
  public int hashCode() {
    return Objects.hash(
        imageWidth,
        imageHeight,
        image,
        lottie,
        url,
        backgroundColor,
        skippedBtnTitleColor,
        statusBarStyle,
        skippedBtnTitle,
        skippedBtnBackgroundColor,
        skippedBtnXOffset,
        skippedBtnYOffset,
        skippedBtnPosition,
        countdown,
        endDate,
        startDate);
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setCountdown(int countdown) {
    this.countdown = countdown;
  }

  public void setEndDate(long endDate) {
    this.endDate = endDate;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setImageHeight(Integer imageHeight) {
    this.imageHeight = imageHeight;
  }

  public void setImageWidth(Integer imageWidth) {
    this.imageWidth = imageWidth;
  }

  public void setLottie(String lottie) {
    this.lottie = lottie;
  }

  public void setSkippedBtnBackgroundColor(String skippedBtnBackgroundColor) {
    this.skippedBtnBackgroundColor = skippedBtnBackgroundColor;
  }

  /**
   * Accepts any int; Position lists the defined values.
   */
  public void setSkippedBtnPosition(int skippedBtnPosition) {
    this.skippedBtnPosition = skippedBtnPosition;
  }

  public void setSkippedBtnTitle(String skippedBtnTitle) {
    this.skippedBtnTitle = skippedBtnTitle;
  }

  public void setSkippedBtnTitleColor(String skippedBtnTitleColor) {
    this.skippedBtnTitleColor = skippedBtnTitleColor;
  }

  public void setSkippedBtnXOffset(Float skippedBtnXOffset) {
    this.skippedBtnXOffset = skippedBtnXOffset;
  }

  public void setSkippedBtnYOffset(Float skippedBtnYOffset) {
    this.skippedBtnYOffset = skippedBtnYOffset;
  }

  public void setStartDate(long startDate) {
    this.startDate = startDate;
  }

  /**
   * 状态栏样式设置
   *
   * @param statusBarStyle 状态栏样式
   */
  public void setStatusBarStyle(String statusBarStyle) {
    this.statusBarStyle = statusBarStyle;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * String fields are wrapped in single quotes, so a null string prints as 'null'.
   */
  @Override
  public String toString() {
    return "LauncherConfigBean{"
        + "imageWidth="
        + imageWidth
        + ", imageHeight="
        + imageHeight
        + ", image='"
        + image
        + '\''
        + ", lottie='"
        + lottie
        + '\''
        + ", url='"
        + url
        + '\''
        + ", backgroundColor='"
        + backgroundColor
        + '\''
        + ", skippedBtnTitleColor='"
        + skippedBtnTitleColor
        + '\''
        + ", statusBarStyle='"
        + statusBarStyle
        + '\''
        + ", skippedBtnTitle='"
        + skippedBtnTitle
        + '\''
        + ", skippedBtnBackgroundColor='"
        + skippedBtnBackgroundColor
        + '\''
        + ", skippedBtnPosition="
        + skippedBtnPosition
        + ", countdown="
        + countdown
        + ", endDate="
        + endDate
        + ", startDate="
        + startDate
        + '}';
  }

  /**
   * Returns 0 because no file descriptors are written into the Parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes fields in the fixed order that the Parcel constructor reads them, so adding or
   * reordering a field means changing both methods together. flags is not consulted.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Boxed fields get a presence byte: 0 for null with nothing after it, or 1 followed by the
    // value. writeInt and writeFloat cannot carry null, and unboxing null here would throw.
    if (imageWidth == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(imageWidth);
    }
    if (imageHeight == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(imageHeight);
    }
    dest.writeString(image);
    dest.writeString(lottie);
    dest.writeString(url);
    dest.writeString(backgroundColor);
    dest.writeString(skippedBtnTitleColor);
    dest.writeString(statusBarStyle);
    dest.writeString(skippedBtnTitle);
    dest.writeString(skippedBtnBackgroundColor);
    if (skippedBtnXOffset == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeFloat(skippedBtnXOffset);
    }
    if (skippedBtnYOffset == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeFloat(skippedBtnYOffset);
    }
    // Primitives are written directly, with endDate before startDate to match the read order.
    dest.writeInt(skippedBtnPosition);
    dest.writeInt(countdown);
    dest.writeLong(endDate);
    dest.writeLong(startDate);
  }

  /**
   * Leaves boxed and string fields null and primitives 0, so callers fill the bean through the
   * setters.
   */
  public LauncherConfigBean() {}
}
