/*
 * Keeps key-value records in three scopes: global (split into persistent and session rows),
 * per-user persistent, and per-user session. Each scope has an in-memory LruCache in front of a
 * store. Reads check the cache first, then fall back to a blocking query on the IO dispatcher and
 * cache any non-null result; user reads also filter the record by its stored scope list. Writes
 * block to load any existing record, update its fields, cache it at once and save it in a launched
 * coroutine, so a read right after a write sees the cached value before the save completes.
 * Removals and clears run entirely in launched coroutines and return before they finish.
 */
package com.bratetia.library.storage.scope

import android.text.TextUtils
import android.util.LruCache
import com.bratetia.library.storage.room.GlobalDataEntity
import com.bratetia.library.storage.room.GlobalDataStore
import com.bratetia.library.storage.room.UserLocalDataEntity
import com.bratetia.library.storage.room.UserLocalDataStore
import com.bratetia.library.storage.room.UserSessionDataEntity
import com.bratetia.library.storage.room.UserSessionDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray

class DefScopeStorage(
    private val globalDataRepository: GlobalDataStore,
    private val userLocalDataRepository: UserLocalDataStore,
    private val userSessionDataRepository: UserSessionDataStore
) : IScopeStorage {
    /**
     * None of the caches override sizeOf, so LruCache counts entries and each cache holds up to
     * 1,048,576 records before evicting the least recently used.
     */
    private val sessionCache = LruCache<String, UserSessionDataEntity>(1024 * 1024)
    private val userLocalCache = LruCache<String, UserLocalDataEntity>(1024 * 1024)
    private val globalLocalCache = LruCache<String, GlobalDataEntity>(1024 * 1024)
    private val globalSessionCache = LruCache<String, GlobalDataEntity>(1024 * 1024)
    /**
     * Fallback uid for user-local reads, writes and removals when the caller passes a null or
     * empty uid; setUID restores it to "nobody" for a null or empty value, so it is never empty.
     */
    private var uid = "nobody"

    /**
     * Serialises a scope list for storage as a JSON array string, e.g. ["a.com","b.com"]; an
     * exception during conversion yields null.
     */
    private fun toJsonArray(data: List<String>?): String? {
        return try {
            return JSONArray(data).toString()
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Inverse of toJsonArray: returns the array elements as strings, or null when the text cannot
     * be parsed as a JSON array, which the scope checks treat like an unrestricted scope.
     */
    private fun parseScope(data: String?): List<String>? {
        return try {
            val arr = JSONArray(data)
            val list = mutableListOf<String>()
            for (index in 0 until arr.length()) {
                val host = arr.optString(index)
                list.add(host)
            }
            list
        } catch (ex: Exception) {
            null
        }
    }

    override fun clearAll() {
        // Launched without a dispatcher, so it runs on Dispatchers.Default and the caller returns
        // before the caches and stores are emptied.
        GlobalScope.launch {
            sessionCache.evictAll()
            userLocalCache.evictAll()
            globalLocalCache.evictAll()
            globalSessionCache.evictAll()
            userSessionDataRepository.clearUserSessionData()
            userLocalDataRepository.clearUserLocalData()
            globalDataRepository.clearSessionData()
            globalDataRepository.clearAllData()
            userLocalDataRepository.clearUserLocalData()
            userSessionDataRepository.clearUserSessionData()
        }
    }

    /**
     * 清空全局持久数据
     */
    override fun clearGlobalLocalData() {
        // Only the persistent global cache and rows are cleared; global session data is left in
        // place.
        GlobalScope.launch {
            globalLocalCache.evictAll()
            globalDataRepository.clearLocalData()
        }
    }

    /**
     * 清空全局会话数据
     */
    override fun clearGlobalSessionData() {
        GlobalScope.launch {
            globalSessionCache.evictAll()
            globalDataRepository.clearSessionData()
        }
    }

    /**
     * 清空用户持久数据
     */
    override fun clearUserLocalData() {
        GlobalScope.launch {
            userLocalCache.evictAll()
            userLocalDataRepository.clearUserLocalData()
        }
    }

    /**
     * 清空用户会话数据
     */
    override fun clearUserSessionData() {
        GlobalScope.launch {
            sessionCache.evictAll()
            userSessionDataRepository.clearUserSessionData()
        }
    }

    override fun getGlobalLocalData(key: String): GlobalDataEntity? {
        // A cache hit returns at once; on a miss the calling thread blocks until the IO query
        // finishes, and only non-null results are cached, so an absent key queries the store on
        // every call.
        var cache = globalLocalCache.get(key)
        if (cache != null) {
            return cache
        }
        cache = runBlocking {
            withContext(Dispatchers.IO) {
                val data = globalDataRepository.queryGlobalData(key, false)
                if (data != null) {
                    globalLocalCache.put(key, data)
                }
                return@withContext data
            }
        }
        return cache
    }

    override fun getGlobalSessionData(key: String): GlobalDataEntity? {
        var cache = globalSessionCache.get(key)
        if (cache != null) {
            return cache
        }
        // Same as getGlobalLocalData, but it reads rows queried with the session flag set and uses
        // the session cache.
        cache = runBlocking {
            withContext(Dispatchers.IO) {
                val data = globalDataRepository.queryGlobalData(key, true)
                if (data != null) {
                    globalSessionCache.put(key, data)
                }
                return@withContext data
            }
        }
        return cache
    }

    override fun getUID(): String {
        return uid
    }

    override fun getUserLocalData(
        key: String,
        host: String?,
        uid: String?,
        source: String?
    ): UserLocalDataEntity? {
        // An empty source falls back to host, so a record written by setUserLocalData under a host
        // is found by passing the same host with no source.
        var mSource = source
        if (mSource.isNullOrEmpty()) {
            mSource = host ?: ""
        }
        var mUid = uid
        if (mUid.isNullOrEmpty()) {
            mUid = this.uid
        }
        // Example: key "token", host "a.com", no source, no uid and current uid "nobody" give the
        // cache key "token_a.com_nobody", which matches the key setUserLocalData builds for the
        // same host.
        val cacheKey = key + "_" + mSource + "_" + mUid
        var data: UserLocalDataEntity? = userLocalCache.get(cacheKey)
        if (data == null) {
            data = runBlocking {
                withContext(Dispatchers.IO) {
                    userLocalDataRepository.queryUserLocalData(key, mSource, mUid)
                }
            }
        }
        // A record is returned only if its scope is null, unparsable or empty, lists the current
        // host, or was stored under a source equal to the host. For example, scope ["b.com"] with
        // host "a.com" and no source passes because source falls back to "a.com", while source
        // "b.com" with host "c.com" fails. The record is cached even when it fails the check.
        val hasScope = if (data != null) {
            val hostList = parseScope(data.scope)
            userLocalCache.put(cacheKey, data)
            "UserLocalData get:$data 作用域:$hostList, 当前域名$host"
            hostList == null || hostList.isEmpty() || hostList.contains(host) || TextUtils.equals(
                host,
                mSource
            )
        } else {
            null
        }
        if (hasScope == true) {
            return data
        }
        return null
    }

    override fun getUserSessionData(
        key: String,
        host: String?,
        source: String?
    ): UserSessionDataEntity? {
        var mSource = source
        if (mSource.isNullOrEmpty()) {
            mSource = host ?: ""
        }
        // Same lookup as getUserLocalData but without a uid, so session records are not separated
        // by user and are cached as key_source.
        val cacheKey = key + "_" + mSource
        var data: UserSessionDataEntity? = sessionCache.get(cacheKey)
        if (data == null) {
            data = runBlocking {
                withContext(Dispatchers.IO) {
                    userSessionDataRepository.queryUserSessionData(key, mSource)
                }
            }
        }
        val hasScope = if (data != null) {
            val hostList = parseScope(data.scope)
            sessionCache.put(cacheKey, data)
            "UserSessionData get:$data 作用域:$hostList, 当前域名$host"
            hostList == null || hostList.isEmpty() || hostList.contains(host) || TextUtils.equals(
                host,
                mSource
            )
        } else {
            null
        }
        if (hasScope == true) {
            return data
        }
        return null
    }

    override fun removeGlobalLocalData(key: String) {
        // Runs on the IO dispatcher; the cache entry is dropped before the row is deleted.
        GlobalScope.launch(Dispatchers.IO) {
            globalLocalCache.remove(key)
            globalDataRepository.deleteGlobalData(key, false)
        }
    }

    override fun removeGlobalSessionData(key: String) {
        GlobalScope.launch(Dispatchers.IO) {
            globalSessionCache.remove(key)
            globalDataRepository.deleteGlobalData(key, true)
        }
    }

    override fun removeUserLocalData(
        host: String?,
        uid: String?
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // The uid is resolved inside the coroutine, so it uses the current uid at the time the
            // coroutine runs, not at the time of the call.
            val mUid = if (uid.isNullOrEmpty()) this@DefScopeStorage.uid else uid
            val mHost = host ?: ""
            // Cache keys combine key, host and uid, so entries cannot be picked out by host and
            // uid alone; the whole user-local cache is evicted instead.
            userLocalCache.evictAll()
            if (mUid.isNotEmpty() || mHost.isNotEmpty()) {
                userLocalDataRepository.deleteUserLocalDataByHostUid(mHost, mUid)
            } else {
                userLocalDataRepository.clearUserLocalData()
            }
        }
    }

    override fun removeUserLocalData(key: String, host: String?, uid: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            val mUid = if (uid.isNullOrEmpty()) this@DefScopeStorage.uid else uid
            val mHost = host ?: ""
            // Rebuilds the same key_host_uid cache key that setUserLocalData uses; unlike the read
            // path, there is no source fallback here.
            userLocalCache.remove("${key}_${mHost}_$mUid")
            userLocalDataRepository.deleteUserLocalDataByKey(
                key,
                mHost,
                mUid
            )
        }
    }

    override fun removeUserSessionData(key: String, host: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            // A null host becomes an empty string in the cache key, while the store receives host
            // exactly as passed.
            val cacheKey = key + "_" + (host ?: "")
            sessionCache.remove(cacheKey)
            userSessionDataRepository.deleteUserSessionData(key, host)
        }
    }

    /**
     * 设置全局状态数据
     */
    override fun setGlobalLocalData(key: String, value: String?) {
        // Blocks to load the existing persistent row, or starts a new entity, so fields not set
        // below keep their stored values.
        val data = runBlocking {
            withContext(Dispatchers.IO) {
                globalDataRepository.queryGlobalData(key, false) ?: GlobalDataEntity()
            }
        }
        data.value = value
        data.key = key
        // session is 0 here and 1 in setGlobalSessionData, pairing with the false and true flag
        // used when querying.
        data.session = 0
        data.updateTime = System.currentTimeMillis()
        "GlobalLocalData set:$data"
        // The entity is cached before the save is launched, so reads see the new value even if the
        // save has not run yet; the save itself is not awaited.
        globalLocalCache.put(key, data)
        GlobalScope.launch(Dispatchers.IO) {
            globalDataRepository.saveGlobalData(data)
        }
    }

    /**
     * 设置全局会话数据
     */
    override fun setGlobalSessionData(key: String, value: String?) {
        val data = runBlocking {
            withContext(Dispatchers.IO) {
                globalDataRepository.queryGlobalData(key, true) ?: GlobalDataEntity()
            }
        }
        data.value = value
        data.key = key
        data.session = 1
        data.updateTime = System.currentTimeMillis()
        // As in setGlobalLocalData, the cache is updated before the save is launched.
        globalSessionCache.put(key, data)
        GlobalScope.launch(Dispatchers.IO) {
            globalDataRepository.saveGlobalData(data)
        }
    }

    override fun setUID(value: String?) {
        uid = if (value.isNullOrEmpty()) "nobody" else value
    }

    @Synchronized
    override fun setUserLocalData(
        key: String,
        value: String?,
        host: String?,
        uid: String?,
        scope: List<String>?
    ) {
        var mUid = uid
        if (mUid.isNullOrEmpty()) {
            mUid = this.uid
        }
        val mHost = host ?: ""
        val cacheKey = "${key}_${mHost}_$mUid"
        val data = runBlocking {
            withContext(Dispatchers.IO) {
                userLocalDataRepository.queryUserLocalData(
                    key,
                    mHost,
                    mUid
                ) ?: UserLocalDataEntity()
            }
        }
        data.key = key
        data.value = value
        // The host is stored as the record's source, which getUserLocalData queries by when no
        // explicit source is given.
        data.host = mHost
        // The scope is stored as a JSON array string and read back by parseScope during scope
        // checks in getUserLocalData.
        data.scope = toJsonArray(scope)
        data.uid = mUid
        data.updateTime = System.currentTimeMillis()
        "UserLocalData set:$data"
        userLocalCache.put(cacheKey, data)
        GlobalScope.launch(Dispatchers.IO) {
            userLocalDataRepository.saveUserLocalData(data)
        }
    }

    override fun setUserSessionData(
        key: String,
        value: String?,
        host: String?,
        scope: List<String>?
    ) {
        val mHost = host ?: ""
        val cacheKey = key + "_" + mHost
        val data = runBlocking {
            withContext(Dispatchers.IO) {
                // The query receives the nullable host, while the entity and the cache key use
                // mHost, with null turned into an empty string.
                userSessionDataRepository.queryUserSessionData(key, host) ?: UserSessionDataEntity()
            }
        }
        data.key = key
        data.value = value
        data.host = mHost
        // The stored scope is checked by getUserSessionData through parseScope in the same way as
        // for user-local data.
        data.scope = toJsonArray(scope)
        data.updateTime = System.currentTimeMillis()
        "UserSessionData set:$data"
        // As with the other setters, the cached entity becomes visible immediately and the save
        // runs later on the IO dispatcher.
        sessionCache.put(cacheKey, data)
        GlobalScope.launch(Dispatchers.IO) {
            userSessionDataRepository.saveUserSessionData(data)
        }
    }
}
