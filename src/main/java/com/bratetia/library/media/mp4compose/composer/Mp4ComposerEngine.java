/*
 * Transcodes the video track of an mp4 to H.264 in one pass on the calling thread. compose reads
 * samples with a MediaExtractor into a decoder whose output surface feeds a SurfaceTexture. It
 * waits for each decoded frame through frameLock, then draws it with GL into the encoder's input
 * surface, fitted and rotated by fitMatrix with the overlay blended on top, and writes the encoded
 * output to a MediaMuxer. The EGL fields set by setUpEgl must stay current on that same thread for
 * every GL call, and releaseEgl clears them; audio is copied afterwards, unchanged, by copyAudio.
 */
package com.bratetia.library.media.mp4compose.composer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;

import com.bratetia.library.media.mp4compose.filter.GlOverlayFilter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The transcoding itself: extractor -> decoder -> SurfaceTexture -> GL (frame fitted and rotated, overlay
 * blended) -> encoder input surface -> muxer; then the audio samples are copied as they are.
 */
class Mp4ComposerEngine {
    private static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Each dequeue waits at most 10 ms, so one loop turn never stalls on a single codec and the
     * decoder and encoder get polled in turn.
     */
    private static final long TIMEOUT_US = 10_000;

    /**
     * Shared vertex stage: uMVP places the quad and uTex maps its texture coordinates, taking the
     * SurfaceTexture transform for video frames and the identity for the overlay.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uMVP;\nuniform mat4 uTex;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = uMVP * aPosition;\n  vTexCoord = (uTex * aTexCoord).xy;\n}\n";
    /**
     * The decoder's frame arrives as an external OES texture, which needs this extension and the
     * samplerExternalOES type.
     */
    private static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    /**
     * Four vertices as x, y, s, t: the full clip-space square with texture corners 0..1, drawn as
     * a triangle strip; draw reads it with a 16-byte stride.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * frameLock guards frameAvailable, which the SurfaceTexture callback sets and awaitFrame
     * clears, so the loop waits until a rendered buffer has reached the texture.
     */
    private final Object frameLock = new Object();
    private boolean frameAvailable;

    void compose(String src, String dest, int width, int height, int bitrate, GlOverlayFilter filter,
                 Mp4Composer.Listener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        int videoTrack = -1;
        int audioTrack = -1;
        // Takes the first video and the first audio track; a file with no video track fails here,
        // before any codec or output file is made.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime == null) continue;
            if (videoTrack < 0 && mime.startsWith("video/")) videoTrack = i;
            if (audioTrack < 0 && mime.startsWith("audio/")) audioTrack = i;
        }
        if (videoTrack < 0) {
            extractor.release();
            throw new IOException("no video track in " + src);
        }
        MediaFormat inputFormat = extractor.getTrackFormat(videoTrack);
        int rotation = readRotation(src);
        int srcW = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int srcH = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Without a duration in the format, progress is never reported and only the written time
        // is passed on.
        long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0;
        // At 90 or 270 degrees the shown picture is the stored one on its side, so width and
        // height swap; e.g. a 1920x1080 track tagged 90 defaults to a 1080x1920 output.
        boolean quarter = rotation == 90 || rotation == 270;
        int outW = even(width > 0 ? width : (quarter ? srcH : srcW));
        int outH = even(height > 0 ? height : (quarter ? srcW : srcH));

        MediaFormat outputFormat = MediaFormat.createVideoFormat(VIDEO_MIME, outW, outH);
        // COLOR_FormatSurface makes the encoder take frames from createInputSurface instead of
        // byte buffers.
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The default is four bits per output pixel, e.g. 1280x720 gives 3,686,400 bits per
        // second.
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate > 0 ? bitrate : outW * outH * 4);
        outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        MediaMuxer muxer = null;
        MediaCodec encoder = null;
        Surface encoderSurface = null;
        SurfaceTexture surfaceTexture = null;
        Surface decoderSurface = null;
        MediaCodec decoder = null;
        try {
        muxer = new MediaMuxer(dest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoderSurface = encoder.createInputSurface();
        encoder.start();
        // The encoder has to be configured and its input surface made before this, since the EGL
        // window surface is built on it and the GL setup below needs the current context.
        setUpEgl(encoderSurface);

        int oesProgram = program(OES_FRAGMENT_SHADER);
        int overlayProgram = program(FRAGMENT_SHADER);
        int oesTexture = texture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        // 0 marks "no overlay"; the overlay is rendered once, so every frame gets the same picture
        // from the filter.
        int overlayTexture = filter == null ? 0 : overlayTexture(filter, outW, outH);
        surfaceTexture = new SurfaceTexture(oesTexture);
        // This callback can run on another thread, hence the lock and the notifyAll that wakes
        // awaitFrame.
        surfaceTexture.setOnFrameAvailableListener(st -> {
            synchronized (frameLock) {
                frameAvailable = true;
                frameLock.notifyAll();
            }
        });
        decoderSurface = new Surface(surfaceTexture);
        decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        // The decoder renders into decoderSurface, so its output buffers are only released here,
        // and frames are read back through the SurfaceTexture.
        decoder.configure(inputFormat, decoderSurface, null, 0);
        decoder.start();
        // Only the video track is selected on this extractor; copyAudio reads the audio later with
        // a second extractor.
        extractor.selectTrack(videoTrack);

        // The fit is computed on the shown (rotated) frame size, so the aspect matches what a
        // player displays.
        float[] mvp = fitMatrix(quarter ? srcH : srcW, quarter ? srcW : srcH, outW, outH, rotation);
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        float[] texMatrix = new float[16];
        // A direct buffer in native order, as glVertexAttribPointer needs for client-side vertex
        // arrays.
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int muxerVideoTrack = -1;
        int muxerAudioTrack = -1;
        boolean inputDone = false;
        boolean decoderDone = false;
        boolean encoderDone = false;
            // Each turn feeds the decoder one sample, drains one decoder output and one encoder
            // output; it ends only when the encoder emits end of stream, which follows
            // signalEndOfInputStream after the decoder's last buffer.
            while (!encoderDone) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // end-of-stream buffer is queued and input reading stops.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decoderDone) {
                    int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index >= 0) {
                        // Empty buffers, such as a bare end-of-stream one, are released without
                        // rendering, since no frame would arrive for awaitFrame.
                        boolean render = info.size > 0;
                        long timeUs = info.presentationTimeUs;
                        decoder.releaseOutputBuffer(index, render);
                        if (render) {
                            // updateTexImage must not run before the frame has reached the
                            // SurfaceTexture; awaitFrame blocks up to 2.5 seconds for it.
                            awaitFrame();
                            surfaceTexture.updateTexImage();
                            surfaceTexture.getTransformMatrix(texMatrix);
                            // Clearing to opaque black fills the bars wherever the fitted frame
                            // does not cover the output.
                            GLES20.glViewport(0, 0, outW, outH);
                            GLES20.glClearColor(0f, 0f, 0f, 1f);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                            draw(oesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture, mvp, texMatrix, quad);
                            if (overlayTexture != 0) {
                                GLES20.glEnable(GLES20.GL_BLEND);
                                // GL_ONE for the source suits premultiplied alpha, which Android
                                // bitmaps hold when GLUtils uploads them.
                                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                                draw(overlayProgram, GLES20.GL_TEXTURE_2D, overlayTexture, identity, identity, quad);
                                GLES20.glDisable(GLES20.GL_BLEND);
                            }
                            // EGL takes each frame's time in nanoseconds and hands it to the
                            // encoder, so the decoder's microseconds are multiplied by 1000.
                            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timeUs * 1000);
                            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                            if (listener != null) {
                                listener.onCurrentWrittenVideoTime(timeUs);
                                // e.g. 5,000,000 µs written of a 20,000,000 µs duration reports
                                // 0.25, and min holds any overshoot at 1.
                                if (durationUs > 0) listener.onProgress(Math.min(1d, timeUs / (double) durationUs));
                            }
                        }
                        // No input buffers are queued to the encoder, so the decoder's end of
                        // stream reaches it through signalEndOfInputStream on its surface.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                // The muxer can only start after every track is added, so the audio track is added
                // here together with the video format the encoder reports.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                    if (audioTrack >= 0) muxerAudioTrack = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                    muxer.start();
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    // Codec config data reaches the muxer through the output format, so zeroing
                    // its size keeps it from being written as a sample.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) info.size = 0;
                    if (info.size > 0 && muxerVideoTrack >= 0) muxer.writeSampleData(muxerVideoTrack, data, info);
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) encoderDone = true;
                }
            }
            // Audio goes in after all the video samples; if the encoder never reported a format,
            // no audio track was added and none is copied.
            if (muxerAudioTrack >= 0) copyAudio(src, audioTrack, muxer, muxerAudioTrack);
            muxer.stop();
        } finally {
            // The decoder goes before the surface it renders to, and EGL before encoderSurface
            // because the EGL window surface was built on it; each null check lets a failure
            // partway through still free whatever was made.
            if (decoder != null) decoder.release();
            if (encoder != null) encoder.release();
            if (surfaceTexture != null) surfaceTexture.release();
            if (decoderSurface != null) decoderSurface.release();
            releaseEgl();
            if (encoderSurface != null) encoderSurface.release();
            if (muxer != null) muxer.release();
            extractor.release();
        }
    }

    /**
     * Copies each sample of the track with its time and flags into the muxer, reusing one 1 MB
     * buffer for every sample, until the extractor reports no data.
     */
    private static void copyAudio(String src, int track, MediaMuxer muxer, int muxerTrack) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        extractor.selectTrack(track);
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) break;
            info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(muxerTrack, buffer, info);
            extractor.advance();
        }
        extractor.release();
    }

    /**
     * Waits again after each wake with the time left, so early wakeups don't cut the 2.5 second
     * limit short; a timeout or an interrupt becomes an IOException that ends compose.
     */
    private void awaitFrame() throws IOException {
        synchronized (frameLock) {
            long end = System.currentTimeMillis() + 2500;
            while (!frameAvailable) {
                long wait = end - System.currentTimeMillis();
                if (wait <= 0) throw new IOException("frame wait timed out");
                try {
                    frameLock.wait(wait);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // Clearing the flag consumes this frame, so the next rendered buffer waits for its
            // own.
            frameAvailable = false;
        }
    }

    /**
     * Reads the rotation tag in degrees; a missing tag, an unreadable file or a non-number all
     * give 0, and a failing release is ignored.
     */
    private static int readRotation(String src) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(src);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Rounds down to even and keeps at least 2, e.g. 721 gives 720 and 1 gives 2.
     */
    private static int even(int value) {
        return Math.max(2, value - value % 2);
    }

    /** Rotates the frame, then scales it to fit the output keeping its aspect. */
    private static float[] fitMatrix(int frameW, int frameH, int outW, int outH, int rotation) {
        // e.g. a 1920x1080 frame into 720x720: scale = min(0.375, 0.667) = 0.375, so x gets factor
        // 1 and y 0.5625, filling the width with bars above and below.
        float scale = Math.min(outW / (float) frameW, outH / (float) frameH);
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, frameW * scale / outW, frameH * scale / outH, 1f);
        // Because the scale was multiplied in first, vertices are rotated before they are scaled;
        // the angle is the tag's degrees negated.
        Matrix.rotateM(matrix, 0, -rotation, 0f, 0f, 1f);
        return matrix;
    }

    private void setUpEgl(Surface surface) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        // Asks for 8-bit RGB, GLES 2 and the recordable flag, the last so the surface can feed a
        // video encoder.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, 0x3142 /* EGL_RECORDABLE_ANDROID */, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only the first matching config is requested and used.
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        // The context is current on this thread only, so every later GL and SurfaceTexture update
        // call in compose has to run on it too.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    private void releaseEgl() {
        // This is skipped when setUpEgl never ran, and resetting the display makes a second call
        // do nothing.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
    }

    /**
     * Links the shared vertex shader with the given fragment shader; both programs differ only in
     * how they sample.
     */
    private static int program(String fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Leaves the new texture bound, with linear filtering and edge clamping, which overlayTexture
     * relies on for its upload right after.
     */
    private static int texture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /** The overlay drawn once at the output size; flipped, as GL's texture rows run bottom up. */
    private static int overlayTexture(GlOverlayFilter filter, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing is mirrored about the horizontal centre line; GL keeps its own copy after
        // texImage2D, so the bitmap can be recycled at once.
        canvas.scale(1f, -1f, width / 2f, height / 2f);
        filter.drawCanvas(canvas);
        int texture = texture(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        return texture;
    }

    /**
     * Binds the program and texture to unit 0, sets both matrices and points the attributes at
     * each 16-byte vertex; uniforms and attributes are looked up by name on every call.
     */
    private static void draw(int program, int target, int texture, float[] mvp, float[] tex, FloatBuffer quad) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVP"), 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, tex, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        // The buffer position sets where attribute reads begin: floats 0-1 of each vertex for
        // position, floats 2-3 for texture coordinates.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
