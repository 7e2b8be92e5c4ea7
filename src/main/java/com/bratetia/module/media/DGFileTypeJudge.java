/*
 * Identifies a file's type from its leading bytes. A byte array or a file path is read into a
 * 28-byte buffer, turned into a lowercase hex string by bytes2hex, upper-cased, and compared
 * against each FileType signature in declaration order. The first signature that is a prefix wins,
 * and null means no match or an unreadable source. FileType pairs each signature with an extension
 * and a MIME type.
 */
package com.bratetia.module.media;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class DGFileTypeJudge {

    /**
     * Declaration order is the matching order: DOC, XLS and PPT share one signature, so getType
     * always resolves them to DOC, and the longer DOCX and XLSX signatures are tried before the
     * shorter ZIP one.
     */
    public enum FileType {

        // {-1, -40, -1} 对应的16进制为FF D8 FF
        JPEG("FFD8FF", ".jpeg", "image/jpeg"),

        PNG("89504E47", ".png", "image/png"),

        GIF("47494638", ".gif", "image/gif"),

        MP3("49443303000000002176", ".mp3", "audio/mpeg3"),

        MP4("00000020667479706D70", ".mp4", "video/mp4"),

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
        private String name;
        private String mimeType;

        private FileType(String value, String name, String mimeType) {
            this.value = value;
            this.name = name;
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Masking with 0xFF makes each byte unsigned and a single digit gets a leading zero, so every
     * byte yields two characters: -1 becomes ff, 5 becomes 05.
     */
    private static String bytes2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        for (byte b : bytes) {
            // 将每个字节与0xFF进行与运算，然后借助于Integer转化为16进制
            tmp = Integer.toHexString(0xFF & b);
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp.toLowerCase());
        }

        return sb.toString();

    }

    public static String getFileHeader(byte[] src) {
        if (null == src) {
            return null;
        }
        // An input shorter than 28 bytes leaves the rest of the buffer at zero, so the hex string
        // is always 56 characters; a 3-byte FF D8 FF input gives ffd8ff followed by zeros, which
        // still matches JPEG.
        int length = 28;
        byte[] b = new byte[length];

        try (InputStream is = new ByteArrayInputStream(src)) {
            is.read(b, 0, length);
        } catch (Exception e) {
            return null;
        }
        return bytes2hex(b);
    }

    public static FileType getType(byte[] src) {
        String fileHead = DGFileTypeJudge.getFileHeader(src);
        if (fileHead == null || fileHead.length() == 0) {
            return null;
        }

        // Signatures are stored in upper case, so the lowercase hex must be converted before the
        // prefix test.
        fileHead = fileHead.toUpperCase();

        FileType[] fileTypes = FileType.values();

        for (FileType type : fileTypes) {
            if (fileHead.startsWith(type.getValue())) {
                return type;
            }
        }

        return null;
    }

    public static String getFileHeader(String filePath) {
        byte[] b = new byte[28];

        // A missing or unreadable file throws from the constructor or from read, and that is
        // reported as null, which getType passes on as no type.
        try (InputStream is = new FileInputStream(filePath)) {
            is.read(b, 0, 28);
        } catch (Exception e) {
            return null;
        }
        return bytes2hex(b);
    }

    public static FileType getType(String filePath) {
        String fileHead = DGFileTypeJudge.getFileHeader(filePath);
        if (fileHead == null || fileHead.length() == 0) {
            return null;
        }

        fileHead = fileHead.toUpperCase();

        FileType[] fileTypes = FileType.values();

        for (FileType type : fileTypes) {
            if (fileHead.startsWith(type.getValue())) {
                return type;
            }
        }

        return null;
    }
}
