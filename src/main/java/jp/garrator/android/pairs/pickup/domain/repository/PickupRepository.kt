/*
 * Fetches pickup partners from the remote source, keeps only those with no prior interaction,
 * saves their details through the partner source and publishes a Loaded state holding just their
 * IDs in the memory source. Observers turn those IDs back into partner content, and the splash
 * flow combines that state with stored splash settings to choose an initial splash, an update
 * splash or none. Until load succeeds, the free-count and size queries return zero, and
 * shownSplashForUpdate stores the time that the splash check later compares against.
 */
package jp.garrator.android.pairs.pickup.domain.repository

import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.pickup.data.remote.PickupRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import unnamed.NtpClockRepository
import unnamed.PartnerDataSource
import unnamed.PickupMemoryDataSource
import unnamed.PickupState
import unnamed.SyncState

class PickupRepository(
    private val remoteDataSource: PickupRemoteDataSource,
    private val memoryDataSource: PickupMemoryDataSource,
    private val partnerRepository: PartnerDataSource,
    private val clockRepository: NtpClockRepository,
    dataStoreRepository: DataStoreRepository,
) {
    private val dataStoreFlow = dataStoreRepository.pickupDataStore

    suspend fun load(): Result<Unit> {
        return runCatching {
            // Resetting to None first gives observers an empty partner list and a None splash
            // state while the reload runs.
            memoryDataSource.setState(PickupState.None)
            val response = remoteDataSource.getPickup().getOrElse {
                // Error is set before rethrowing, and runCatching then turns the exception into a
                // failed Result rather than letting it escape.
                memoryDataSource.setState(PickupState.Error)
                throw it
            }

            val details = response.partners
                .map { it.detailPartner }
                .filter { isPickupCandidate(it) }
            val ids = details.map { CoreUserType.ID(it.id) }

            // Partners are saved before Loaded is published, so the IDs in the new state already
            // have saved details when observers switch to them.
            partnerRepository.savePartners(details)
            memoryDataSource.setState(
                PickupState.Loaded(
                    freeCount = response.remainingFreeCount,
                    ids = ids,
                    expiredAt = response.expiredAt,
                ),
            )
        }
    }

    fun observePickupState(): Flow<PickupState> {
        return memoryDataSource.observeState()
    }

    fun observePickupPartners(): Flow<List<PartnerContent>> {
        // flatMapLatest drops the previous partner subscription on every state change, so only the
        // newest ID list is followed; any state other than Loaded yields an empty list.
        return memoryDataSource.observeState()
            .flatMapLatest { pickupState ->
                when (pickupState) {
                    is PickupState.Loaded -> {
                        partnerRepository.observePartnerContents(pickupState.ids)
                    }

                    else -> {
                        flowOf(emptyList())
                    }
                }
            }
    }

    fun observeSplashState(): Flow<SyncState> {
        return combineTuple(
            dataStoreFlow.data,
            memoryDataSource.observeState(),
        ).map { (settings, pickupState) ->
            val canUpdateData = settings.hasShownSplash
            val cacheDate = Instant.ofEpochMilli(settings.lastShownSplashAt)
            when (pickupState) {
                is PickupState.Loaded -> {
                    when {
                        // 無料いいねが0の場合は何もしない
                        pickupState.freeCount <= 0 -> {
                            SyncState.None
                        }

                        // 前回表示日時より有効期限が後、かつ前回表示日が今日でない場合
                        pickupState.expiredAt.isAfter(cacheDate) && cacheDate.atZone(ZoneId.systemDefault())
                            .toLocalDate() != LocalDate.now() -> {
                            // Example: free count 3, expiry tomorrow, last shown yesterday gives
                            // Update if hasShownSplash is true, else Initial; if it was last shown
                            // earlier today, the result is None. Both dates use the system default
                            // zone.
                            if (canUpdateData) {
                                SyncState.Update
                            } else {
                                SyncState.Initial
                            }
                        }

                        else -> {
                            SyncState.None
                        }
                    }
                }

                else -> {
                    SyncState.None
                }
            }
        }
    }

    suspend fun revivePartnerIfEligible(id: CoreUserType.ID) {
        // Returns silently when the lookup fails or the content has no partner model.
        val content = partnerRepository.loadPartnerContent(id).getOrNull() ?: return
        val model = content.partner
        // Here a null flag counts as not set (!= true), while isPickupCandidate reads non-null
        // booleans.
        if (model.isRevivable()) {
            memoryDataSource.revivePartner(id)
        }
    }

    fun hidePartners(ids: List<CoreUserType.ID>) {
        memoryDataSource.hidePartners(ids)
    }

    fun clearPickups() {
        memoryDataSource.clear()
    }

    suspend fun hasFreeLikeCount(): Boolean {
        val freeLikeCount = getRemainingFreeLikeCount()
        return freeLikeCount > 0
    }

    suspend fun getRemainingFreeLikeCount(): Int {
        val pickupState = memoryDataSource.getState()
        // With no state the count is 0, so hasFreeLikeCount is false until a state is stored.
        return (pickupState as? PickupState.Loaded)?.freeCount ?: 0
    }

    suspend fun shownSplashForUpdate() {
        // Both fields are set in one update, and lastShownSplashAt is read back in
        // observeSplashState as epoch milliseconds.
        dataStoreFlow.updateData {
            it.toBuilder()
                .setHasShownSplash(true)
                .setLastShownSplashAt(clockRepository.now().toInstant().toEpochMilli())
                .build()
        }
    }

    suspend fun getRemainingPartnerSize(): Int {
        // A null state is treated like None, so the size is 0 unless the state is Loaded.
        val pickupState = memoryDataSource.getState() ?: PickupState.None
        return if (pickupState is PickupState.Loaded) {
            pickupState.ids.size
        } else {
            0
        }
    }

    /**
     * A partner qualifies only if there is no like in either direction and they are not hidden,
     * blocked, matched, match-shot or banned.
     */
    private fun isPickupCandidate(partner: Partner.DetailPartner): Boolean {
        return !partner.state.likeFromMe &&
            !partner.state.likeFromPartner &&
            !partner.state.hide &&
            !partner.state.block &&
            !partner.state.match &&
            !partner.state.matchShotDate &&
            !partner.state.isBanned()
    }

    private fun PartnerModel.isRevivable(): Boolean {
        // The flags are the loaded detail's; a partner whose detail isn't loaded has none set.
        val state = detail?.state
        return state?.likeFromMe != true &&
            state?.likeFromPartner != true &&
            state?.hide != true &&
            state?.block != true &&
            state?.match != true &&
            state?.matchShotDate != true &&
            state?.isBanned() != true
    }
}
