/*
 * Contract for converting between file paths, File objects and a custom local URL scheme,
 * producing system Uris, and reporting cache, file and media directories.
 */
package com.bratetia.module.base.service

import android.net.Uri
import com.bratetia.library.router.support.AutoInitializer
import java.io.File

interface IDGMediaService : AutoInitializer {


    fun toSchemePath(path: String): String


    fun localScheme(): String


    fun isCustomScheme(url: String): Boolean


    fun toFilePath(schemePath: String): String


    fun toSchemePath(file: File): String


    fun toSystemUri(file: File): Uri


    fun cacheDir(tmp: String): String


    fun fileDir(tmp: String): String


    fun mediaDirs(): Map<String, String>
}
