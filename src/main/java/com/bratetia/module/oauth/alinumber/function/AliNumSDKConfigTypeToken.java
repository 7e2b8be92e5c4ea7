/*
 * Captures AliNumSDKConfig as a TypeToken type argument so Gson gets the target type.
 */
package com.bratetia.module.oauth.alinumber.function;

import com.google.gson.reflect.TypeToken;

public final class AliNumSDKConfigTypeToken extends TypeToken<AliNumSDKConfig> {
}
