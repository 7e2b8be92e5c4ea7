/*
 * Contract for triggering a preload of the offline app list.
 */
package com.bratetia.module.common.impl.offline

interface OfflinePreloader {

    fun preLoadAppList()

}
