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

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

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
      IDGMediaService mediaService = DGServiceManager.get(IDGMediaService.class);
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

    public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
