/*
 * Lazily builds and caches the Room database named hxmm_message_db, whose single entity is
 * MessageEntity at schema version 1.
 */
package com.bratetia.module.message.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [MessageEntity::class], version = 1, exportSchema = false)
abstract class MessageDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao

    companion object {
        @Volatile
        private var INSTANCE: MessageDatabase? = null

        fun getInstance(context: Context): MessageDatabase {
            // A cached instance is returned without locking; otherwise the database is built while
            // holding the companion's lock and stored in the volatile field.
            return INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    MessageDatabase::class.java,
                    "hxmm_message_db",
                ).build().also { INSTANCE = it }
            }
        }
    }
}
