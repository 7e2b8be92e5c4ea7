/*
 * Supplies the picture selector's fallback engines through its factory calls; each create method
 * builds its engine when the selector asks, and a null return leaves that slot to the selector.
 */
package com.bratetia.module.media.selector

import com.luck.picture.lib.basic.IBridgeLoaderFactory
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.ExtendLoaderEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.luck.picture.lib.engine.SandboxFileEngine as PictureSandboxFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.engine.VideoPlayerEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The engines the picture selector falls back to when it was restored without its builder (Glide
 * images, Luban compression, sandbox copies); the rest are the selector's defaults.
 */
class DGPictureSelectorEngine : PictureSelectorEngine {
    override fun createImageLoaderEngine(): ImageEngine = GlideImageEngine.createGlideEngine()

    override fun createCompressEngine(): CompressEngine? = null

    /**
     * A new ImageFileCompressEngine is built on each call.
     */
    override fun createCompressFileEngine(): CompressFileEngine = ImageFileCompressEngine()

    override fun createLoaderDataEngine(): ExtendLoaderEngine? = null

    override fun createVideoPlayerEngine(): VideoPlayerEngine<*>? = null

    override fun onCreateLoader(): IBridgeLoaderFactory? = null

    /**
     * The library's SandboxFileEngine is imported under another name because this module's own
     * SandboxFileEngine, used just below, has the same simple name.
     */
    override fun createSandboxFileEngine(): PictureSandboxFileEngine? = null

    /**
     * URI-to-file copies go through this module's SandboxFileEngine, not the library class
     * returned as null above.
     */
    override fun createUriToFileTransformEngine(): UriToFileTransformEngine = SandboxFileEngine()

    override fun createLayoutResourceListener(): OnInjectLayoutResourceListener? = null

    override fun getResultCallbackListener(): OnResultCallbackListener<LocalMedia>? = null
}
