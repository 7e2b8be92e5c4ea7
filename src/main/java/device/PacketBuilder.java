/*
 * Splits a command and its payload into frames of at most 20 bytes and returns them concatenated
 * in one array. buildFrames sizes the output and puts up to 18 payload bytes in a first frame
 * behind a two-byte header. The rest go into follow-on frames of up to 19 bytes behind a one-byte
 * header, and buildChunk formats each frame. Any rejected chunk or size mismatch makes buildFrames
 * return null.
 */
package device;

public class PacketBuilder {

    public static int instanceCount;
    public int sequence;
    public byte payloadLength;
    public byte[] payload;
    public int flags;
    public final byte[] header = new byte[2];
    public final ContactQuery contactQuery;

    public PacketBuilder(ContactQuery query) {
        this.contactQuery = query;
    }

    /**
     * Worked example for N = 40: rest is 22, which gives one full follow-on frame plus a 3-byte
     * remainder. So frameCount = 3 and data has (3-1)*20 + 3 + 1 = 44 bytes, split 20 + 20 + 4.
     * With N = 37 the remainder is 0 and data is 2*20 = 40 bytes.
     */
    public byte[] buildFrames(byte command, byte[] payload, int N) {
        int frameCount = 0;
        byte[]  tmp_f_0 = new byte[20];
        byte[] data;
        if (N <= 18) {
            frameCount = 1;
            data = new byte[N + header.length];
        } else {
            //首包已满则先去除首包
            frameCount = 1;
            int rest = N - 18;
            int rData = rest / 19;
            int rData1 = rest % 19;
            if (rData1 > 0) {
                rData++;
            }
            frameCount += rData;
            if (rData1 > 0) {
                data = new byte[(frameCount - 1) * 20 + rData1 + 1];
            } else {
                data = new byte[frameCount * 20];
            }
        }
        int j = 0;
        // With a null payload, j stays 0 and the first frame carries only its header;
        // DeviceProbe's N = 0 calls therefore yield a 2-byte result.
        if (payload != null) {

            for (; (j < N) && (j < 18); j++) {
                tmp_f_0[j] = payload[j];
            }
        }
        // The first frame's leading byte is frameCount - 1, the number of follow-on frames, and
        // its second byte is the command.
        byte[] f0 = buildChunk(0, (byte)(frameCount - 1), command, tmp_f_0, (byte)j);
        if (f0 == null || f0.length == 0 || f0.length > 20) {
            return null;
        }
        int memPos = 0;
        if (data.length < f0.length) {
            return null;
        }
        System.arraycopy(f0, 0, data, 0, f0.length);
        memPos += f0.length;
        if (frameCount > 1) {//判断是否有帧内容
            int i = 0;
            int srcPos = 18;
            while (i < frameCount - 1 && srcPos < N) {
                int rLen = 19;
                if (srcPos + rLen > N) {
                    // Shorter last frame: (N - 18) % 19 bytes remain, which is 3 when N = 40.
                    rLen = (N - 18) % 19;
                }
                System.arraycopy(payload, srcPos, tmp_f_0, 0, rLen);
                srcPos += rLen;
                i++;
                byte[] f = buildChunk(1, (byte)i, (byte)0, tmp_f_0, (byte)rLen);
                if (f == null || f.length == 0 || f.length > 20) {
                    return null;
                }
                if (data.length < f.length + memPos) {
                    return null;
                }
                System.arraycopy(f, 0, data, memPos, f.length);
                memPos += f.length;
            }
        }
        return data;
    }

    public byte[] buildChunk(int UUID, byte sequence, byte flags, byte[] payload,byte len) {

        // 63 is the largest sequence that fits under the 0xC0 bits set on follow-on headers; for
        // example, sequence 2 becomes 0xC2.
        if (sequence > 63) {
            return null;
        }
        if (payload == null) {
            return null;
        }

        byte[] frame = null;
        byte len_p = 0;
        int counter = 1;

        if (UUID == 0) {//判断是否FrameType为：首包
            if (len > 18) {//判断有效性
                return null;
            }
            len_p = (byte) len;
            counter = 2;
            frame = new byte[2 + len_p];
            frame[0] = sequence;
            frame[1] = flags;
        } else {
            if (len > 19) {//判断有效性
                return null;
            }
            len_p = (byte) len;
            counter = 1;
            frame = new byte[1 + len_p];
            frame[0] = (byte) (sequence | 0xC0);
        }
        int payloadoffset = counter;
        int b = 0;

        while (b < len_p) {
            frame[payloadoffset] = payload[b];
            payloadoffset++;
            b++;
        }
        return frame;
    }


}
