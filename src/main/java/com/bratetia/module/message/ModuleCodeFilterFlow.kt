/*
 * Wraps a flow of (module code, message) pairs so collectors receive only the pairs for one
 * moduleCode.
 */
package com.bratetia.module.message

import com.bratetia.module.message.database.MessageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModuleCodeFilterFlow(
    private val source: Flow<Pair<String, MessageEntity>>,
    private val moduleCode: String
) : Flow<Pair<String, MessageEntity>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, MessageEntity>>) {
        // Each collection wraps its own collector, so the filtering happens per collector.
        source.collect(ModuleCodeFilterCollector(collector, moduleCode))
    }
}
