/*
 * Declares a single method that reports a business identifier as a long.
 */
package com.bratetia.library.push.core;


public interface ITimPushClient {
   long getBusinessId();
}
