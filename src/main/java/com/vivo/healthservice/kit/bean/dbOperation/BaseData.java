/*
 * Gives requests and replies a common parcel layout and moves a large payload outside the parcel.
 * setMemoryData marshals a Parcelable into a temporary file and keeps a read-only descriptor,
 * which travels inside the parcel. getMemoryData reads dataLength bytes back from that descriptor,
 * and close releases it. Subclasses call the Parcel constructor and super.writeToParcel first, so
 * their own fields follow these five.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.vivo.healthservice.kit.VLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the requests and replies: the caller's package, the kind of payload, and the payload
 * itself ("memory data"), which travels as a file descriptor beside the parcel.
 */
public abstract class BaseData implements Parcelable {
    private static final String TAG = "BaseData";

    protected ParcelFileDescriptor pfd;
    protected long dataLength;
    protected String pkgName;
    protected int paramsType;
    protected int kitVersion;

    public BaseData() {
    }

    public BaseData(Parcel in) {
        readBase(in);
    }

    public void readFromParcel(Parcel in) {
        readBase(in);
    }

    /**
     * The constructor and readFromParcel share this one reader, which keeps the field order
     * identical to writeToParcel.
     */
    private void readBase(Parcel in) {
        pfd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        dataLength = in.readLong();
        pkgName = in.readString();
        paramsType = in.readInt();
        kitVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pfd, flags);
        dest.writeLong(dataLength);
        dest.writeString(pkgName);
        dest.writeInt(paramsType);
        dest.writeInt(kitVersion);
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setParamsType(int paramsType) {
        this.paramsType = paramsType;
    }

    public long getDataLength() {
        return dataLength;
    }

    /**
     * The payload is marshalled and written to an unlinked temporary file whose descriptor is
     * kept; dataLength is its size.
     */
    public void setMemoryData(Parcelable data) {
        // Any earlier descriptor is released first. If an IOException follows, pfd stays null and
        // getMemoryData returns null.
        close();
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            File file = File.createTempFile("healthRequest", null);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            // The file's name is removed right after opening. The open descriptor can still read
            // the contents, and the storage goes once the descriptor is closed.
            file.delete();
            dataLength = bytes.length;
        } catch (IOException e) {
            VLog.e(TAG, "setMemoryData: " + e);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The payload's bytes, or null when there is none.
     */
    public byte[] getMemoryData() {
        // A length of zero or less counts as no payload.
        if (pfd == null || dataLength <= 0) {
            return null;
        }
        byte[] bytes = new byte[(int) dataLength];
        try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            // Reading starts from the beginning each time, because an earlier read may have moved
            // the descriptor's position.
            in.getChannel().position(0);
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // If the file ends early, the loop stops and the rest of the array stays zero.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            VLog.e(TAG, "getMemoryData: " + e);
            return null;
        }
    }

    public void close() {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                VLog.e(TAG, "close: " + e);
            }
            // Resetting both fields lets getMemoryData report no payload after close, and makes a
            // second close do nothing.
            pfd = null;
            dataLength = 0;
        }
    }
}
