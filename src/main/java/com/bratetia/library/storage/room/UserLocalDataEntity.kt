/*
 * Maps one row of the Room table bratetia_global_local_cache; unlike the session entity it also
 * carries a uid, and updateTime is stored in the column update_time.
 */
package com.bratetia.library.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户本地数据, scope 为可读取的域名列表(JSON 数组)
 */
@Entity(tableName = "bratetia_global_local_cache")
class UserLocalDataEntity {
    /**
     * Left null, Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var key: String? = null
    var host: String? = null
    var value: String? = null
    var scope: String? = null
    var uid: String? = null
    @ColumnInfo(name = "update_time")
    var updateTime: Long = 0

    override fun toString() = "UserLocalDataEntity(id=$id, key=$key, host=$host, value=$value, scope=$scope, uid=$uid, updateTime=$updateTime)"
}
