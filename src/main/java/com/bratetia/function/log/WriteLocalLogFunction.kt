/*
 * Bridge handler that writes a JS-supplied message to the local DGLog at a level chosen from the
 * request's numeric level, then reports success with no data.
 */
package com.bratetia.function.log

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.logger.DGLog
import com.bratetia.module.xlog.LocalLog

class WriteLocalLogFunction : JSFunctionBase<LocalLog>() {
  override fun run(source: IBridgeSource, param: LocalLog, callback: IJSFunctionCallback) {
    super.run(source, param, callback)
    // -2 means error, -1 means warning, anything else is info
    when (param.level) {
      -1 -> {
        DGLog.w(param.message)
      }
      -2 -> {
        DGLog.e(param.message)
      }
      else -> {
        DGLog.i(param.message)
      }
    }
    // Success is reported at every level, once the message has been logged.
    callback.onSuccess()
  }

  override fun funcName(): String = "writeLocalLog"
}
