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
    return CollectionsKt.mutableListOf(new IJSFunction<?>[]{new DeleteLocalFile(), new ChooseFile(), new CheckLocalFileExists(), new FileInfoJSFunction(), new OpenFileJSFunction(), new ReadFile(), new SaveToFileJSFunction(), new CaptureScreen(), new ChooseImageFunction(), new CompressImageFunction(), new CutImageFunction(), new CropImageFunction(), new MarkupImageFunction(), new PreviewImageFunction(), new SaveImageToAlbumFunction(), new ScaleImageFunction(), new SnapshotAndMarkupFunction(), new CaptureVideoFunction(), new ChooseVideoFunction(), new PreviewVideoFunction(), new SaveVideoToAlbumFunction()});
  }
}
