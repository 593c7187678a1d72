package jp.garrator.android.pairs.download_resource.database

import androidx.room.RoomDatabase
import unnamed.ResourceDao

/**
 * Room database exposing only a ResourceDao, through getResourceDao.
 */
abstract class ResourceDatabase : RoomDatabase() {
    abstract fun getResourceDao(): ResourceDao
}
