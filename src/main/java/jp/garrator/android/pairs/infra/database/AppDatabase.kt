/*
 * Declares the main app's Room database as an abstract class whose abstract methods each return
 * one DAO or data source. A concrete subclass must supply every body, and callers reach each table
 * accessor only through these methods.
 */
package jp.garrator.android.pairs.infra.database

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.infra.dao.DesiredProfileMasterDao
import jp.garrator.android.pairs.infra.dao.GroupTalkMasterDao
import jp.garrator.android.pairs.infra.dao.IcChipVerificationMasterDao
import jp.garrator.android.pairs.infra.dao.ProfileMasterDao
import jp.garrator.android.pairs.infra.dao.SearchConditionMasterDao
import jp.garrator.android.pairs.infra.dao.UserRatingMasterDao

import unnamed.DraftMessageDao
import unnamed.MeDao
import unnamed.ShotDateMasterSource

/**
 * Nine accessors, including meDao, draftMessageDao and shotDateMasterSource; adding one here
 * obliges every subclass to implement it.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun profileMasterDao(): ProfileMasterDao

    abstract fun desiredProfileMasterDao(): DesiredProfileMasterDao

    abstract fun searchConditionMasterDao(): SearchConditionMasterDao

    abstract fun userRatingMasterDao(): UserRatingMasterDao

    abstract fun icChipVerificationMasterDao(): IcChipVerificationMasterDao

    abstract fun meDao(): MeDao

    abstract fun shotDateMasterSource(): ShotDateMasterSource

    abstract fun groupTalkMasterDao(): GroupTalkMasterDao

    abstract fun draftMessageDao(): DraftMessageDao
}
