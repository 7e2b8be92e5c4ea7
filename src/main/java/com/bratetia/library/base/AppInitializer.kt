/*
 * Contract for a sub-module entry point that receives a Context to initialize itself.
 */
package com.bratetia.library.base

import android.content.Context

/**
 * sub-module `init`调用入口
 */
interface AppInitializer {
    fun init(context: Context)
}
