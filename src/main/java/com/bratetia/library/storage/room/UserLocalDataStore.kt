package com.bratetia.library.storage.room

/**
 * 用户本地配置
 */
class UserLocalDataStore(private val dao: UserLocalDataDao) {
    /**
     * 保存用户本地配置
     * @param entity 用户本地配置
     */
    suspend fun saveUserLocalData(entity: UserLocalDataEntity) {
        dao.insert(entity)
    }

    /**
     * 根据key删除用户本地配置
     * @param key 用户本地配置key
     * @param host 宿主app标识
     * @param uid 用户id
     */
    suspend fun deleteUserLocalDataByKey(key: String, host: String?, uid: String?) {
        // A null host or uid is passed as an empty string, so the DAO never receives null here.
        dao.deleteByKeyHostUid(
            key,
            host ?: "",
            uid ?: ""
        )
    }

    /**
     * 根据host, uid删除用户本地配置
     * @param host 宿主app标识
     * @param uid 用户id
     */
    suspend fun deleteUserLocalDataByHostUid(host: String?, uid: String?) {
        // A null or empty host deletes by uid alone, passing uid as given; otherwise a null uid
        // becomes an empty string.
        if (host.isNullOrEmpty()) {
            dao.deleteByUid(uid)
        } else {
            dao.deleteByHostAndUid(host, uid ?: "")
        }
    }

    /**
     * 清空所有用户本地配置
     */
    suspend fun clearUserLocalData() {
        dao.deleteAll()
    }

    /**
     * 查询用户本地配置
     * @param key 用户本地配置key
     * @param host 宿主app标识
     * @param uid 用户id
     */
    suspend fun queryUserLocalData(key: String, host: String?, uid: String?) = dao.getByKeyHostUid(
        key,
        host,
        uid
    )
}
