/*
 * Captures the application context when Android creates this provider and hands it to
 * DGConfigServices, whose config loading reads assets through it. Every query, insert, update,
 * delete and type lookup is a no-op that returns null or 0.
 */
package com.bratetia.library.config

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

internal class DGConfigInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        // The cast throws if context is null. DGConfigServices.context is lateinit, so reading
        // config before this line runs throws.
        DGConfigServices.context = context?.applicationContext as Application
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
