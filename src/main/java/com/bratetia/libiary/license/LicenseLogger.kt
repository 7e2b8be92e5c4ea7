/*
 * Logging facade with five levels: each single-argument method converts its message with toString
 * and passes it, under the default tag "DGLicense", to the matching overload that takes an
 * explicit tag.
 */
package com.bratetia.libiary.license

object LicenseLogger {
  var enabled: Boolean = false
  private var tag = "DGLicense"

  fun verbose(msg: Any) {
    verbose(tag, msg.toString())
  }

  fun verbose(tag: String, msg: String) {
  }

  fun debug(msg: Any) {
    debug(tag, msg.toString())
  }

  fun debug(tag: String, msg: String) {
  }

  fun info(msg: Any) {
    info(tag, msg.toString())
  }

  fun info(tag: String, msg: String) {
  }

  fun warn(msg: Any) {
    warn(tag, msg.toString())
  }

  fun warn(tag: String, msg: String) {
  }

  fun error(msg: Any) {
    error(tag, msg.toString())
  }

  fun error(tag: String, msg: String) {
  }
}
