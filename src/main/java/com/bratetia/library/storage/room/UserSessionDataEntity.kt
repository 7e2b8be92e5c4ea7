/*
 * Maps one row of the Room table bratetia_global_session_cache; it has the local entity's columns
 * except uid, with updateTime stored in the column update_time.
 */
package com.bratetia.library.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户会话数据, scope 为可读取的域名列表(JSON 数组)
 */
@Entity(tableName = "bratetia_global_session_cache")
class UserSessionDataEntity {
    /**
     * Null until Room assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var key: String? = null
    var host: String? = null
    var value: String? = null
    var scope: String? = null
    @ColumnInfo(name = "update_time")
    var updateTime: Long = 0

    override fun toString() = "UserSessionDataEntity(id=$id, key=$key, host=$host, value=$value, scope=$scope, updateTime=$updateTime)"
}
