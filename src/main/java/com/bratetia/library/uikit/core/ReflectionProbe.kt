package com.bratetia.library.uikit.core

object ReflectionProbe {

    /**
     * Throws ClassNotFoundException when the class is not on the class path.
     */
    @Throws(ClassNotFoundException::class)
    fun check(className: String) {
        Class.forName(className)
    }
}
