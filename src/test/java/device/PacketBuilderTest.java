package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PacketBuilderTest {

    private final PacketBuilder builder = new PacketBuilder(new ContactQuery() {});

    @Test
    public void aShortCommandIsOneFrame() {
        assertArrayEquals(new byte[]{0, 98, 5}, builder.buildFrames((byte) 98, new byte[]{5}, 1));
        assertArrayEquals(new byte[]{0, 110}, builder.buildFrames((byte) 110, null, 0));
    }

    @Test
    public void aLongPayloadIsSplitIntoNumberedFrames() {
        byte[] payload = new byte[40];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i + 1);
        }
        byte[] frames = builder.buildFrames((byte) 7, payload, 40);
        // first frame: [frames after it, command, 18 bytes]; then [0xC0|index, up to 19 bytes]
        assertEquals(20 + 20 + 4, frames.length);
        assertEquals(2, frames[0]);
        assertEquals(7, frames[1]);
        assertEquals(18, frames[19]);
        assertEquals((byte) 0xC1, frames[20]);
        assertEquals(19, frames[21]);
        assertEquals((byte) 0xC2, frames[40]);
        assertArrayEquals(new byte[]{38, 39, 40}, new byte[]{frames[41], frames[42], frames[43]});
    }

    @Test
    public void morePayloadThanSixtyFourFramesHoldIsRefused() {
        assertEquals(1215 + 2 + 63, builder.buildFrames((byte) 1, new byte[1215], 1215).length);
        assertNull(builder.buildFrames((byte) 1, new byte[1216], 1216));
    }
}
