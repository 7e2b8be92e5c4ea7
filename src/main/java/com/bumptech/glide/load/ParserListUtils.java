/*
 * Runs image header parsers in list order over one image source and returns the first definite
 * answer: an orientation other than -1, or a type other than UNKNOWN. Each stream, byte buffer or
 * file descriptor is wrapped in an action that calls one parser and then restores the source to
 * its start, so each later parser reads from the beginning. Two generic loops handle the ordering;
 * the source-specific methods only build the action.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ParserListUtils {

    // Bytes that may be read ahead while the parsers inspect a marked stream.
    public static final int MARK_LIMIT = 5 * 1024 * 1024;

    /**
     * One parser call against a prepared source; the loop treats a return of -1 as no answer.
     */
    public interface IntParserAction {
        int apply(ImageHeaderParser parser) throws IOException;
    }

    /**
     * One parser call for the image type; the loop treats UNKNOWN as no answer.
     */
    public interface TypeParserAction {
        ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException;
    }

    public static int readOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1, the same value as when no parser finds an orientation.
        if (is == null) {
            return -1;
        }
        // The parsers rely on mark and reset, so a stream without mark support is wrapped in a
        // pooled buffered stream that has it.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // The mark is set once, before any parser runs, as the shared rewind point. A parser that
        // reads past MARK_LIMIT bytes may invalidate it.
        is.mark(MARK_LIMIT);
        // This final copy lets the anonymous class capture the stream, which may have been
        // replaced by the wrapper.
        final InputStream markIs = is;
        return readOrientation(parsers, new ParserListUtils.IntParserAction() {
            @Override
            public int apply(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markIs, byteArrayPool);
                } finally {
                    // Reset runs even if the parser throws, so the stream always goes back to the
                    // mark. After a normal return, the next parser starts at the beginning.
                    markIs.reset();
                }
            }
        });
    }

    public static int readOrientation(@NonNull List<ImageHeaderParser> parsers, ParserListUtils.IntParserAction action) throws IOException {
        int size = parsers.size();

        // Example: with three parsers where the first returns -1 and the second returns 6, the
        // loop returns 6 and never calls the third. An exception from any action ends the loop and
        // propagates.
        for (int i = 0; i < size; ++i) {
            ImageHeaderParser parser = parsers.get(i);
            int result = action.apply(parser);
            if (result != -1) {
                return result;
            }
        }

        // An empty list, or every parser returning -1, gives -1.
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType imageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null stream is UNKNOWN, the same as a stream no parser recognises.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(MARK_LIMIT);
        final InputStream markIs = is;
        return imageType(parsers, new ParserListUtils.TypeParserAction() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markIs);
                } finally {
                    markIs.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType imageTypeFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer bb) throws IOException {
        // A null buffer returns UNKNOWN without calling any parser.
        return bb == null ? ImageHeaderParser.ImageType.UNKNOWN : imageType(parsers, new ParserListUtils.TypeParserAction() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
                ImageHeaderParser.ImageType type;
                try {
                    type = parser.getType(bb);
                } finally {
                    // Rewinding in finally returns the buffer to its start for the next parser,
                    // even if this one throws.
                    ByteBufferUtil.rewind(bb);
                }

                return type;
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType imageType(@NonNull List<ImageHeaderParser> parsers, ParserListUtils.TypeParserAction action) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; ++i) {
            ImageHeaderParser.ImageType type = action.apply(parsers.get(i));
            // The first non-UNKNOWN type wins, so list order sets precedence.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        // Reached for an empty list or when no parser recognises the image.
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Instead of one shared marked stream, each parser gets a fresh buffered stream over the
     * rewound file descriptor.
     */
    @RequiresApi(21)
    public static int readOrientationFromFd(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return readOrientation(parsers, new ParserListUtils.IntParserAction() {
            @Override
            public int apply(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;

                int orientation;
                // rewindAndGet moves the descriptor to its start before each new stream is opened
                // on it.
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        // release returns the buffer to the pool. The stream is not closed,
                        // because closing a FileInputStream built on a descriptor also closes that
                        // descriptor.
                        is.release();
                    }

                    // A second rewind, done even when the parser throws, leaves the descriptor at
                    // its start for whatever reads it next.
                    rewinder.rewindAndGet();
                }

                return orientation;
            }
        });
    }

    public static int readOrientationFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null buffer gives -1 without calling any parser.
        return byteBuffer == null ? -1 : readOrientation(parsers, new ParserListUtils.IntParserAction() {
            @Override
            public int apply(ImageHeaderParser parser) throws IOException {
                int orientation;
                try {
                    // The ByteBuffer overload of getOrientation is used, so no stream wrapper is
                    // built.
                    orientation = parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // Rewind in finally, so the next parser or the caller sees the buffer from its
                    // start.
                    ByteBufferUtil.rewind(byteBuffer);
                }

                return orientation;
            }
        });
    }

    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType imageTypeFromFd(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // Handles the descriptor per parser exactly as readOrientationFromFd does, but calls
        // getType.
        return imageType(parsers, new ParserListUtils.TypeParserAction() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;

                ImageHeaderParser.ImageType type;
                // The descriptor is rewound before each parser opens its own stream on it.
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = parser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }

                return type;
            }
        });
    }
}
