package com.bratetia.module.media.function;

import android.media.ExifInterface;
import android.os.Build;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.logger.DGLog;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Locale;

import kotlin.Metadata;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata(
        mv = {1, 7, 1},
        k = 1,
        d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \t2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\tB\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0002H\u0016\u00a8\u0006\f"},
        d2 = {"Lcom/bratetia/module/media/function/d;", "Lcom/bratetia/function/BridgeFunction;", "Lorg/json/JSONObject;", "", "funcName", "Lcom/bratetia/bridge/api/IBridgeSource;", "source", "param", "Lcom/bratetia/bridge/api/JSFunctionResp;", "a", "<init>", "()V", "media-function_release"}
)
public final class FileInfoJSFunction extends BridgeFunction<JSONObject> {
  @NotNull
  private static final String[] BASE_TAGS = {"Make", "Model", "DateTime", "Flash", "FocalLength", "GPSAltitude",
          "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef",
          "GPSProcessingMethod", "GPSTimeStamp", "ImageLength", "ImageWidth", "Orientation", "WhiteBalance",
          "ExposureTime"};
  // Extra Exif tags that are only read on API 24 and above
  @NotNull
  private static final String[] N_TAGS = Build.VERSION.SDK_INT >= 24
          ? new String[]{"ISOSpeedRatings", "ApertureValue", "Software", "Copyright"} : new String[0];
  @NotNull
  public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

  @Override
  @Nullable
  public JSFunctionResp run(@NotNull IBridgeSource source, @NotNull JSONObject param) throws IOException, JSONException {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(param, "param");
    String filePath = param.optString("filePath");
    if (filePath == null || filePath.length() == 0) {
      return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "filePath不可为空");
    } else {
      IDGMediaService mediaService = (IDGMediaService)DGServiceManager.get(IDGMediaService.class);
      if (mediaService == null) {
        return JSFunctionResp.innerFail("IDGMediaService is not impl");
      } else {
        String localPath = mediaService.toFilePath(filePath);
        File file = localPath != null ? new File(localPath) : null;
        if (file != null && FileUtils.isFileExists(file)) {
          String mimeType = URLConnection.guessContentTypeFromName(file.getName());
          long creationTime = Build.VERSION.SDK_INT >= 26 ? Files.readAttributes(file.toPath(), BasicFileAttributes.class).creationTime().toMillis() : file.lastModified();
          JSONObject fileInfo = (new JSONObject()).put("fileName", file.getName()).put("fileSize", file.length()).put("creationTime", creationTime).put("lastModifiedTime", file.lastModified());
          String md5 = EncryptUtils.encryptMD5File2String(file);
          Intrinsics.checkNotNullExpressionValue(md5, "encryptMD5File2String(file)");
          Locale locale = Locale.ROOT;
          Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
          String lowerMd5 = md5.toLowerCase(locale);
          Intrinsics.checkNotNullExpressionValue(lowerMd5, "this as java.lang.String).toLowerCase(locale)");
          JSONObject result = fileInfo.put("md5", lowerMd5).put("mimeType", mimeType);
          JSONObject metadata = new JSONObject();
          JSONObject androidRawMetadata = new JSONObject();
          if (mimeType != null && StringsKt.startsWith(mimeType, "image", false)) {
            try {
              ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
              metadata.put("imageWidth", exifInterface.getAttribute("ImageWidth")).put("imageHeight", exifInterface.getAttribute("ImageLength")).put("orientation", exifInterface.getAttribute("Orientation")).put("model", exifInterface.getAttribute("Model")).put("dateTime", exifInterface.getAttribute("DateTime")).put("GPSLatitudeRef", exifInterface.getAttribute("GPSLatitudeRef")).put("GPSLatitude", exifInterface.getAttribute("GPSLatitude")).put("GPSLongitudeRef", exifInterface.getAttribute("GPSLongitudeRef")).put("GPSLongitude", exifInterface.getAttribute("GPSLongitude")).put("GPSAltitudeRef", exifInterface.getAttribute("GPSAltitudeRef")).put("GPSAltitude", exifInterface.getAttribute("GPSAltitude"));
              Object[] tags = ArraysKt.plus(BASE_TAGS, N_TAGS);
              int length = tags.length;
              // Copy every non-empty raw Exif tag as is
              for (int i = 0; i < length; i++) {
                String tag = (String) tags[i];
                String value = exifInterface.getAttribute(tag);
                if (value != null && value.length() != 0) {
                  androidRawMetadata.put(tag, value);
                }
              }
            } catch (Exception exception) {
              DGLog.e(this.funcName() + ", 读取Exif失败: " + exception.getMessage());
            }
          }

          result.put("metadata", metadata);
          result.put("androidRawMetadataJson", androidRawMetadata);
          return JSFunctionResp.success(result);
        } else {
          return JSFunctionResp.innerFail("文件不存在");
        }
      }
    }
  }

  @Override
  @NotNull
  public String funcName() {
    return "fileInfo";
  }

  @Metadata(
          mv = {1, 7, 1},
          k = 1,
          d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bR\u001a\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u00028\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0005R\u001a\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00030\u00028\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0005\u00a8\u0006\t"},
          d2 = {"Lcom/bratetia/module/media/function/d$a;", "", "", "", "BASE_TAGS", "[Ljava/lang/String;", "N_TAGS", "<init>", "()V", "media-function_release"}
  )
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
