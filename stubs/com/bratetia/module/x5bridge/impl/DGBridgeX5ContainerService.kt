/*
 * Stand-in for the X5 web container module, which runs on the closed Tencent X5 (TBS) engine and is not
 * in the sources. It is chosen only when that module is installed, which it never is here; it answers
 * with the system WebView container.
 */
package com.bratetia.module.x5bridge.impl

import com.bratetia.module.bridge.IBridgeContainerService
import com.bratetia.module.bridge.impl.DGBridgeWebContainerService

class DGBridgeX5ContainerService : IBridgeContainerService by DGBridgeWebContainerService()
