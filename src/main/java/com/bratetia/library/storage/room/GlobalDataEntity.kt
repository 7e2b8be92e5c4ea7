package com.bratetia.library.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 全局数据, session 为 1 时是会话数据, 0 时是本地数据
 */
@Entity(tableName = "bratetia_key_value_cache")
class GlobalDataEntity {
    /**
     * A null id binds as NULL on insert, so SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var key: String? = null
    var value: String? = null
    @ColumnInfo(name = "is_session")
    var session: Int = 0
    @ColumnInfo(name = "update_time")
    var updateTime: Long = 0

    override fun toString() = "GlobalDataEntity(id=$id, key=$key, value=$value, session=$session, updateTime=$updateTime)"
}
