/*
 * Gives the bridge four functions, built anew on each functionList call into a mutable list in the
 * order set, verify, close and query supported lock types.
 */
package com.bratetia.module.function;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

/**
 * Registers the cipher-lock functions: gesture and fingerprint locks.
 */
public final class CipherLockJSFunctionRegister extends BaseJSFunctionRegister {

    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.mutableListOf(
                new SetCipherLockFunction(),
                new VerifyCipherLockFunction(),
                new CloseCipherLockFunction(),
                new QuerySupportLockTypeFunction()
        );
    }
}
