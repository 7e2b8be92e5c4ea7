/*
 * Declares a FileProvider subclass for this module with no added behavior.
 */
package com.bratetia.module.media

import androidx.core.content.FileProvider

internal class MediaFileProvider : FileProvider()
