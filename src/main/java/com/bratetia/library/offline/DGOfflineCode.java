package com.bratetia.library.offline;

/**
 * 错误码
 *
 */
public interface DGOfflineCode {
}
