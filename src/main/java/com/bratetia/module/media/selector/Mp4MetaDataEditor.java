/*
 * Edits the description and location metadata of an MP4 file in place using mp4parser. The
 * constructor parses the file, keeps its moov box, and makes sure moov has a udta child. It also
 * records moov's original size and byte offset. The setters change only that in-memory tree.
 * save() measures how much moov grew or shrank, lets a free box absorb the change, and shifts
 * chunk offsets when the media data follows moov. It then writes moov back at its old offset,
 * moving the rest of the file if its length changed. Call the setters first and save once, since
 * save closes the parsed file.
 */
package com.bratetia.module.media.selector;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.mp4parser.Box;
import org.mp4parser.Container;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.apple.AppleGPSCoordinatesBox;
import org.mp4parser.boxes.iso14496.part12.ChunkOffsetBox;
import org.mp4parser.boxes.iso14496.part12.FreeBox;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.UserDataBox;
import org.mp4parser.boxes.threegpp.ts26244.DescriptionBox;
import org.mp4parser.boxes.threegpp.ts26244.LocationInformationBox;
import org.mp4parser.tools.Path;

public class Mp4MetaDataEditor {
    private final MovieBox mMovieBox;
    private final IsoFile mIsoFile;
    private final File mVideoFile;
    /**
     * True when moov precedes mdat in a non-fragmented file, so a size change of moov moves the
     * sample data.
     */
    private final boolean mCorrectOffset;
    private final long mMovieSizeBefore;
    private UserDataBox mUserDataBox;
    /**
     * Byte position of moov, equal to the summed sizes of the top-level boxes before it. For
     * example, a 32-byte ftyp followed by moov gives 32.
     */
    private long mOffset;

    /**
     * An empty path or a missing file throws FileNotFoundException, and a read-only file throws
     * IllegalStateException, all before the file is parsed.
     */
    public Mp4MetaDataEditor(String file) throws IOException {
        if (TextUtils.isEmpty(file)) {
            throw new FileNotFoundException("File " + file + " not exists");
        }
        mVideoFile = new File(file);
        if (!mVideoFile.exists()) {
            throw new FileNotFoundException("File " + file + " not exists");
        }
        if (!mVideoFile.canWrite()) {
            throw new IllegalStateException("No write permissions to file " + file);
        }
        mIsoFile = new IsoFile(mVideoFile);
        // A RuntimeException while reading moov or checking its layout closes the parsed file
        // before being rethrown.
        try {
            mMovieBox = mIsoFile.getMovieBox();
            mMovieSizeBefore = mMovieBox.getSize();
            mCorrectOffset = needsOffsetCorrection(mIsoFile);
        } catch (RuntimeException e) {
            mIsoFile.close();
            throw e;
        }
        mUserDataBox = (UserDataBox) Path.getPath(mMovieBox, "udta");
        if (mUserDataBox == null) {
            mUserDataBox = new UserDataBox();
            mMovieBox.addBox(mUserDataBox);
        }
        mOffset = 0;
        for (Box mBox : mIsoFile.getBoxes()) {
            if ("moov".equals(mBox.getType())) {
                break;
            }
            mOffset += mBox.getSize();
        }
    }

    /**
     * Corrects the new editing offsets in moov->traks->mdia->minf->stbl->stco
     * @param movieBox the movie box of the file being edited.
     * @param offset The difference before and after editing.
     */
    private void correctChunkOffsets(final MovieBox movieBox, final long offset) {
        // st64 boxes are searched only when no track has an stco box. Every entry gains the same
        // offset, for example +40 when moov grew by 40 bytes.
        List<Box> chunkOffsetBoxes = Path.getPaths((Box) movieBox, "trak/mdia[0]/minf[0]/stbl[0]/stco[0]");
        if (chunkOffsetBoxes.isEmpty()) {
            chunkOffsetBoxes = Path.getPaths((Box) movieBox, "trak/mdia[0]/minf[0]/stbl[0]/st64[0]");
        }
        for (Box chunkOffsetBox : chunkOffsetBoxes) {
            ChunkOffsetBox chunkOffsetBoxCasted = (ChunkOffsetBox) chunkOffsetBox;
            long[] offsets = chunkOffsetBoxCasted.getChunkOffsets();
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] += offset;
            }
        }
    }

    /**
     * Returns the first match of a depth-first search over the whole tree, or null. This means a
     * key is matched outside udta too.
     */
    public static Box getBox(Container container, String key) {
        List<Box> targetList = getBoxes(container, new String[]{key});
        return (targetList == null || targetList.isEmpty()) ? null : targetList.get(0);
    }

    /**
     * A box is added before its children are searched, so results come in pre-order. A box is
     * added once for each key in boxKeys that it matches.
     */
    public static List<Box> getBoxes(Container container, String[] boxKeys, List<Box> target) {
        for (Box box : container.getBoxes()) {
            for (String boxKey : boxKeys) {
                if (box.getType().equals(boxKey)) {
                    target.add(box);
                }
            }
            if (box instanceof Container) {
                getBoxes((Container) box, boxKeys, target);
            }
        }
        return target;
    }

    private UserDataBox getUserDataBox() {
        if (mUserDataBox == null) {
            mUserDataBox = new UserDataBox();
            mIsoFile.getMovieBox().addBox(mUserDataBox);
        }
        return mUserDataBox;
    }

    /**
     * Chunk offsets need correcting when the file is not fragmented and moov comes before mdat.
     */
    private boolean needsOffsetCorrection(IsoFile isoFile) {
        // An mvex inside moov marks a fragmented file, which needs no correction. Otherwise,
        // whichever of moov and mdat comes first at top level decides. Having neither throws.
        if (Path.getPath(isoFile, "moov[0]/mvex[0]") == null) {
            for (Box box : isoFile.getBoxes()) {
                if ("moov".equals(box.getType())) {
                    return true;
                } else if ("mdat".equals(box.getType())) {
                    return false;
                }
            }
            throw new RuntimeException("I need moov or mdat. Otherwise all this doesn't make sense");
        } else {
            return false;
        }
    }

    public String getDescription() {
        Box dscpBox = getBox(mIsoFile, "dscp");
        if (dscpBox instanceof DescriptionBox) {
            return ((DescriptionBox) dscpBox).getDescription();
        }
        return null;
    }

    public String getGpsCoordinates() {
        Box gpsBox = getBox(mIsoFile, "©xyz");
        if (gpsBox instanceof AppleGPSCoordinatesBox) {
            return ((AppleGPSCoordinatesBox) gpsBox).getValue();
        }
        return null;
    }

    public void save() throws IOException {
        // 校验是否有freeBox 如果有的话 调整freebox的大小
        final FreeBox freeBox = (FreeBox) getBox(mIsoFile, "free");
        // Positive when the edits enlarged moov, negative when they shrank it.
        long correction = mMovieBox.getSize() - mMovieSizeBefore;

        // 当 freeBox 大于扩张的 correction时调整freeBox的大小
        if (freeBox != null && freeBox.getData() != null && freeBox.getData().limit() > correction) {
            // When the free box sits inside moov, the recomputed correction drops to 0. For
            // example, moov grows by 30 bytes and a 100-byte free payload becomes 70. A negative
            // correction always passes the check and enlarges the free box instead.
            freeBox.setData(ByteBuffer.allocate((int) (freeBox.getData().limit() - correction)));
            correction = mMovieBox.getSize() - mMovieSizeBefore;
        }
        // Done before serialising so the written offset tables already point at the moved data.
        if (mCorrectOffset && correction != 0) {
            correctChunkOffsets(mMovieBox, correction);
        }
        // moov is serialised to memory while the parsed file is still open, and the parsed file is
        // closed before the file is reopened for writing.
        BetterByteArrayOutputStream baos = new BetterByteArrayOutputStream();
        mMovieBox.getBox(Channels.newChannel(baos));
        mIsoFile.close();
        FileChannel fc;
        // For example, moov at offset 32 growing from 1000 to 1040 bytes moves the tail to 72. The
        // new moov written at 32 then ends at 1072, where the box after the old moov now starts.
        if (correction != 0) {
            fc = splitFileAndInsert(mVideoFile, mOffset, correction);
        } else {
            fc = new RandomAccessFile(mVideoFile, "rw").getChannel();
        }
        fc.position(mOffset);
        // Only the first size() bytes of the buffer are valid, hence the explicit length.
        fc.write(ByteBuffer.wrap(baos.getBuffer(), 0, baos.size()));
        fc.close();
    }

    /**
     * Reuses the first dscp box anywhere in the file or adds a new one to udta. Returns this so
     * calls can chain before save.
     */
    public Mp4MetaDataEditor setDescription(String description) {
        DescriptionBox dscpBox = (DescriptionBox) getBox(mIsoFile, "dscp");
        if (dscpBox == null) {
            UserDataBox userDataBox = getUserDataBox();
            dscpBox = new DescriptionBox();
            userDataBox.addBox(dscpBox);
        }
        dscpBox.setLanguage("und");
        dscpBox.setDescription(description);
        return this;
    }

    /**
     * Same lookup rule as setDescription, applied to the loci box.
     */
    public Mp4MetaDataEditor setLatLng(double latitude, double longitude) {
        LocationInformationBox lociBox = (LocationInformationBox) getBox(mIsoFile, "loci");
        if (lociBox == null) {
            UserDataBox userDataBox = getUserDataBox();
            lociBox = new LocationInformationBox();
            userDataBox.addBox(lociBox);
        }
        lociBox.setLatitude(latitude);
        lociBox.setLongitude(longitude);
        lociBox.setLanguage("und");
        return this;
    }

    /**
     * Copies everything from splitPoint to the end into a temp file, then writes it back starting
     * at splitPoint + insertSize, so a negative insertSize moves the tail backward. The gap keeps
     * stale bytes for the caller to overwrite, and the returned channel is left open for the
     * caller to close.
     */
    public FileChannel splitFileAndInsert(File file, long splitPoint,
                                          long insertSize) throws IOException {
        FileChannel fileChannel = new RandomAccessFile(file, "r").getChannel();
        File tmp = File.createTempFile("ChangeMetaData", "splitFileAndInsert");
        FileChannel tmpFC = new RandomAccessFile(tmp, "rw").getChannel();
        fileChannel.position(splitPoint);
        tmpFC.transferFrom(fileChannel, 0, fileChannel.size() - splitPoint);
        fileChannel.close();
        fileChannel = new RandomAccessFile(file, "rw").getChannel();
        fileChannel.position(splitPoint + insertSize);
        long written = 0;
        tmpFC.position(0);
        // transferTo may move fewer bytes than requested, so the loop resumes from the running
        // total.
        while (true) {
            written += tmpFC.transferTo(written, tmpFC.size() - written, fileChannel);
            if (written == tmpFC.size()) {
                break;
            }
            System.out.println(written);
        }
        // Drops leftover old bytes at the end when the tail moved backward.
        fileChannel.truncate(splitPoint + insertSize + tmpFC.size());
        tmpFC.close();
        tmp.delete();
        return fileChannel;
    }

    public static List<Box> getBoxes(Container container, String[] boxKeys) {
        return getBoxes(container, boxKeys, new ArrayList<Box>());
    }

    /**
     * A way to make {@link #getBuffer()} not copy the array
     */
    public static class BetterByteArrayOutputStream extends ByteArrayOutputStream {
        private BetterByteArrayOutputStream() {
        }

        /**
         * Returns the internal array itself, which can be longer than the written data.
         */
        public byte[] getBuffer() {
            return buf;
        }
    }

}
