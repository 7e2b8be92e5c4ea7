/*
 * Converts a pattern to its stored hash and checks a pattern against one; checkPattern recomputes
 * the hash with patternToHashStr and compares the strings, returning false rather than throwing
 * when either argument is null.
 */
package com.bratetia.module.gesture;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 手势图案与其存储形式（SHA-256 的十六进制串）之间的转换与校验。
 */
public final class LockPatternUtil {

    private LockPatternUtil() {
    }

    public static String patternToHashStr(List<LockPatternView.Cell> pattern) {
        StringBuilder cells = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // Cells (0,0), (1,1), (2,2) give "048"; each index is a single digit, so patterns that
            // differ in order give different strings.
            cells.append(cell.getIndex());
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(cells.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkPattern(List<LockPatternView.Cell> pattern, String hashStr) {
        return hashStr != null && pattern != null && hashStr.equals(patternToHashStr(pattern));
    }
}
