package com.bratetia.library.router.support;

import android.content.Intent;

import com.bratetia.library.router.impl.RouterRequest;

/**
 * Builds the Intent of a route itself, instead of a plain Intent to the route's target class.
 */
public interface CustomerIntentCall {

    Intent get(RouterRequest request) throws Exception;
}
