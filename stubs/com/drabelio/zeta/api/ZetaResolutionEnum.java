/*
 * Stand-in for the Zeta face liveness SDK (com.drabelio.zeta.api, closed, not served by Maven Central) that the ZalleRo
 * liveness controller configures: the capture resolution.
 */
package com.drabelio.zeta.api;

public enum ZetaResolutionEnum {
    P640_480
}
