package com.bratetia.library.storage.room

class GlobalDataStore(private val dao: GlobalDataDao) {


    /**
     * 保存全局数据
     * @param entity 全局数据
     */
    suspend fun saveGlobalData(entity: GlobalDataEntity) {
        dao.insert(entity)
    }

    /**
     * 删除全局数据
     * @param key 全局数据键
     * @param isSessionData 是否为会话数据
     */
    suspend fun deleteGlobalData(key: String, isSessionData: Boolean = false): Int? {
        // The flag defaults to false, so a plain call deletes local data only; the returned count
        // is whatever the DAO reports.
        return if (isSessionData) {
            dao.deleteSessionByKey(key)
        } else {
            dao.deleteNonSessionByKey(key)
        }
    }


    /**
     * 清除会话数据
     */
    suspend fun clearSessionData() {
        dao.deleteSession()
    }

    /**
     * 更新全局数据
     * @param entity 全局数据
     */
    suspend fun updateGlobalData(entity: GlobalDataEntity): Int? {
        return dao.update(entity)
    }

    /**
     * 查询全局数据
     * @param key 全局数据键
     * @param isSessionData 是否为会话数据
     */
    suspend fun queryGlobalData(key: String, isSessionData: Boolean): GlobalDataEntity? {
        // The DAO query takes the session flag as an integer, 1 for session data and 0 for local
        // data.
        val intSessionData = if (isSessionData) 1 else 0
        return dao.getByKeyAndSession(key, intSessionData)
    }

    /**
     * 清除所有数据
     */
    suspend fun clearAllData() {
        dao.deleteAll()
    }

    /**
     * 清除本地配置数据
     */
    suspend fun clearLocalData() {
        dao.deleteNonSession()
    }


}
