package com.bratetia.library.base

/**
 * 框架配置: the environment (activity stacks) and app status (foreground/background) that
 * FrameworkFacade hands out.
 */
class FrameworkConfig private constructor(
    private val environment: Environment,
    private val appStatus: AppStatus
) {

    fun environment(): Environment = environment

    fun appStatus(): AppStatus = appStatus

    class Builder {
        fun build() = FrameworkConfig(EnvironmentImpl(), AppStatusImpl())
    }
}
