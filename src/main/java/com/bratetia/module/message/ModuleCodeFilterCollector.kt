/*
 * Forwards to the wrapped collector only the pairs whose first element equals moduleCode.
 */
package com.bratetia.module.message

import kotlinx.coroutines.flow.FlowCollector

class ModuleCodeFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val moduleCode: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each value must be a Pair, or this cast throws.
        if ((value as Pair<*, *>).first == this.moduleCode) {
            collector.emit(value)
        }
    }
}
