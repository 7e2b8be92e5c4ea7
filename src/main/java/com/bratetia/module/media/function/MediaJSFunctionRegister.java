package com.bratetia.module.media.function;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class MediaJSFunctionRegister extends BaseJSFunctionRegister {
  @Override
  @NotNull
  public List<IJSFunction<?>> functionList() {
    List functions = CollectionsKt.mutableListOf(new IJSFunction[]{(IJSFunction)(new DeleteLocalFile()), (IJSFunction)(new ChooseFile()), (IJSFunction)(new CheckLocalFileExists()), (IJSFunction)(new FileInfoJSFunction()), (IJSFunction)(new OpenFileJSFunction()), (IJSFunction)(new ReadFile()), (IJSFunction)(new SaveToFileJSFunction()), (IJSFunction)(new CaptureScreen()), (IJSFunction)(new ChooseImageFunction()), (IJSFunction)(new CompressImageFunction()), (IJSFunction)(new CutImageFunction()), (IJSFunction)(new CropImageFunction()), (IJSFunction)(new MarkupImageFunction()), (IJSFunction)(new PreviewImageFunction()), (IJSFunction)(new SaveImageToAlbumFunction()), (IJSFunction)(new ScaleImageFunction()), (IJSFunction)(new SnapshotAndMarkupFunction()), (IJSFunction)(new CaptureVideoFunction()), (IJSFunction)(new ChooseVideoFunction()), (IJSFunction)(new PreviewVideoFunction()), (IJSFunction)(new SaveVideoToAlbumFunction())});
    return functions;
  }
}
