package com.bratetia.library.storage.scope

import com.bratetia.library.storage.room.GlobalDataEntity
import com.bratetia.library.storage.room.UserLocalDataEntity
import com.bratetia.library.storage.room.UserSessionDataEntity

/**
 * Storage is split into four scopes: global and per-user, each with a Local and a Session variant.
 * Getters declare InterruptedException, so Java callers must catch it. Getters may return null
 * instead of an entity. User Session calls take no uid, unlike user Local calls, so their uid
 * cannot be chosen per call. Removing user Session data takes no source. The two-argument
 * removeUserLocalData overload drops every key for the host and uid, not just one key.
 */
interface IScopeStorage {
    /**
     * 获取当前用户id
     */
    fun getUID(): String

    /**
     * 设置当前用户id
     * @param value 用户id
     */
    fun setUID(value: String?)

    /**
     * 获取全局Local数据
     * @param key 在不同scope下的key
     * @return 返回数据库对象
     */
    @Throws(InterruptedException::class)
    fun getGlobalLocalData(key: String): GlobalDataEntity?

    /**
     * 设置全局Local数据
     * @param key 在不同scope下的key
     * @param value 设置的值
     */
    fun setGlobalLocalData(
        key: String,
        value: String?
    )

    /**
     * 移除全局Local数据
     * @param key 在不同scope下的key
     */
    fun removeGlobalLocalData(key: String)

    /**
     * 清空全局Local数据
     */
    fun clearGlobalLocalData()

    /**
     * 获取全局Session数据
     * @param key 在不同scope下的key
     * @return 返回数据库对象
     */
    @Throws(InterruptedException::class)
    fun getGlobalSessionData(key: String): GlobalDataEntity?

    /**
     * 设置全局Session数据
     * @param key 在不同scope下的key
     * @param value 设置的值
     */
    fun setGlobalSessionData(key: String, value: String?)

    /**
     * 移除全局Session数据
     * @param key 在不同scope下的key
     */
    fun removeGlobalSessionData(key: String)

    /**
     * 清除全局Session数据
     */
    fun clearGlobalSessionData()

    /**
     * 获取用户Loacl数据
     * @param key 在不同scope下的key
     * @param host 域名， 不传默认为当前域名
     * @param uid 用户id，默认为当前用户id
     * @param source 权限命名空间，默认为客户端
     * @return 返回数据库对象
     */
    @Throws(InterruptedException::class)
    fun getUserLocalData(
        key: String,
        host: String?,
        uid: String?,
        source: String?
    ): UserLocalDataEntity?

    /**
     * 设置用户Loacl数据
     * @param key 在不同scope下的key
     * @param value 设置的值
     * @param host 域名， 不传默认为当前域名
     * @param uid 用户id，默认为当前用户id
     * @param scope 可读取数据的域名列表，为空时不限制
     */
    @Throws(InterruptedException::class)
    fun setUserLocalData(
        key: String,
        value: String?,
        host: String?,
        uid: String?,
        scope: List<String>?
    )

    /**
     * 移除用户Local数据
     * @param key 在不同scope下的key
     * @param host 域名， 不传默认为当前域名
     * @param uid 用户id，默认为当前用户id
     */
    fun removeUserLocalData(key: String, host: String?, uid: String?)

    /**
     * 移除域名下用户的所有Local数据
     * @param host 域名， 不传默认为当前域名
     * @param uid 用户id，默认为当前用户id
     */
    fun removeUserLocalData(host: String?, uid: String?)

    /**
     * 清空用户Local数据
     */
    fun clearUserLocalData()

    /**
     * 获取用户session数据
     * @param key 在不同scope下的key
     * @param host 域名， 不传默认为当前域名
     * @param source 权限命名空间，默认为客户端
     * @return 返回数据库对象
     */
    @Throws(InterruptedException::class)
    fun getUserSessionData(
        key: String,
        host: String?,
        source: String?
    ): UserSessionDataEntity?

    /**
     * 设置用户session数据
     * @param key 在不同scope下的key
     * @param value 设置的值
     * @param host 域名， 不传默认为当前域名
     * @param scope 可读取数据的域名列表，为空时不限制
     */
    @Throws(InterruptedException::class)
    fun setUserSessionData(
        key: String,
        value: String?,
        host: String?,
        scope: List<String>?
    )

    /**
     * 移除Session Session数据
     * @param key 在不同scope下的key
     * @param host 域名
     */
    fun removeUserSessionData(key: String, host: String?)

    /**
     * 清空Session Session数据
     */
    fun clearUserSessionData()

    /**
     * 清空所有
     */
    fun clearAll()

}
