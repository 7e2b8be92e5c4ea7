package com.bratetia.module.media.function;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.media.FileTypeSniffer;
import com.bratetia.module.media.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class SaveToFileJSFunction extends BridgeFunction<JSONObject> {
  @Override
  @Nullable
  public JSFunctionResp run(@NotNull IBridgeSource source, @NotNull JSONObject param) {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(param, "param");
    String src = param.optString("src");
    String fileName = param.optString("fileName");
    String directory = param.optString("directory");
    if (directory == null || directory.length() == 0) {
      directory = "tmp";
    }

    String operate = param.optString("operate");
    if (operate == null || operate.length() == 0) {
      operate = "copy";
    }

    if (src == null || src.length() == 0) {
      return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "src不可为空");
    } else {
      IDGMediaService mediaService = DGServiceManager.get(IDGMediaService.class);
      if (mediaService == null) {
        return JSFunctionResp.innerFail("IDGMediaService is not impl");
      } else {
        String documentsDir = Environment.DIRECTORY_DOCUMENTS;
        Intrinsics.checkNotNullExpressionValue(documentsDir, "DIRECTORY_DOCUMENTS");
        String destDir = StringsKt.equals("cache", directory, true) ? mediaService.cacheDir(documentsDir) : mediaService.fileDir(documentsDir);
        if (mediaService.isCustomScheme(src)) {
          String srcPath = mediaService.toFilePath(src);
          if (!FileUtils.isFileExists(srcPath)) {
            return JSFunctionResp.fail(DGBridgeCode.FAILED_TO_LOAD_RESOURCE.getErrCode(), src + " 文件不存在");
          } else {
            String targetName = TextUtils.isEmpty(fileName) ? FileUtils.getFileName(srcPath) : fileName;
            String targetDir = destDir + File.separator + MediaUtils.INSTANCE.randomId();
            String destPath = targetDir + File.separator + targetName;
            if (!isInsideDir(targetDir, destPath)) {
              return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "fileName不合法");
            }
            boolean handled = TextUtils.equals("move", operate) ? FileUtils.move(srcPath, destPath) : FileUtils.copy(srcPath, destPath);
            return handled ?
                    JSFunctionResp.success(MapsKt.mapOf(
                            TuplesKt.to("path", mediaService.toSchemePath(destPath)),
                            TuplesKt.to("size", Long.valueOf(FileUtils.getLength(destPath)))
                    ))
                    : JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), src + " 处理文件失败");
          }
        } else {
          MediaUtils mediaUtils = MediaUtils.INSTANCE;
          Intrinsics.checkNotNullExpressionValue(src, "src");
          byte[] bytes = mediaUtils.decodeBase64Bytes(src);
          if (bytes != null) {
            // Without a given name, the file is named after the MD5 of its content plus the detected type
            if (TextUtils.isEmpty(fileName)) {
              FileTypeSniffer.FileSignature fileType = FileTypeSniffer.getType(bytes);
              String extension;
              if (fileType == null) {
                extension = null;
              } else {
                extension = fileType.getExtension();
              }

              if (extension == null) {
                extension = "";
              } else {
                Intrinsics.checkNotNullExpressionValue(extension, "FileTypeSniffer.getType(data)?.getExtension() ?: \"\"");
              }

              StringBuilder builder = new StringBuilder();
              String md5 = EncryptUtils.encryptMD5ToString(bytes);
              if (md5 == null || md5.length() == 0) {
                md5 = UUID.randomUUID().toString();
              }

              Intrinsics.checkNotNullExpressionValue(md5, "encryptMD5ToString(data)\u2026 it\n                    }");
              Locale locale = Locale.ROOT;
              Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
              String lowerMd5 = md5.toLowerCase(locale);
              Intrinsics.checkNotNullExpressionValue(lowerMd5, "this as java.lang.String).toLowerCase(locale)");
              fileName = builder.append(lowerMd5).append(extension).toString();
            }

            String targetDir = destDir + File.separator + mediaUtils.randomId();
            String destPath = targetDir + File.separator + fileName;
            if (!isInsideDir(targetDir, destPath)) {
              return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "fileName不合法");
            }
            boolean written = FileIOUtils.writeFileFromBytesByStream(destPath, bytes);
            return written ?
                    JSFunctionResp.success(MapsKt.mapOf(
                            TuplesKt.to("path", mediaService.toSchemePath(destPath)),
                            TuplesKt.to("size", Long.valueOf(FileUtils.getLength(destPath)))
                    ))
                    : JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), src + " 处理文件失败");
          } else {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "base64 转换失败");
          }
        }
      }
    }
  }

  private static boolean isInsideDir(String baseDir, String path) {
    try {
      String base = new File(baseDir).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      return target.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  @NotNull
  public String funcName() {
    return "saveToFile";
  }
}
