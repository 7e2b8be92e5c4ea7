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
import com.bratetia.module.media.FileTypeJudge;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@Metadata(
        mv = {1, 7, 1},
        k = 1,
        d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0002H\u0016\u00a8\u0006\f"},
        d2 = {"Lcom/bratetia/module/media/function/e;", "Lcom/bratetia/bridge/api/JSFunctionBase;", "Lorg/json/JSONObject;", "", "funcName", "Lcom/bratetia/bridge/api/IBridgeSource;", "source", "param", "Lcom/bratetia/bridge/api/JSFunctionResp;", "a", "<init>", "()V", "media-function_release"}
)
public final class OpenFileJSFunction extends JSFunctionBase<JSONObject> {
  @Override
  @Nullable
  public JSFunctionResp run(@NotNull IBridgeSource source, @NotNull JSONObject param) {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(param, "param");
    IDGMediaService service = (IDGMediaService)DGServiceManager.get(IDGMediaService.class);
    String filePath = service == null ? null : service.toFilePath(param.optString("filePath"));
    if (filePath == null || filePath.length() == 0 || !FileUtils.isFileExists(filePath)) {
      return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "文件不存在");
    } else if (service.toSystemUri(new File(filePath)) == null) {
      return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "文件不存在");
    } else if (param.optBoolean("bySystem")) {
      IDGMediaFileService fileService = (IDGMediaFileService)DGServiceManager.requiredGet(IDGMediaFileService.class);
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
        FileTypeJudge.FileSignature fileType = FileTypeJudge.getType(filePath);
        if (fileType == null) {
          fileExt = null;
        } else {
          fileExt = fileType.name();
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
          IDGMediaFileService fileService = (IDGMediaFileService)DGServiceManager.requiredGet(IDGMediaFileService.class);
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
