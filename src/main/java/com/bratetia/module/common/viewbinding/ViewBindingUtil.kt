/*
 * Each public method passes a reflective inflate call to withGenericBindingClass. That method
 * walks from the object's own class up through its superclasses to find the binding class. The
 * activity form calls the one-argument inflate, and the fragment form calls the three-argument one
 * with parent and attach flag.
 */
package com.bratetia.module.common.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding named by the generic parameter of the activity's or fragment's base
 * class, through the binding's static inflate method.
 */
object ViewBindingUtil {

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(activity: Activity, layoutInflater: LayoutInflater): VB =
        withGenericBindingClass(activity) { clazz ->
            clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater)
        }

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(fragment: Fragment, layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB =
        withGenericBindingClass(fragment) { clazz ->
            clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, layoutInflater, parent, attachToParent)
        }

    @Suppress("UNCHECKED_CAST")
    private fun <VB : ViewBinding> withGenericBindingClass(any: Any, block: (Class<*>) -> Any?): VB {
        var clazz: Class<*>? = any.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach {
                    if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) {
                        // The first ViewBinding class argument wins, so BaseActivity<Model,
                        // Binding> still resolves. A type variable is not a Class and is skipped,
                        // so the walk continues to the next superclass.
                        return block(it) as VB
                    }
                }
            }
            clazz = clazz.superclass
        }
        // Reached when no superclass up to Object carries a concrete ViewBinding type argument.
        throw IllegalArgumentException("There is no generic of ViewBinding.")
    }
}
