/*
 * Callback contract for receiving a stored value together with its key.
 */
package com.bratetia.function.storage

interface StorageDataConsumer {

    fun onData(key: String, value: String)
}
