/*
 * Holds the state of one home bubble: a tag that identifies it, its text, and whether a red dot is
 * shown; instances come only from the hide and show factories and stay mutable through the
 * setters.
 */
package com.bratetia.module.bridge.model;

public class BridgeHomeBubbleBean {

  /**
   * 泡泡记录标签
   */
  private String tag;
  private String text;
  private boolean showRedPoint;

  private BridgeHomeBubbleBean(String tag, String text, boolean showRedPoint) {
    this.tag = tag;
    this.text = text;
    this.showRedPoint = showRedPoint;
  }

  private BridgeHomeBubbleBean(String tag) {
    this.tag = tag;
  }

  /**
   * A hidden bubble carries only the tag, so its text stays null and showRedPoint stays false.
   */
  public static BridgeHomeBubbleBean hide(String tag) {
    return new BridgeHomeBubbleBean(tag);
  }

  public static BridgeHomeBubbleBean show(String tag, String text, boolean showRedPoint) {
    return new BridgeHomeBubbleBean(tag, text, showRedPoint);
  }

  public String getTag() {
    return tag;
  }

  public String getText() {
    return text;
  }

  public boolean isShowRedPoint() {
    return showRedPoint;
  }

  public void setShowRedPoint(boolean showRedPoint) {
    this.showRedPoint = showRedPoint;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setText(String text) {
    this.text = text;
  }
}
