/*
 * Keeps the app's master data in step across the remote source, the local DAOs and an in-memory
 * StateFlow cache. fetchProfile and profileStateFlow take a MatchingMaster from the remote source,
 * put it in cachedMaster, split its sections into the matching DAOs, and then record the update
 * time and the app version code in the session preference. syncProfile answers from the cache and
 * only falls back to fetchProfile on a miss, while refreshProfile rebuilds the cache from the
 * stored tables. The remaining members are thin reads or streams over the DAOs, the preference or
 * the remote source.
 */
package jp.garrator.android.pairs.infra.repository

import android.content.Context
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Comparator
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.infra.dao.DesiredProfileMasterDao
import jp.garrator.android.pairs.infra.dao.IcChipVerificationMasterDao
import jp.garrator.android.pairs.infra.dao.ProfileMasterDao
import jp.garrator.android.pairs.infra.dao.SearchConditionMasterDao
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.BuildConfigProvider
import unnamed.DateArea
import unnamed.DateSpotMaster
import unnamed.DesiredProfileMaster
import unnamed.FlowSource2
import unnamed.GroupTalkMaster
import unnamed.IcChipVerificationMaster
import unnamed.LongComparator
import unnamed.MasterRecord
import unnamed.MatchingMaster
import unnamed.ProfileRepository
import unnamed.SearchConditionMaster
import unnamed.ShotDateMaster
import unnamed.SelectionMasterDao
import unnamed.ShotDateMasterSource
import unnamed.UserRatingMaster
import unnamed.ViolationStateHolder
import io.reactivex.Single
import unnamed.parseZonedDateTime

/**
 * Implements ProfileRepository by pairing each MatchingMaster section with its own DAO, so each
 * section is stored and loaded on its own.
 */
class MasterRepository(
    private val appDatabase: AppDatabase,
    private val buildConfigProvider: BuildConfigProvider,
    private val remoteDataSource: MasterRemoteDataSource,
    private val preference: SessionVolatilePreferenceType,
    private val profileMasterDao: ProfileMasterDao,
    private val searchConditionMasterDao: SearchConditionMasterDao,
    private val desiredProfileMasterDao: DesiredProfileMasterDao,
    private val groupTalkMasterDao: ViolationStateHolder,
    private val userRatingMasterDao: SelectionMasterDao,
    private val shotDateMasterDao: ShotDateMasterSource,
    private val icChipVerificationMasterDao: IcChipVerificationMasterDao,
) : ProfileRepository {

    /**
     * Null until fetchProfile, refreshProfile or a profileStateFlow success stores a master;
     * syncProfile treats null as a cache miss.
     */
    private val cachedMaster = MutableStateFlow<MatchingMaster?>(null)

    override suspend fun clearCache() {
        // Clears the Room tables only; cachedMaster and the preference values are not touched
        // here.
        appDatabase.clearAllTables()
    }

    /**
     * Orders date areas by their sort value through LongComparator; getShotDateMasterData uses it
     * on the area list.
     */
    class ShotDateItemComparator : Comparator<DateArea> {
        override fun compare(o1: DateArea, o2: DateArea): Int {
            return LongComparator.compare(o1.sort.toLong(), o2.sort.toLong())
        }
    }

    /**
     * Same ordering as ShotDateItemComparator, applied to the date spot list.
     */
    class ShotDateRecordComparator : Comparator<DateSpotMaster> {
        override fun compare(o1: DateSpotMaster, o2: DateSpotMaster): Int {
            return LongComparator.compare(o1.sort.toLong(), o2.sort.toLong())
        }
    }

    /**
     * Each access builds a new chain on observeProfileMaster, and the handlers are chained in the
     * same order as fetchProfile: cache first, then every DAO section, then the preference stamps.
     */
    override val profileStateFlow: Single<MatchingMaster>
        get() = remoteDataSource.observeMaster()
            .doOnSuccess {
                cachedMaster.value = it
            }
            .doOnSuccess {
                searchConditionMasterDao.applySearchConditionMaster(it.searchCondition)
            }
            .doOnSuccess {
                profileMasterDao.saveMaster(it.profile)
            }
            .doOnSuccess {
                desiredProfileMasterDao.setItem(it.desireProfile)
            }
            .doOnSuccess {
                groupTalkMasterDao.setCurrent(it.groupTalk)
            }
            .doOnSuccess {
                userRatingMasterDao.insert(it.userRating)
            }
            .doOnSuccess {
                shotDateMasterDao.setShotDateMaster(it.shotDate)
            }
            .doOnSuccess {
                icChipVerificationMasterDao.setCurrent(it.icChipVerificationMaster)
            }
            .doOnSuccess {
                // Stored as an ISO offset string so fetchServerTime can parse it back
                // with its zone offset.
                preference.setValue(
                    SessionVolatilePreferenceType.Target.MasterLastUpdateDateTime,
                    ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                )
                // Records which build wrote the master; getVersionCode reads this value back.
                preference.setValue(
                    SessionVolatilePreferenceType.Target.MasterLastUpdateVersion,
                    buildConfigProvider.versionCode,
                )
            }

    /**
     * Read from the DAO on every access, not from cachedMaster.
     */
    override val residenceStates: List<ProfileResidenceStateMaster> get() = profileMasterDao.getResidenceStates()

    override val nameListFlow: Single<List<String>>
        get() = remoteDataSource.getPermissions()

    /**
     * マスターデータを取得します。
     */
    override suspend fun syncProfile(): Result<MatchingMaster> {
        // A cache hit returns without any network call; a miss goes through fetchProfile, whose failure
        // Result is returned unchanged.
        return cachedMaster.value?.let { Result.success(it) } ?: fetchProfile()
    }

    override suspend fun fetchProfile(): Result<MatchingMaster> {
        val result = remoteDataSource.getMaster()

        // On failure nothing is cached, no table is written and the stamps stay as they were.
        if (!result.isSuccess) {
            return result
        }

        // Cannot throw here, because failure was ruled out just above.
        val master = result.getOrThrow()

        // The cache is set before the DAO writes below, so syncProfile returns this master once this line
        // has run.
        cachedMaster.value = master

        searchConditionMasterDao.applySearchConditionMaster(master.searchCondition)
        profileMasterDao.saveMaster(master.profile)
        desiredProfileMasterDao.setItem(master.desireProfile)
        groupTalkMasterDao.setCurrent(master.groupTalk)
        userRatingMasterDao.insert(master.userRating)
        shotDateMasterDao.setShotDateMaster(master.shotDate)
        icChipVerificationMasterDao.setCurrent(master.icChipVerificationMaster)

        // The stamps are written only after all seven DAO saves have returned, so they follow the
        // last stored master.
        preference.updateValue(
            SessionVolatilePreferenceType.Target.MasterLastUpdateDateTime,
            ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        )

        preference.updateValue(
            SessionVolatilePreferenceType.Target.MasterLastUpdateVersion,
            buildConfigProvider.versionCode,
        )

        // Returns the remote result object itself, which holds the same master that was just
        // stored.
        return result
    }

    /**
     * Any exception from a DAO read becomes a failed Result; the cache is replaced only when all
     * seven reads finish.
     */
    override suspend fun refreshProfile(): Result<MatchingMaster> = runCatching { coroutineScope {
            val searchCondition = searchConditionMasterDao.toSearchConditionMaster()
            val profile = profileMasterDao.buildMaster()
            val desiredProfile = desiredProfileMasterDao.getItem()
            val status = groupTalkMasterDao.getCurrent()
            val settings = userRatingMasterDao.getMaster()
            val summary = shotDateMasterDao.getShotDateMaster()
            val version = icChipVerificationMasterDao.getCurrent()
            val master = MatchingMaster(profile, searchCondition, desiredProfile, status, settings, summary, version)
            cachedMaster.value = master
            master
        } }

    override suspend fun getVersionCode(context: Context): Int {
        // Returns 0 when no version has been stored yet. The context argument is not used.
        return preference.getValue(SessionVolatilePreferenceType.Target.MasterLastUpdateVersion, 0)
    }

    override suspend fun fetchServerTime(context: Context): ZonedDateTime {
        // Falls back to the earliest representable time when no update has been stored yet.
        val default = Instant.ofEpochMilli(Long.MIN_VALUE).atZone(ZoneId.systemDefault())
        // The fallback is formatted with the same ISO formatter as the stored value, so both paths
        // go through parseZonedDateTime.
        val value = preference.getValue(SessionVolatilePreferenceType.Target.MasterLastUpdateDateTime, default.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        return value.parseZonedDateTime()
    }

    override suspend fun fetchSettings(): Result<MasterRecord> {
        // Passes the remote result through with no caching or storing.
        return remoteDataSource.getMasterStatus()
    }

    /**
     * Both lists are sorted again on every call, areas with ShotDateItemComparator and spots with
     * ShotDateRecordComparator.
     */
    override suspend fun fetchSummary(): ShotDateMaster {
        return ShotDateMaster(
            shotDateMasterDao.fetchDateAreaList().sortedWith(ShotDateItemComparator()),
            shotDateMasterDao.fetchDateSpotList().sortedWith(ShotDateRecordComparator()),
        )
    }

    /**
     * These streams come straight from the DAOs, so they follow the tables rather than
     * cachedMaster.
     */
    override val matchFlow: FlowSource2<IcChipVerificationMaster>
        get() = icChipVerificationMasterDao.getStateFlow()

    override val profileMasterFlow: FlowSource2<ProfileMaster>
        get() = profileMasterDao.observeMaster()

    override val statusFlow: FlowSource2<GroupTalkMaster>
        get() = groupTalkMasterDao.getStateFlow()
    override val detailFlow: FlowSource2<SearchConditionMaster>
        get() = searchConditionMasterDao.observeMaster()
    override val settingsFlow: FlowSource2<UserRatingMaster>
        get() = userRatingMasterDao.observeMaster()

    /**
     * Unlike the streams above, this is a plain method and not part of ProfileRepository.
     */
    fun observeDesiredProfile(): FlowSource2<DesiredProfileMaster> {
        return desiredProfileMasterDao.itemState
    }
}
