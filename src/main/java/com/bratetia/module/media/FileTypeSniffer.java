/*
 * Recognises a file's type from its first 28 bytes, read either from a path or from a byte array.
 * The bytes are converted to a lowercase hex string by bytesToHex, upper-cased, and tested against
 * each FileSignature value in declaration order. The first value whose signature is a prefix is
 * returned, and null is returned when the source cannot be read or nothing matches. Each
 * FileSignature carries the extension and MIME type for the detected type.
 */
package com.bratetia.module.media;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileTypeSniffer {

    public static String getFileHeader(String filePath) {
        byte [] b = new byte[ 28 ];

        // Failures to open or read the file are turned into null; a file under 28 bytes leaves the
        // tail of the buffer as zero bytes, which come out as 00 pairs.
        try(InputStream is = new FileInputStream( filePath )) {
            is.read( b, 0, 28 );
        } catch (Exception e) {
            return null;
        }

        return bytesToHex( b );
    }

    private static String bytesToHex( byte [] b ) {
        StringBuilder sb = new StringBuilder();

        String tmp = null;

        if (b == null || b.length == 0) {
            return null;
        }

        for (byte b1 : b) {
            // Masking with 0xff removes the sign, so a byte above 127 prints as two digits: -40
            // gives d8 rather than a negative value; single-digit results are zero-padded to keep
            // two characters per byte.
            tmp = Integer.toHexString( 0xff & b1);
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp.toLowerCase());
        }

        return sb.toString();
    }

    public static FileSignature getType( String filePath ) {
        String fileHead = getFileHeader( filePath );
        if (fileHead == null || fileHead.length() == 0) {
            return null;
        }
        fileHead = fileHead.toUpperCase();
        FileSignature[] fileTypes = FileSignature.values();

        for (FileSignature type : fileTypes) {
            if (fileHead.startsWith( type.getValue() )) {
                return type;
            }
        }
        return null;
    }

    public static String getFileHeader( byte[] src) {
        if (null == src) {
            return null;
        }
        int length = 28;
        byte[] b = new byte[length];
        // Reads at most 28 bytes from the array. A longer array is cut to its first 28 and a
        // shorter one is padded with zeros, so the result is always 56 hex characters.
        try(InputStream is = new ByteArrayInputStream( src )) {
            is.read(b, 0, length);
        } catch (Exception e) {
            return null;
        }
        return bytesToHex(b);
    }

    public static FileSignature getType( byte[] src) {
        String fileHead = getFileHeader(src);
        if (fileHead == null || fileHead.length() == 0) {
            return null;
        }
        fileHead = fileHead.toUpperCase();
        FileSignature[] fileTypes = FileSignature.values();

        for (FileSignature type : fileTypes) {
            if (fileHead.startsWith(type.getValue())) {
                return type;
            }
        }
        return null;
    }

    /**
     * Order matters for getType. DOC, XLS and PPT share one signature, and ZIP and PPTX share
     * another, so getType only returns the first of each group. DOCX and XLSX sit before ZIP, so
     * their longer prefixes are tried first. Three entries map to .mp4 with video/mp4, so more
     * than one header prefix is reported as MP4.
     */
    public enum FileSignature {

        JPEG("FFD8FF", ".jpeg", "image/jpeg"),
        PNG("89504E47", ".png", "image/png"),
        GIF("47494638", ".gif", "image/gif"),
        MP3("49443303000000002176", ".mp3", "audio/mpeg3"),
        MP4("00000020667479706D70", ".mp4", "video/mp4"),
        MP4_2("00000018667479706D70", ".mp4", "video/mp4"),
        MP4_3("00000020667479706", ".mp4", "video/mp4"),
        DOC("D0CF11E0", ".doc", "application/msword"),
        DOCX("504B0304140006000800", ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        XLS("D0CF11E0", ".xls", "application/vnd.ms-excel"),
        XLSX("504B0304140006", ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        PPT("D0CF11E0", ".ppt", "application/vnd.ms-powerpoint"),
        ZIP("504B0304", ".zip", "application/x-zip-compressed"),
        PPTX("504B0304", ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        XML("3C3F786D6C", ".xml", "text/plain"),
        RTF("7B5C727466", ".rtf", "application/rtf"),
        HTML("3C68746D6C3E", ".html", "text/html"),
        PDF("255044462D312E", ".pdf", "application/pdf"),
        CHM("49545346", ".chm", "application/vnd.ms-htmlhelp");

        private String value;
        private String extension;
        private String mimeType;

        FileSignature(String value, String extension, String mimeType) {
            this.value = value;
            this.extension = extension;
            this.mimeType = mimeType;
        }
        public String getMimeType() {
            return mimeType;
        }
        public String getExtension() {
            return extension;
        }
        public String getValue() {
            return value;
        }
    }
}
