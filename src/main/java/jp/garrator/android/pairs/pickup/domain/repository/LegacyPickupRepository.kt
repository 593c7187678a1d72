/*
 * Keeps the free pickup state in an in-memory store that the other methods read, observe and edit.
 * A remote fetch saves every partner to the partner store, but only partners with no prior
 * interaction go into the stored ConnectionInfo. Partner observers look up contents again whenever
 * that info changes.
 */
package jp.garrator.android.pairs.pickup.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.Target
import jp.garrator.android.pairs.pickup.data.remote.FreePickupRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import unnamed.ConnectionInfo
import unnamed.InfoStore
import unnamed.NtpClockRepository
import unnamed.PartnerDataSource

class LegacyPickupRepository(
  private val freePickupRemoteDataSource: FreePickupRemoteDataSource,
  private val partnerRepository: PartnerDataSource,
  private val memoryDataSource: InfoStore,
  private val preference: SessionVolatilePreferenceType,
  private val clockRepository: NtpClockRepository,
) {

  /**
   * The new count comes from the passed info, not the stored one, so a count of 3 is written as 2.
   */
  fun decrementRemainingFreeCount(info: ConnectionInfo) {
    memoryDataSource.update(info.copy(remainingFreeCount = info.remainingFreeCount - 1))
  }

  fun observePickupInfo(): Flow<ConnectionInfo> {
    return memoryDataSource.observe()
  }

  suspend fun fetchPickupPartners(): Result<ConnectionInfo> {
    // A failed fetch or store call becomes a failed Result, and the info is then left unchanged.
    return runCatching {
      val response = freePickupRemoteDataSource.getFreePickup().getOrThrow()
      val partners = response.partners.map { it.toDetailPartner() }
      // A partner stays a candidate only if none of these flags is set.
      val remainingPartners = partners.filter {
        it.state.likeFromMe.not() &&
          it.state.likeFromPartner.not() &&
          it.state.hide.not() &&
          it.state.block.not() &&
          it.state.match.not() &&
          it.state.matchShotDate.not() &&
          it.state.isBanned().not()
      }

      val info = ConnectionInfo(
        partnerIds = remainingPartners.map { ID(it.id) },
        remainingFreeCount = response.remainingFreeCount,
        expiredAt = response.expiredAt,
      )
      // Partners are saved before the info is published, so ids in the new info already have
      // partner data when observers look them up.
      partnerRepository.savePartners(partners)
      memoryDataSource.update(info)

      return@runCatching info
    }
  }

  suspend fun getPickupInfo(): ConnectionInfo? {
    return memoryDataSource.first()
  }

  fun observePickupPartners(): Flow<List<PartnerContent>> {
    return memoryDataSource
      .observe()
      .flatMapLatest { info -> partnerRepository.observePartnerContents(info.partnerIds) }
  }

  suspend fun saveRemainingPartners(partnerIds: List<ID>) {
    // With no cached info, nothing is written.
    val cache = getPickupInfo() ?: return
    memoryDataSource.update(cache.copy(partnerIds = partnerIds))
  }

  suspend fun markStartScreenSeen() {
    preference[Target.HaveSeenDuxPickupStartScreen] = true
  }

  suspend fun savePickupShownTime() {
    preference[Target.PickupShownUnixTime] = clockRepository.unixTime()
  }
}
