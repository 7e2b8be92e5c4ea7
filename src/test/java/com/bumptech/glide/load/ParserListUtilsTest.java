package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ParserListUtilsTest {

    @Test
    public void theFirstKnownTypeOfAnUnmarkableStreamIsReturned() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
                0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};
        InputStream unmarkable = new FilterInputStream(new ByteArrayInputStream(png)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        // a stream without mark support is wrapped, so the parser can read the header and reset it
        List<ImageHeaderParser> parsers = Arrays.asList(new DefaultImageHeaderParser());
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ParserListUtils.imageType(parsers, unmarkable, new LruArrayPool()));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ParserListUtils.imageType(parsers, (InputStream) null, new LruArrayPool()));
    }
}
