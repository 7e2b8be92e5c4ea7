/*
 * Stand-in for the Zeta face liveness SDK (com.drabelio.zeta.api, closed, not served by Maven Central) that the ZalleRo
 * liveness controller configures: when the colour liveness step is shown.
 */
package com.drabelio.zeta.api;

public enum ZetaColorLivenessShowTimeEnum {
    AfterMotion
}
