/*
 * Guesses a file's type by reading its first 28 bytes as hex and matching them against the
 * signature prefixes in FileType. detectType is the entry point: readFileHeaderHex and toHex
 * produce a lowercase hex string, which is upper-cased along with each signature so mixed-case
 * signatures compare equal. It returns null when the file cannot be read or no signature matches.
 */
package com.bratetia.function.network.impl;

import java.io.FileInputStream;
import java.io.InputStream;

public class FileTypeDetector {
    public enum FileType {
        JPEG("FFD8FF", ".jpeg", "image/jpeg"),
        PNG("89504E47", ".png", "image/png"),
        GIF("47494638", ".gif", "image/gif"),
        MP3("49443303000000002176", ".mp3", "audio/mpeg3"),
        MP4("00000020667479706d70", ".mp4", "video/mp4"),
        DOC("D0CF11E0", ".doc", "application/msword"),
        DOCX("504b0304140006000800", ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        XLS("D0CF11E0", ".xls", "application/vnd.ms-excel"),
        XLSX("504B0304140006", ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        PPT("D0CF11E0", ".ppt", "application/vnd.ms-powerpoint"),
        ZIP("504B0304", ".zip", "application/x-zip-compressed"),
        PPTX("504B0304", ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        XML("3C3F786D6C", ".xml", "text/plain"),
        RTF("7B5C727466", ".rtf", "application/rtf"),
        HTML("3C68746D6C3E", ".html", "text/html"),
        PDF("255044462D312E", ".pdf", "application/pdf");

        /**
         * The extension includes its leading dot, so callers append it directly to a name.
         */
        private String extension;
        private String mimeType;
        /**
         * Hex prefix of the file header, compared case-insensitively.
         */
        private String signature;

        FileType(String signature, String extension, String mimeType) {
            this.signature = signature;
            this.extension = extension;
            this.mimeType = mimeType;
        }

        public String getExtension() {
            return this.extension;
        }

        public String getSignature() {
            return this.signature;
        }
    }

    public static String readFileHeaderHex(String filePath) {
        String header = null;
        try {
            InputStream inputStream = new FileInputStream(filePath);
            // 28 bytes give 56 hex characters, more than the longest signature; bytes not filled
            // by a short file stay zero and appear as "00".
            byte[] buf = new byte[28];
            try {
                inputStream.read(buf, 0, buf.length);
                return toHex(buf);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            // header is still null here, so any open or read failure yields null.
            return header;
        }
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 maps a signed byte to 0–255, so byte -1 gives "ff" rather than
            // "ffffffff"; single digits are padded, e.g. 10 gives "0a".
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hex.toLowerCase());
        }
        return stringBuilder.toString();
    }

    public static FileType detectType(String filePath) {
        String fileHeader = readFileHeaderHex(filePath);
        if (fileHeader == null || fileHeader.length() == 0) {
            return null;
        }
        String upperCaseHeader = fileHeader.toUpperCase();
        // values() is scanned in declaration order and the first prefix match wins, so where
        // signatures coincide or one is a prefix of another, the earlier constant is returned.
        for (FileType fileType : FileType.values()) {
            if (upperCaseHeader.startsWith(fileType.getSignature().toUpperCase())) {
                return fileType;
            }
        }
        return null;
    }
}
