/*
 * Declares the stamp Room database and its two DAO accessors, which StampDatabase_Impl implements
 * lazily.
 */
package jp.garrator.android.pairs.infra.database

import androidx.room.RoomDatabase

import unnamed.CommunityRepository2
import unnamed.ThemeItemSource

abstract class StampDatabase : RoomDatabase() {
    abstract fun stampDao(): CommunityRepository2

    abstract fun stampPackageDao(): ThemeItemSource
}
