package com.bratetia.library.bsdiff

import io.sigpipe.jbsdiff.Patch
import java.io.File
import java.io.FileOutputStream

/**
 * bspatch over the BSDIFF40 format: writes newFile from oldFile and patchFile. Returns 0 on
 * success and -1 on any failure.
 */
object DGBsDiffUtil {

    fun bspatch(oldFile: String, patchFile: String, newFile: String): Int {
        return try {
            FileOutputStream(newFile).use { out ->
                Patch.patch(File(oldFile).readBytes(), File(patchFile).readBytes(), out)
            }
            0
        } catch (e: Exception) {
            -1
        }
    }
}
