package com.bratetia.library.oauth.alinumber.bean;


import com.bratetia.library.oauth.BaseAuthParam;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public final class AliNumberAuthParam extends BaseAuthParam {
   @Nullable
   private CustomViews[] customViews;
   @Nullable
   private ImageBackground[] loginBtnBgImgs;
   @Nullable
   private FrameBlock loginBtnFrameBlock;
   @Nullable
   private FrameBlock numberFrameBlock;
   @Nullable
   private String privacyAlertBtnText;
   @Nullable
   private Integer privacyAlertBtnFont;
   @Nullable
   private String privacyAlertAlignment;
   @Nullable
   private Integer privacyAlertContentFont;
   @Nullable
   private Integer privacyAlertTitleFont;
   @Nullable
   private FrameBlock sloganFrameBlock;
   @Nullable
   private FrameBlock privacyFrameBlock;
   @Nullable
   private String privacyAligment;
   @Nullable
   private String[] privacyColors;
   @Nullable
   private String[] privacyConectTexts;
   @Nullable
   private String[] privacyOne;
   @Nullable
   private String[] privacyThree;
   @Nullable
   private String[] privacyTwo;
   @NotNull
   private String statusBarColor = "#FFFFFFFF";
   private boolean setLightColor = true;
   @NotNull
   private String navColor = "";
   private boolean navIsHidden;
   @NotNull
   private String navTitle = "";
   private int navTitleFont = 15;
   @NotNull
   private String navTitleColor = "";
   @NotNull
   private String navBackImage = "";
   private boolean sloganIsHidden;
   @NotNull
   private String sloganText = "";
   @NotNull
   private String sloganTextColor = "";
   private int sloganTextFont = 27;
   @NotNull
   private String privacyPreText = "";
   @NotNull
   private String privacySufText = "";
   @NotNull
   private String privacyOperatorPreText = "《";
   @NotNull
   private String privacyOperatorSufText = "》";
   private int privacyFont = 12;
   @NotNull
   private String numberColor = "";
   private int numberFont = 30;
   @NotNull
   private String loginBtnText = "";
   @NotNull
   private String loginBtnTextColor = "";
   private int loginBtnTextFont = 16;
   private boolean setLogBtnToastHidden = true;
   private boolean setPrivacyAlertIsNeedShow = true;
   private boolean setPrivacyAlertIsNeedAutoLogin = true;
   @NotNull
   private String privacyAlertTitleColor = "";
   private int privacyAlertContentHMargin = 30;
   private int privacyAlertContentVMargin = 20;
   @NotNull
   private String privacyAlertBtnTextColor = "";
   private int privacyAlertBtnMarginLeftAndRight = 29;
   private int privacyAlertBtnHeight = 44;
   private boolean prefersStatusBarHidden;
   @Nullable
   private Boolean setWebHiddeProgress;
   @Nullable
   private Boolean setWebSupportedJavascript;
   @Nullable
   private Integer setWebCacheMode;
   @Nullable
   private String setAuthSDKInfo;
   private int timeOut = 3000;
   private boolean setConsolePrintLoggerEnable;
   @Nullable
   private String setProtocolAction;
   private boolean userControlAuthPageCancel = true;

   @NotNull
   public final String getStatusBarColor() {
      return this.statusBarColor;
   }

   public final boolean getSetLightColor() {
      return this.setLightColor;
   }

   @NotNull
   public final String getNavColor() {
      return this.navColor;
   }

   public final boolean getNavIsHidden() {
      return this.navIsHidden;
   }

   @NotNull
   public final String getNavTitle() {
      return this.navTitle;
   }

   @NotNull
   public final String getNavTitleColor() {
      return this.navTitleColor;
   }

   public final int getNavTitleFont() {
      return this.navTitleFont;
   }

   @NotNull
   public final String getNavBackImage() {
      return this.navBackImage;
   }

   public final boolean getSloganIsHidden() {
      return this.sloganIsHidden;
   }

   @NotNull
   public final String getSloganText() {
      return this.sloganText;
   }

   @NotNull
   public final String getSloganTextColor() {
      return this.sloganTextColor;
   }

   public final int getSloganTextFont() {
      return this.sloganTextFont;
   }

   @NotNull
   public final String getPrivacyPreText() {
      return this.privacyPreText;
   }

   @NotNull
   public final String getPrivacySufText() {
      return this.privacySufText;
   }

   @NotNull
   public final String getPrivacyOperatorPreText() {
      return this.privacyOperatorPreText;
   }

   @NotNull
   public final String getPrivacyOperatorSufText() {
      return this.privacyOperatorSufText;
   }

   public final int getPrivacyFont() {
      return this.privacyFont;
   }

   @NotNull
   public final String getNumberColor() {
      return this.numberColor;
   }

   public final int getNumberFont() {
      return this.numberFont;
   }

   @NotNull
   public final String getLoginBtnText() {
      return this.loginBtnText;
   }

   @NotNull
   public final String getLoginBtnTextColor() {
      return this.loginBtnTextColor;
   }

   public final int getLoginBtnTextFont() {
      return this.loginBtnTextFont;
   }

   public final boolean getSetLogBtnToastHidden() {
      return this.setLogBtnToastHidden;
   }

   public final boolean getSetPrivacyAlertIsNeedShow() {
      return this.setPrivacyAlertIsNeedShow;
   }

   public final boolean getSetPrivacyAlertIsNeedAutoLogin() {
      return this.setPrivacyAlertIsNeedAutoLogin;
   }

   @Nullable
   public final String getPrivacyAlertBtnText() {
      return this.privacyAlertBtnText;
   }

   @Nullable
   public final Integer getPrivacyAlertBtnFont() {
      return this.privacyAlertBtnFont;
   }

   @NotNull
   public final String getPrivacyAlertTitleColor() {
      return this.privacyAlertTitleColor;
   }

   @Nullable
   public final String getPrivacyAlertAlignment() {
      return this.privacyAlertAlignment;
   }

   public final int getPrivacyAlertContentHMargin() {
      return this.privacyAlertContentHMargin;
   }

   public final int getPrivacyAlertContentVMargin() {
      return this.privacyAlertContentVMargin;
   }

   @Nullable
   public final Integer getPrivacyAlertContentFont() {
      return this.privacyAlertContentFont;
   }

   @NotNull
   public final String getPrivacyAlertBtnTextColor() {
      return this.privacyAlertBtnTextColor;
   }

   @Nullable
   public final Integer getPrivacyAlertTitleFont() {
      return this.privacyAlertTitleFont;
   }

   public final int getPrivacyAlertBtnMarginLeftAndRight() {
      return this.privacyAlertBtnMarginLeftAndRight;
   }

   public final int getPrivacyAlertBtnHeight() {
      return this.privacyAlertBtnHeight;
   }

   public final boolean getPrefersStatusBarHidden() {
      return this.prefersStatusBarHidden;
   }

   @Nullable
   public final FrameBlock getNumberFrameBlock() {
      return this.numberFrameBlock;
   }

   @Nullable
   public final Boolean getSetWebHiddeProgress() {
      return this.setWebHiddeProgress;
   }

   @Nullable
   public final Boolean getSetWebSupportedJavascript() {
      return this.setWebSupportedJavascript;
   }

   @Nullable
   public final Integer getSetWebCacheMode() {
      return this.setWebCacheMode;
   }

   @Nullable
   public final String getSetAuthSDKInfo() {
      return this.setAuthSDKInfo;
   }

   public final void setSetAuthSDKInfo(@Nullable String setAuthSDKInfo) {
      this.setAuthSDKInfo = setAuthSDKInfo;
   }

   public final int getTimeOut() {
      return this.timeOut;
   }

   public final boolean getSetConsolePrintLoggerEnable() {
      return this.setConsolePrintLoggerEnable;
   }

   @Nullable
   public final String getSetProtocolAction() {
      return this.setProtocolAction;
   }

   public final void setSetProtocolAction(@Nullable String setProtocolAction) {
      this.setProtocolAction = setProtocolAction;
   }

   @Nullable
   public final String[] getPrivacyColors() {
      return this.privacyColors;
   }

   @Nullable
   public final String[] getPrivacyConectTexts() {
      return this.privacyConectTexts;
   }

   public final void setPrivacyConectTexts(@Nullable String[] privacyConectTexts) {
      this.privacyConectTexts = privacyConectTexts;
   }

   @Nullable
   public final String[] getPrivacyOne() {
      return this.privacyOne;
   }

   public final void setPrivacyOne(@Nullable String[] privacyOne) {
      this.privacyOne = privacyOne;
   }

   @Nullable
   public final String[] getPrivacyThree() {
      return this.privacyThree;
   }

   public final void setPrivacyThree(@Nullable String[] privacyThree) {
      this.privacyThree = privacyThree;
   }

   @Nullable
   public final String[] getPrivacyTwo() {
      return this.privacyTwo;
   }

   public final void setPrivacyTwo(@Nullable String[] privacyTwo) {
      this.privacyTwo = privacyTwo;
   }

   @Nullable
   public final String getPrivacyAligment() {
      return this.privacyAligment;
   }

   public final boolean getUserControlAuthPageCancel() {
      return this.userControlAuthPageCancel;
   }

   @Nullable
   public final CustomViews[] getCustomViews() {
      return this.customViews;
   }

   @Nullable
   public final ImageBackground[] getLoginBtnBgImgs() {
      return this.loginBtnBgImgs;
   }

   @Nullable
   public final FrameBlock getLoginBtnFrameBlock() {
      return this.loginBtnFrameBlock;
   }

   @Nullable
   public final FrameBlock getSloganFrameBlock() {
      return this.sloganFrameBlock;
   }

   @Nullable
   public final FrameBlock getPrivacyFrameBlock() {
      return this.privacyFrameBlock;
   }
}
