package com.bratetia.module.media.function;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaFileService;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.media.DGMediaModule;
import com.bratetia.module.media.FileTypeSniffer;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class OpenFileJSFunction extends JSFunctionBase<JSONObject> {
  @Override
  @Nullable
  public JSFunctionResp run(@NotNull IBridgeSource source, @NotNull JSONObject param) {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(param, "param");
    IDGMediaService service = DGServiceManager.get(IDGMediaService.class);
    String filePath = service == null ? null : service.toFilePath(param.optString("filePath"));
    if (filePath == null || filePath.length() == 0 || !FileUtils.isFileExists(filePath)) {
      return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "文件不存在");
    } else if (service.toSystemUri(new File(filePath)) == null) {
      return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "文件不存在");
    } else if (param.optBoolean("bySystem")) {
      IDGMediaFileService fileService = DGServiceManager.requiredGet(IDGMediaFileService.class);
      Context context = source.context();
      Intrinsics.checkNotNullExpressionValue(context, "source.context()");
      fileService.openFileBySystem(context, filePath);
      return JSFunctionResp.success();
    } else {
      String fileExt;
      if (ImageUtils.isImage(filePath)) {
        DGMediaModule mediaModule = DGMediaModule.INSTANCE;
        Context context = source.context();
        Intrinsics.checkNotNullExpressionValue(context, "source.context()");
        PictureSelectionPreviewModel launcher = mediaModule.preview(context);
        LocalMedia[] medias = new LocalMedia[1];
        LocalMedia media = new LocalMedia();
        media.setPath(filePath);
        Unit unit = Unit.INSTANCE;
        medias[0] = media;
        launcher.startActivityPreview(0, false, CollectionsKt.arrayListOf(medias));
        return JSFunctionResp.success();
      } else {
        FileTypeSniffer.FileSignature fileType = FileTypeSniffer.getType(filePath);
        if (fileType == null) {
          fileExt = null;
        } else {
          fileExt = fileType.getExtension();
        }

        if (fileExt == null) {
          fileExt = FileUtils.getFileExtension(filePath);
        }

        // Drop a leading dot so the extension can be matched and passed on bare
        if (fileExt != null && StringsKt.startsWith(fileExt, ".", false)) {
          Intrinsics.checkNotNullExpressionValue(fileExt, "fileExt");
          fileExt = StringsKt.replace(fileExt, ".", "", false);
        }

        if (fileExt != null && StringsKt.endsWith(fileExt, "mp4", false)) {
          DGMediaModule mediaModule = DGMediaModule.INSTANCE;
          Context context = source.context();
          Intrinsics.checkNotNullExpressionValue(context, "source.context()");
          PictureSelectionPreviewModel launcher = mediaModule.preview(context);
          LocalMedia[] medias = new LocalMedia[1];
          LocalMedia media = new LocalMedia();
          media.setPath(filePath);
          Unit unit = Unit.INSTANCE;
          medias[0] = media;
          launcher.startActivityPreview(0, false, CollectionsKt.arrayListOf(medias));
          return JSFunctionResp.success();
        } else {
          IDGMediaFileService fileService = DGServiceManager.requiredGet(IDGMediaFileService.class);
          Context context = source.context();
          Intrinsics.checkNotNullExpressionValue(context, "source.context()");
          fileService.openFile(context, filePath, (String)null, fileExt);
          return JSFunctionResp.success();
        }
      }
    }
  }

  @Override
  @NotNull
  public String funcName() {
    return "openFile";
  }
}
