/*
 * Turns the Callback that DGNavigator.forward expects into Kotlin lambdas. Each extension builds
 * an anonymous Callback and hands it straight to forward. The four single-outcome variants route
 * exactly one of the four callbacks to the given action and leave the other three empty, so those
 * outcomes are silently ignored. The forward(...) DSL accepts all four lambdas, each defaulting to
 * a no-op. Because the functions are inline and the lambdas are crossinline, the lambda bodies run
 * inside the callback object, so they cannot use a non-local return out of the caller.
 */
package com.bratetia.library.router.ktx

import com.bratetia.library.router.impl.Callback
import com.bratetia.library.router.impl.DGNavigator
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.impl.RouterResult

/**
 *
 * 处理路由失败的请求结果，请在本函数里继续进行相关业务处理
 *
 * @param action : 路由失败返回后的处理
 */
inline fun DGNavigator.forwardOnError(crossinline action: (errorResult: RouterErrorResult) -> Unit) {
    // Only onError reaches action here, so a caller who also needs success or cancel must use the
    // forward(...) DSL instead of chaining these helpers, since each helper issues its own forward
    // call.
    this.forward(object : Callback {
        override fun onError(errorResult: RouterErrorResult) {
            action.invoke(errorResult)
        }

        override fun onCancel(request: RouterRequest?) {

        }

        override fun onSuccess(result: RouterResult) {

        }

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {

        }
    })
}

/**
 *
 * 处理路由被用户打断的请求，请在本函数里进行相关业务处理
 *
 * @param action : 路由取消后的处理
 */
inline fun DGNavigator.forwardOnCancel(crossinline action: (request: RouterRequest?) -> Unit) {
    this.forward(object : Callback {
        override fun onError(errorResult: RouterErrorResult) {

        }

        // The request may be null and is passed on unchanged, so action must accept null.
        override fun onCancel(request: RouterRequest?) {
            action.invoke(request)
        }

        override fun onSuccess(result: RouterResult) {

        }

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {

        }
    })
}


/**
 *
 * 处理路由成功的请求结果，请在本函数里继续进行相关业务处理
 *
 * @param action : 路由成功返回后的处理
 */
inline fun DGNavigator.forwardOnSuccess(crossinline action: (result: RouterResult) -> Unit) {
    this.forward(object : Callback {
        override fun onError(errorResult: RouterErrorResult) {

        }

        override fun onCancel(request: RouterRequest?) {

        }

        override fun onSuccess(result: RouterResult) {
            action.invoke(result)
        }

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {

        }
    })
}


/**
 *
 * 处理路由事件，请在本函数里继续进行相关业务处理
 *
 * @param action : 路由事件触发后的处理
 */
inline fun DGNavigator.forwardOnEvent(crossinline action: (result: RouterResult?, errorResult: RouterErrorResult?) -> Unit) {
    this.forward(object : Callback {
        override fun onError(errorResult: RouterErrorResult) {

        }

        override fun onCancel(request: RouterRequest?) {

        }

        override fun onSuccess(result: RouterResult) {

        }

        // Either argument, or both, may be null, so action has to handle every combination rather
        // than assume one side is set.
        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
            action.invoke(result, errorResult)
        }
    })
}

/**
 * DSL扩展，提供kotlin的相关支持
 *
 */
inline fun DGNavigator.forward(
    crossinline onError: (errorResult: RouterErrorResult) -> Unit = {},
    crossinline onCancel: (request: RouterRequest?) -> Unit = {},
    crossinline onSuccess: (result: RouterResult) -> Unit = {},
    crossinline onEvent: (result: RouterResult?, errorResult: RouterErrorResult?) -> Unit = { _, _ -> }
) {
    // Each override passes its arguments unchanged to the matching lambda, so forward(onSuccess =
    // { ... }) handles success and leaves error, cancel and event as empty defaults.
    this.forward(object : Callback {
        override fun onError(errorResult: RouterErrorResult) {
            onError.invoke(errorResult)
        }

        override fun onCancel(request: RouterRequest?) {
            onCancel.invoke(request)
        }

        override fun onSuccess(result: RouterResult) {
            onSuccess.invoke(result)
        }

        override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
            onEvent.invoke(result, errorResult)
        }
    })
}
