/*
 * ERROR_UNKNOWN (-1) marks failures that carry no code from the service.
 */
package com.bratetia.library.oauth.zallero;

public class ZalleRoConstants {
    public static final int ERROR_UNKNOWN = -1;
}
