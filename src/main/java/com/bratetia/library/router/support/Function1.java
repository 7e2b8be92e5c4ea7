/*
 * Function from T to R with one method. DGFragmentManager stores fragment factories as Function1
 * taking a Bundle.
 */
package com.bratetia.library.router.support;

public interface Function1<T, R> {

    R apply(T t);
}
