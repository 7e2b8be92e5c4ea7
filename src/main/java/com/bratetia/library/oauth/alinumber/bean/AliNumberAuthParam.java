package com.bratetia.library.oauth.alinumber.bean;

import kotlin.Metadata;

import com.bratetia.library.oauth.BaseAuthParam;

import annotations.NotNull;
import annotations.Nullable;

@Metadata(
        mv = {1, 7, 1},
        k = 1,
        xi = 48,
        d1 = {"\u0000@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\bq\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002R\u001b\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004¢\u0006\n\n\u0002\u0010\b\u001a\u0004\b\u0006\u0010\u0007R\u001b\u0010\t\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\u0004¢\u0006\n\n\u0002\u0010\r\u001a\u0004\b\u000b\u0010\fR\u0013\u0010\u000e\u001a\u0004\u0018\u00010\u000f¢\u0006\b\n\u0000\u001a\u0004\b\u0010\u0010\u0011R\u0014\u0010\u0012\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\u0014\u0010\u0015R\u0014\u0010\u0016\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\u0017\u0010\u0015R\u0014\u0010\u0018\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\u001a\u0010\u001bR\u0014\u0010\u001c\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\u001d\u0010\u0015R\u0014\u0010\u001e\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\u001f\u0010\u0015R\u0014\u0010 \u001a\u00020!X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\"\u0010#R\u0014\u0010$\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b%\u0010\u0015R\u0014\u0010&\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b'\u0010\u0015R\u0014\u0010(\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b)\u0010\u001bR\u0014\u0010*\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b+\u0010\u0015R\u0014\u0010,\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b-\u0010\u001bR\u0013\u0010.\u001a\u0004\u0018\u00010\u000f¢\u0006\b\n\u0000\u001a\u0004\b/\u0010\u0011R\u0014\u00100\u001a\u00020!X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b1\u0010#R\u0013\u00102\u001a\u0004\u0018\u00010\u0013¢\u0006\b\n\u0000\u001a\u0004\b3\u0010\u0015R\u0015\u00104\u001a\u0004\u0018\u00010\u0019¢\u0006\n\n\u0002\u00107\u001a\u0004\b5\u00106R\u0014\u00108\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b9\u0010\u001bR\u0014\u0010:\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b;\u0010\u001bR\u0013\u0010<\u001a\u0004\u0018\u00010\u0013¢\u0006\b\n\u0000\u001a\u0004\b=\u0010\u0015R\u0014\u0010>\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b?\u0010\u0015R\u0015\u0010@\u001a\u0004\u0018\u00010\u0019¢\u0006\n\n\u0002\u00107\u001a\u0004\bA\u00106R\u0014\u0010B\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bC\u0010\u001bR\u0014\u0010D\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bE\u0010\u001bR\u0014\u0010F\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bG\u0010\u0015R\u0015\u0010H\u001a\u0004\u0018\u00010\u0019¢\u0006\n\n\u0002\u00107\u001a\u0004\bI\u00106R\u0013\u0010J\u001a\u0004\u0018\u00010\u0013¢\u0006\b\n\u0000\u001a\u0004\bK\u0010\u0015R\u001b\u0010L\u001a\n\u0012\u0004\u0012\u00020\u0013\u0018\u00010\u0004¢\u0006\n\n\u0002\u0010O\u001a\u0004\bM\u0010NR$\u0010P\u001a\n\u0012\u0004\u0012\u00020\u0013\u0018\u00010\u0004X\u0086\u000e¢\u0006\u0010\n\u0002\u0010O\u001a\u0004\bQ\u0010N\"\u0004\bR\u0010SR\u0014\u0010T\u001a\u00020\u0019X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bU\u0010\u001bR\u0013\u0010V\u001a\u0004\u0018\u00010\u000f¢\u0006\b\n\u0000\u001a\u0004\bW\u0010\u0011R$\u0010X\u001a\n\u0012\u0004\u0012\u00020\u0013\u0018\u00010\u0004X\u0086\u000e¢\u0006\u0010\n\u0002\u0010O\u001a\u0004\bY\u0010N\"\u0004\bZ\u0010SR\u0014\u0010[\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b\\\u0010\u0015R\u0014\u0010]\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b^\u0010\u0015R\u0014\u0010_\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\b`\u0010\u0015R\u0014\u0010a\u001a\u00020\u0013X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bb\u0010\u0015R$\u0010c\u001a\n\u0012\u0004\u0012\u00020\u0013\u0018\u00010\u0004X\u0086\u000e¢\u0006\u0010\n\u0002\u0010O\u001a\u0004\bd\u0010N\"\u0004\be\u0010SR$\u0010f\u001a\n\u0012\u0004\u0012\u00020\u0013\u0018\u00010\u0004X\u0086\u000e¢\u0006\u0010\n\u0002\u0010O\u001a\u0004\bg\u0010N\"\u0004\bh\u0010SR\u001c\u0010i\u001a\u0004\u0018\u00010\u0013X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\bj\u0010\u0015\"\u0004\bk\u0010lR\u0014\u0010m\u001a\u00020!X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bn\u0010#R\u0014\u0010o\u001a\u00020!X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bp\u0010#R\u0014\u0010q\u001a\u00020!X\u0086D¢\u0006\b\n\u0000\u001a\u0004\br\u0010#R\u0014\u0010s\u001a\u00020!X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bt\u0010#R\u0014\u0010u\u001a\u00020!X\u0086D¢\u0006\b\n\u0000\u001a\u0004\bv\u0010#R\u001c\u0010w\u001a\u0004\u0018\u00010\u0013X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\bx\u0010\u0015\"\u0004\by\u0010lR\u0015\u0010z\u001a\u0004\u0018\u00010\u0019¢\u0006\n\n\u0002\u00107\u001a\u0004\b{\u00106R\u0015\u0010|\u001a\u0004\u0018\u00010!¢\u0006\n\n\u0002\u0010\u007f\u001a\u0004\b}\u0010~R\u0017\u0010\u0080\u0001\u001a\u0004\u0018\u00010!¢\u0006\u000b\n\u0002\u0010\u007f\u001a\u0005\b\u0081\u0001\u0010~R\u0015\u0010\u0082\u0001\u001a\u0004\u0018\u00010\u000f¢\u0006\t\n\u0000\u001a\u0005\b\u0083\u0001\u0010\u0011R\u0016\u0010\u0084\u0001\u001a\u00020!X\u0086D¢\u0006\t\n\u0000\u001a\u0005\b\u0085\u0001\u0010#R\u0016\u0010\u0086\u0001\u001a\u00020\u0013X\u0086D¢\u0006\t\n\u0000\u001a\u0005\b\u0087\u0001\u0010\u0015R\u0016\u0010\u0088\u0001\u001a\u00020\u0013X\u0086D¢\u0006\t\n\u0000\u001a\u0005\b\u0089\u0001\u0010\u0015R\u0016\u0010\u008a\u0001\u001a\u00020\u0019X\u0086D¢\u0006\t\n\u0000\u001a\u0005\b\u008b\u0001\u0010\u001bR\u0016\u0010\u008c\u0001\u001a\u00020\u0013X\u0086D¢\u0006\t\n\u0000\u001a\u0005\b\u008d\u0001\u0010\u0015R\u0016\u0010\u008e\u0001\u001a\u00020\u0019X\u0086D¢\u0006\t\n\u0000\u001a\u0005\b\u008f\u0001\u0010\u001bR\u0016\u0010\u0090\u0001\u001a\u00020!X\u0086D¢\u0006\t\n\u0000\u001a\u0005\b\u0091\u0001\u0010#¨\u0006\u0092\u0001"},
        d2 = {"Lcom/bratetia/library/oauth/alinumber/bean/AliNumberAuthParam;", "Lcom/bratetia/library/oauth/BaseAuthParam;", "()V", "customViews", "", "Lcom/bratetia/library/oauth/alinumber/bean/CustomViews;", "getCustomViews", "()[Lcom/bratetia/library/oauth/alinumber/bean/CustomViews;", "[Lcom/bratetia/library/oauth/alinumber/bean/CustomViews;", "loginBtnBgImgs", "Lcom/bratetia/library/oauth/alinumber/bean/ImageBackground;", "getLoginBtnBgImgs", "()[Lcom/bratetia/library/oauth/alinumber/bean/ImageBackground;", "[Lcom/bratetia/library/oauth/alinumber/bean/ImageBackground;", "loginBtnFrameBlock", "Lcom/bratetia/library/oauth/alinumber/bean/FrameBlock;", "getLoginBtnFrameBlock", "()Lcom/bratetia/library/oauth/alinumber/bean/FrameBlock;", "loginBtnText", "", "getLoginBtnText", "()Ljava/lang/String;", "loginBtnTextColor", "getLoginBtnTextColor", "loginBtnTextFont", "", "getLoginBtnTextFont", "()I", "navBackImage", "getNavBackImage", "navColor", "getNavColor", "navIsHidden", "", "getNavIsHidden", "()Z", "navTitle", "getNavTitle", "navTitleColor", "getNavTitleColor", "navTitleFont", "getNavTitleFont", "numberColor", "getNumberColor", "numberFont", "getNumberFont", "numberFrameBlock", "getNumberFrameBlock", "prefersStatusBarHidden", "getPrefersStatusBarHidden", "privacyAlertAlignment", "getPrivacyAlertAlignment", "privacyAlertBtnFont", "getPrivacyAlertBtnFont", "()Ljava/lang/Integer;", "Ljava/lang/Integer;", "privacyAlertBtnHeight", "getPrivacyAlertBtnHeight", "privacyAlertBtnMarginLeftAndRight", "getPrivacyAlertBtnMarginLeftAndRight", "privacyAlertBtnText", "getPrivacyAlertBtnText", "privacyAlertBtnTextColor", "getPrivacyAlertBtnTextColor", "privacyAlertContentFont", "getPrivacyAlertContentFont", "privacyAlertContentHMargin", "getPrivacyAlertContentHMargin", "privacyAlertContentVMargin", "getPrivacyAlertContentVMargin", "privacyAlertTitleColor", "getPrivacyAlertTitleColor", "privacyAlertTitleFont", "getPrivacyAlertTitleFont", "privacyAligment", "getPrivacyAligment", "privacyColors", "getPrivacyColors", "()[Ljava/lang/String;", "[Ljava/lang/String;", "privacyConectTexts", "getPrivacyConectTexts", "setPrivacyConectTexts", "([Ljava/lang/String;)V", "privacyFont", "getPrivacyFont", "privacyFrameBlock", "getPrivacyFrameBlock", "privacyOne", "getPrivacyOne", "setPrivacyOne", "privacyOperatorPreText", "getPrivacyOperatorPreText", "privacyOperatorSufText", "getPrivacyOperatorSufText", "privacyPreText", "getPrivacyPreText", "privacySufText", "getPrivacySufText", "privacyThree", "getPrivacyThree", "setPrivacyThree", "privacyTwo", "getPrivacyTwo", "setPrivacyTwo", "setAuthSDKInfo", "getSetAuthSDKInfo", "setSetAuthSDKInfo", "(Ljava/lang/String;)V", "setConsolePrintLoggerEnable", "getSetConsolePrintLoggerEnable", "setLightColor", "getSetLightColor", "setLogBtnToastHidden", "getSetLogBtnToastHidden", "setPrivacyAlertIsNeedAutoLogin", "getSetPrivacyAlertIsNeedAutoLogin", "setPrivacyAlertIsNeedShow", "getSetPrivacyAlertIsNeedShow", "setProtocolAction", "getSetProtocolAction", "setSetProtocolAction", "setWebCacheMode", "getSetWebCacheMode", "setWebHiddeProgress", "getSetWebHiddeProgress", "()Ljava/lang/Boolean;", "Ljava/lang/Boolean;", "setWebSupportedJavascript", "getSetWebSupportedJavascript", "sloganFrameBlock", "getSloganFrameBlock", "sloganIsHidden", "getSloganIsHidden", "sloganText", "getSloganText", "sloganTextColor", "getSloganTextColor", "sloganTextFont", "getSloganTextFont", "statusBarColor", "getStatusBarColor", "timeOut", "getTimeOut", "userControlAuthPageCancel", "getUserControlAuthPageCancel", "oauth-alinumber_release"}
)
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
   private final String statusBarColor = "#FFFFFFFF";
   private final boolean setLightColor = true;
   @NotNull
   private final String navColor = "";
   private boolean navIsHidden;
   @NotNull
   private final String navTitle = "";
   private final int navTitleFont = 15;
   @NotNull
   private final String navTitleColor = "";
   @NotNull
   private final String navBackImage = "";
   private boolean sloganIsHidden;
   @NotNull
   private final String sloganText = "";
   @NotNull
   private final String sloganTextColor = "";
   private final int sloganTextFont = 27;
   @NotNull
   private final String privacyPreText = "";
   @NotNull
   private final String privacySufText = "";
   @NotNull
   private final String privacyOperatorPreText = "《";
   @NotNull
   private final String privacyOperatorSufText = "》";
   private final int privacyFont = 12;
   @NotNull
   private final String numberColor = "";
   private final int numberFont = 30;
   @NotNull
   private final String loginBtnText = "";
   @NotNull
   private final String loginBtnTextColor = "";
   private final int loginBtnTextFont = 16;
   private final boolean setLogBtnToastHidden = true;
   private final boolean setPrivacyAlertIsNeedShow = true;
   private final boolean setPrivacyAlertIsNeedAutoLogin = true;
   @NotNull
   private final String privacyAlertTitleColor = "";
   private final int privacyAlertContentHMargin = 30;
   private final int privacyAlertContentVMargin = 20;
   @NotNull
   private final String privacyAlertBtnTextColor = "";
   private final int privacyAlertBtnMarginLeftAndRight = 29;
   private final int privacyAlertBtnHeight = 44;
   private boolean prefersStatusBarHidden;
   @Nullable
   private Boolean setWebHiddeProgress;
   @Nullable
   private Boolean setWebSupportedJavascript;
   @Nullable
   private Integer setWebCacheMode;
   @Nullable
   private String setAuthSDKInfo;
   private final int timeOut = 3000;
   private boolean setConsolePrintLoggerEnable;
   @Nullable
   private String setProtocolAction;
   private final boolean userControlAuthPageCancel = true;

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
