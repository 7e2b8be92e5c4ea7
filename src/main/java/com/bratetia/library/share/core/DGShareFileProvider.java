package com.bratetia.library.share.core;

import androidx.core.content.FileProvider;

/**
 * 为分享打造的 FileProvider
 */
public class DGShareFileProvider extends FileProvider {
}
