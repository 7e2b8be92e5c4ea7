package com.bratetia.library.storage.room

class UserSessionDataStore(private val dao: UserSessionDataDao ) {
    /**
     * 保存用户会话数据
     * @param entity 用户会话数据
     */
    suspend fun saveUserSessionData(entity: UserSessionDataEntity) {
        dao.saveUserSessionData(entity)
    }

    /**
     * 删除用户会话数据
     * @param key 用户会话数据键
     * @param host 宿主app包名
     */
    suspend fun deleteUserSessionData(key: String, host: String?) {
        // A null host becomes an empty string, the same mapping the query below uses, so both send
        // the same value for a missing host.
        dao.deleteUserSessionData(key, host ?: "")
    }

    /**
     * 清除用户会话数据
     */
    suspend fun clearUserSessionData() {
        dao.clearUserSessionData()
    }

    /**
     * 查询用户会话数据
     * @param key 用户会话数据键
     * @param host 宿主app包名
     */
    suspend fun queryUserSessionData(key: String, host: String?) = dao.queryUserSessionData(key, host ?: "")

}
