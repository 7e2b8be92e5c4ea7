/*
 * Loads the asset dg-config-services once, decrypts it into a JSONObject, and serves sections of
 * it: dg_config for app credentials, app_config, and per-service objects. Each lookup tries a
 * snake_case key and then an alternate key. A missing section either throws
 * ConfigArgumentException or falls back to an empty value, depending on missingConfigStrategy. The
 * get operator builds an IDGConfigParser from one service's section. Everything depends on context
 * being set first, which DGConfigInitializer does.
 */
package com.bratetia.library.config

import android.app.Application
import org.json.JSONObject

object DGConfigServices {

    /**
     * Only ERROR changes behaviour here; IGNORE and WARN both fall back to empty objects, empty
     * strings or 0.
     */
    enum class DGMissingConfigStrategy {
        IGNORE,
        WARN,
        ERROR,
    }

    lateinit var context: Application

    /**
     * Set it before the first config access if a parse failure should throw, because the lazy
     * block reads it once and caches its result.
     */
    private var missingConfigStrategy: DGMissingConfigStrategy = DGMissingConfigStrategy.WARN

    @JvmStatic
    fun setDGMissingConfigStrategy(strategy: DGMissingConfigStrategy) {
        this.missingConfigStrategy = strategy
    }

    /**
     * A parse failure under IGNORE or WARN caches an empty JSONObject for the life of the process.
     * Under ERROR the exception escapes the lazy block, nothing is cached, and the next access
     * tries the asset again.
     */
    private val configLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        try {
            val configText = context.assets.open("dg-config-services").use {
                ConfigDecryptor.decryptConfig(it.readBytes())
            }
            // An empty decrypted text gives an empty object rather than a JSONException from the
            // constructor.
            if (configText.isEmpty()) JSONObject() else JSONObject(configText)
        } catch (e: Exception) {
            val message = "Assets file dg-config-services parse error: ${e.message}"
            when (missingConfigStrategy) {
                DGMissingConfigStrategy.ERROR -> throw ConfigArgumentException(message)
                else -> JSONObject()
            }
        }
    }

    @JvmStatic
    val config: JSONObject get() = configLazy

    @get:JvmStatic
    val appId: String get() {
        // Reads from the dg_config section, not the top level. For {"dg_config":{"appId":"x"}} the
        // app_id check fails, appId matches, and the result is "x".
        return if (this.config.dgConfig().has("app_id")) {
            this.config.dgConfig().optString("app_id")
        } else if (this.config.dgConfig().has("appId")) {
            this.config.dgConfig().optString("appId")
        } else {
            when (missingConfigStrategy) {
                DGMissingConfigStrategy.ERROR -> throw ConfigArgumentException(" missing `app_id or appId` config")
                else -> ""
            }
        }
    }

    @get:JvmStatic
    val appSecret: String get() {
        return if (this.config.dgConfig().has("app_secret")) {
            this.config.dgConfig().optString("app_secret")
        } else if (this.config.dgConfig().has("appSecret")) {
            this.config.dgConfig().optString("appSecret")
        } else {
            when (missingConfigStrategy) {
                DGMissingConfigStrategy.ERROR -> throw ConfigArgumentException(" missing `app_secret or appSecret` config")
                else -> ""
            }
        }
    }

    @get:JvmStatic
    val version: Int get() {
        // Unlike appId, the version is read from the top level, and a missing value gives 0 under
        // every strategy.
        return if (this.config.has("configuration_version")) {
            this.config.optInt("configuration_version")
        } else if (this.config.has("configurationVersion")) {
            this.config.optInt("configurationVersion")
        } else {
            0
        }
    }

    @JvmStatic
    fun getAppConfig(): JSONObject = config.optJSONObject("app_config") ?: config.optJSONObject(
        "app_config".replace("_", "")
    ) ?: run {
        val message =
            "File dg-config-services missing `${"app_config"}:{} or ${"app_config".replace("_", "")}:{}` config"
        when (missingConfigStrategy) {
            DGMissingConfigStrategy.ERROR -> throw ConfigArgumentException(message)
            else -> JSONObject()
        }
    }

    @JvmStatic
    fun getDGConfig(): JSONObject = config.optJSONObject("dg_config") ?: config.optJSONObject(
        "dg_config".replace("_", "")
    ) ?: run {
        val message =
            "File dg-config-services missing `${"dg_config"}:{} or ${"dg_config".replace("_", "")}:{}` config"
        when (missingConfigStrategy) {
            DGMissingConfigStrategy.ERROR -> throw ConfigArgumentException(message)
            else -> JSONObject()
        }
    }

    /**
     * These extensions ignore their receiver and always read the global config.
     */
    fun JSONObject.appConfig(): JSONObject = getAppConfig()

    fun JSONObject.dgConfig(): JSONObject = getDGConfig()

    fun JSONObject.version(): Int = version

    fun JSONObject.service(serviceName: String): JSONObject = getServiceConfig(serviceName)

    @JvmStatic
    fun getServiceConfig(serviceName: String): JSONObject {
        // A service is looked up under "services" first, then at the top level.
        val serviceConfig = config.optJSONObject("services")?.optJSONObject(serviceName)
            ?: config.optJSONObject(serviceName) // 非标准的情况下
        return if (serviceConfig != null) {
            // A missing status counts as 1, so the service is enabled. A status of 0 returns an
            // empty object even under ERROR.
            if (serviceConfig.optInt("status", 1) == 0) {
                // status 为 0 表示该服务已停用
                JSONObject()
            } else {
                serviceConfig
            }
        } else {
            val message = "File dg-config-services services object no include `$serviceName` config"
            when (missingConfigStrategy) {
                DGMissingConfigStrategy.ERROR -> throw ConfigArgumentException(message)
                else -> JSONObject()
            }
        }
    }

    @JvmStatic
    operator fun <T : IDGConfigParser<*>> get(key: String, clazz: Class<T>): T? {
        return try {
            val target = clazz.newInstance()
            target.parse(getServiceConfig(key))
            target
        } catch (e: java.lang.Exception) {
            null
        }
    }

}
