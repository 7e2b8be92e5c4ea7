package com.bratetia.module.media.function;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@Metadata(
        mv = {1, 7, 1},
        k = 1,
        xi = 48,
        d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\f\u0012\b\u0012\u0006\u0012\u0002\b\u00030\u00050\u0004H\u0016\u00a8\u0006\u0006"},
        d2 = {"Lcom/bratetia/module/media/function/MediaJSFunctionRegister;", "Lcom/bratetia/function/BaseJSFunctionRegister;", "()V", "functionList", "", "Lcom/bratetia/bridge/api/IJSFunction;", "media-function_release"}
)
public final class MediaJSFunctionRegister extends BaseJSFunctionRegister {
  @Override
  @NotNull
  public List<IJSFunction<?>> functionList() {
    List functions = CollectionsKt.mutableListOf(new IJSFunction[]{(IJSFunction)(new DeleteLocalFile()), (IJSFunction)(new ChooseFile()), (IJSFunction)(new CheckLocalFileExists()), (IJSFunction)(new FileInfoJSFunction()), (IJSFunction)(new OpenFileJSFunction()), (IJSFunction)(new ReadFile()), (IJSFunction)(new SaveToFileJSFunction()), (IJSFunction)(new CaptureScreen()), (IJSFunction)(new ChooseImageFunction()), (IJSFunction)(new CompressImageFunction()), (IJSFunction)(new CutImageFunction()), (IJSFunction)(new CropImageFunction()), (IJSFunction)(new MarkupImageFunction()), (IJSFunction)(new PreviewImageFunction()), (IJSFunction)(new SaveImageToAlbumFunction()), (IJSFunction)(new ScaleImageFunction()), (IJSFunction)(new SnapshotAndMarkupFunction()), (IJSFunction)(new CaptureVideoFunction()), (IJSFunction)(new ChooseVideoFunction()), (IJSFunction)(new PreviewVideoFunction()), (IJSFunction)(new SaveVideoToAlbumFunction())});
    return functions;
  }
}
