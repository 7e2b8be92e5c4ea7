/*
 * Reads the first 28 bytes of a file or byte array and renders them as a lowercase hex string.
 * getType matches that string, uppercased, against the header prefixes held in FileType. Both
 * getFileHeader overloads use the same 28-byte buffer and the same bytes2hex conversion, and
 * getType uses only the path overload. Any read failure yields null, which getType turns into a
 * null type.
 */
package com.bratetia.library.share.core.utils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileTypeJudge {
    /**
     * Each byte becomes exactly two digits. Masking with 0xFF stops sign extension, so byte -1
     * gives "ff" rather than "ffffffff", and 0x0A gives "a", which is padded to "0a". Null or
     * empty input returns null.
     */
    private static String bytes2hex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xFF);
                if (temp.length() == 1) {
                    sb.append("0");
                }
                sb.append(temp.toLowerCase());
            }
            return sb.toString();
        }
    }

    public static String getFileHeader(byte[] bytes) {
        if (bytes == null) return null;
        // The buffer is always 28 bytes, so the result is always 56 hex digits. Input shorter than
        // 28 bytes leaves the rest zero: {0x89} gives "89" followed by 54 zeros.
        byte[] b = new byte[28];
        try (InputStream inputStream = new ByteArrayInputStream(bytes)) {
            inputStream.read(b, 0, b.length);
        } catch (Exception e) {
            return null;
        }
        return bytes2hex(b);
    }

    public static FileType getType(String filePath) {
        String fileHead = getFileHeader(filePath);
        if (fileHead == null || fileHead.length() == 0) {
            return null;
        }

        // Constants are tried in declaration order and the first whose value prefixes the header
        // wins, so values must be uppercase hex and more specific prefixes must come earlier.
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
        try (InputStream inputStream = new FileInputStream(filePath)) {
            inputStream.read(b, 0, b.length);
        } catch (Exception e) {
            return null;
        }
        return bytes2hex(b);
    }

    public enum FileType {
        JPEG("", ".jpeg","image/jpeg"),
        PNG("", ".png", "image/png"),
        GIF("", ".gif", "image/gif"),
        DOC("", ".doc","application/msword"),
        DOCX("", "","application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        XLS("", "","application/vnd.ms-excel"),
        XLSX("","","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        PPT("","","application/vnd.ms-powerpoint"),
        PPTX("","","application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        XML("",".xml","text/plain"),
        RTF("","","application/rtf"),
        HTML("",".html","text/html"),
        PDF("",".pdf","application/pdf"),
        ZIP("",".zip","application/x-zip-compressed")
        ;

        // 文件头开头的字符, 有可能全称
        private String value;
        // 支持的文件后缀名
        private String name;
        // 文件的类型
        private String mimeType;

        FileType(String value, String name, String mimeType) {
            this.value = value;
            this.name = name;
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }

        /**
         * Returns the file extension field, not the constant's identifier that Enum.name() gives.
         */
        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
