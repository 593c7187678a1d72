/*
 * Keeps partner profiles in an in-memory store and offers them as flows and as Result-returning
 * suspend calls. Every model is joined with the master profile through withMaster before it is
 * stored. Reads go through getPartnerContent, which serves the cached entry and fetches over the
 * network only on a miss. Community lists met along the way are saved to the community repository
 * as a side effect. The Rx entry points bridge into suspend code with runBlocking, so they block
 * whichever thread runs their success callbacks.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.user.PartnerMemoryDataSource

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import unnamed.ApiResponse2
import unnamed.CommunityRepository
import unnamed.ContentResult
import unnamed.DispatcherProvider
import unnamed.FlowSource2
import unnamed.PartnerDataSource
import unnamed.RxSingle
import unnamed.SearchConditionRepository

class PartnerRepository internal constructor(
    private val legacyUserClient: LegacyUserClient,
    internal val userClient: UserClient,
    private val memoryDataSource: PartnerMemoryDataSource,
    internal val masterRepository: MasterRepository,
    private val searchConditionRepository: SearchConditionRepository,
    internal val communityRepository: CommunityRepository,
) : PartnerDataSource {
    // The result of the update is deliberately not checked.
    override suspend fun savePartners(list: List<Partner>) {
        // Each legacy Partner is converted first, so that one master fetch in updatePartners
        // covers the whole list.
        val models = list.map { PartnerModel.from(it) }
        updatePartners(models)
    }

    override suspend fun savePartnerModel(partner: PartnerModel) {
        // This goes through updatePartner so the stored model carries master data, like every
        // other write.
        updatePartner(partner)
    }

    override fun observePartnerStatus(partnerId: CoreUserType.ID): FlowSource2<ContentResult> =
        combine(
            observePartnerContent(partnerId),
            searchConditionRepository.observeSearchCondition(),
        ) { content, searchCondition ->
            buildContentResult(content, searchCondition)
        }

    override fun observePartnerContent(partnerId: CoreUserType.ID): FlowSource2<PartnerContent> =
        memoryDataSource.observePartner(partnerId)

    override suspend fun deletePartner(partnerId: CoreUserType.ID): Result<Unit> = runCatching {
        // Loading the content first makes sure the partner is cached, with a network fetch if
        // needed, before the similar list is attached. Any failure in the chain throws, so
        // runCatching returns it and memory is left unchanged.
        val content = fetchPartnerContent(partnerId).getOrThrow()
        val profile = masterRepository.fetchProfile().getOrThrow()
        val similarUsers = userClient.getSimilarPartners(partnerId.value).getOrThrow()
        // Each similar user gets the same master profile as the partner itself.
        val partners = similarUsers.map {
            PartnerModel.from(it).withMaster(profile)
        }
        val partner = content.partner
        // The similar list is stored against the cached partner entry, not against partnerId
        // alone.
        memoryDataSource.putPartnerWithSimilar(partner, partners)
    }

    override fun observeCommunities(partnerId: String): RxSingle<List<Community>> {
        return legacyUserClient.fetchCommunities(partnerId)
    }

    override fun observePartnerContents(partnerIds: List<CoreUserType.ID>): FlowSource2<List<PartnerContent>> =
        memoryDataSource.observePartners(partnerIds)

    override suspend fun updatePartnerRating(
        partnerId: CoreUserType.ID,
        photoIndex: Int,
    ): Result<Unit> = fetchPartnerContent(partnerId)
        .map {
            // If the partner cannot be loaded, map never runs and the failure is returned with no
            // index change.
            val partner = it.partner
            memoryDataSource.setImageIndex(partner, photoIndex)
        }

    override suspend fun fetchDetailPartner(
        partnerId: CoreUserType.ID,
    ): Result<Partner.DetailPartner> = fetchPartnerContent(partnerId)
        .map {
            // This may trigger a network fetch through getPartnerContent on a cache miss.
            it.detailPartner
        }


    override suspend fun fetchCommunities(userId: String): Result<List<Community>> =
        userClient.fetchUserCommunities(userId)

    override suspend fun updatePartner(partner: Partner) {
        val model = PartnerModel.from(partner)
        updatePartner(model)
    }

    // Served from memory; fetched and stored first when not cached yet.
    override suspend fun fetchPartnerContent(partnerId: CoreUserType.ID): Result<PartnerContent> =
        runCatching {
            // This is the only read path that can fall back to the network. Most other methods
            // reach it through getPartnerContent.
            val partner = memoryDataSource.getPartner(partnerId)
            partner ?: run {
                val content = unlinkPartner(partnerId)
                // This rethrows a fetch failure so that runCatching returns it.
                content.getOrThrow()
                // If the store still has no entry after the put, this throws
                // IllegalArgumentException, which also becomes a failed Result.
                requireNotNull(memoryDataSource.getPartner(partnerId))
            }
        }

    /**
     * Unlike getDetailPartner, this always refetches, even when the partner is cached.
     */
    override suspend fun refreshDetailPartner(
        partnerId: CoreUserType.ID,
    ): Result<Partner.DetailPartner> = withContext(DispatcherProvider.background()) {
        unlinkPartner(partnerId)
            .mapCatching {
                // The read back now hits the freshly stored entry. mapCatching turns any read
                // error into a failure rather than throwing.
                fetchDetailPartner(partnerId).getOrThrow()
            }
    }

    override suspend fun refreshPartnerContent(
        partnerId: CoreUserType.ID,
        isIncludeFavorite: Boolean
    ): Result<PartnerContent> = fetchPartnerContent(partnerId)
        .map {
            val partner = it.partner
            // The Result carries whatever PartnerContent memoryDataSource.updateFavorite returns
            // for the cached partner.
            memoryDataSource.updateFavorite(
                model = partner,
                isFavorite = isIncludeFavorite
            )
        }

    /**
     * Two requests are zipped. The profile's own communities are saved as soon as the profile
     * arrives. The detail partner's communities are then replaced by the separately fetched list,
     * and the merged result is stored in memory.
     */
    override fun observeDetailPartner(partnerId: String): RxSingle<Partner.DetailPartner> =
        RxSingle.zip(
            legacyUserClient.fetchUserProfile(partnerId)
                .doOnSuccess {
                    launchDetailPartnerFetch(it)
                }.map {
                    it.detailPartner
                },
            legacyUserClient.fetchCommunities(partnerId),
        ) { detailPartner, labels ->
            detailPartner.copy(
                communities = labels,
            )
        }
            .doOnSuccess {
                saveDetailPartner(it)
            }

    /**
     * This refreshes the cache unconditionally and returns no content. updateAndGetPartnerContent
     * below returns the stored content instead.
     */
    override suspend fun unlinkPartner(partnerId: CoreUserType.ID): Result<Unit> = runCatching {
        val partner = fetchPartnerModel(partnerId)
            .getOrThrow()
        memoryDataSource.putPartner(partner)
    }

    override suspend fun loadPartnerContent(id: CoreUserType.ID): Result<PartnerContent> =
        runCatching {
            val partner = fetchPartnerModel(id)
                .getOrThrow()
            // This uses updatePartner, not putPartner, and its Result is unwrapped so that a store
            // failure also fails the call.
            memoryDataSource.updatePartner(partner)
                .getOrThrow()
        }

    /**
     * The models are already PartnerModel, so no conversion is needed. Master data is applied in
     * updatePartners.
     */
    override suspend fun saveAllPartnerModels(models: List<PartnerModel>) {
        updatePartners(models)
    }

    // Blocks the calling Rx thread until the communities are stored.
    private fun launchDetailPartnerFetch(profile: ApiResponse2) = runBlocking {
        SaveReactiveCommunities(this@PartnerRepository, profile)()
    }

    private suspend fun fetchPartnerModel(id: CoreUserType.ID): Result<PartnerModel> =
        runCatching {
            // Profile, communities and master data are loaded in parallel.
            val (profile, communities, partnerProfile) = coroutineScope {
                val profileDeferred = async { fetchPartnerResponse(this@PartnerRepository, id) }
                val labelsDeferred = async { FetchPartnerCommunities(this@PartnerRepository, id)() }
                val masterDeferred = async { FetchPartnerMaster(this@PartnerRepository)() }
                val profile = profileDeferred.await()
                val labels = labelsDeferred.await()
                val masterProfile = masterDeferred.await()
                Triple(profile, labels, masterProfile)
            }
            // Three community sources are saved, one after another: the profile's pinned list, the
            // ones inside image attachments, and the separately fetched list.
            SaveReactiveCommunities(this, profile)()
            communityRepository.saveAll(communities)

            // The model is built from the profile alone. The fetched community list is only passed
            // to saveAll.
            PartnerModel.from(profile.detailPartner).withMaster(partnerProfile)
        }

    private suspend fun updatePartner(partner: PartnerModel): Result<Unit> = runCatching {
        // Every single write fetches the master profile. If that fetch fails, nothing is stored
        // and the failure is returned.
        val profile = masterRepository.fetchProfile().getOrThrow()
        val partnerModel = partner.withMaster(profile)
        memoryDataSource.putPartner(partnerModel)
    }

    private suspend fun updatePartners(list: List<PartnerModel>): Result<Unit> = runCatching {
        // One master fetch serves the whole batch, and an empty list still triggers that fetch.
        val profile = masterRepository.fetchProfile().getOrThrow()
        val partnerModels = list.map { partner -> partner.withMaster(profile) }
        memoryDataSource.putPartners(partnerModels)
    }

    // Blocks the calling Rx thread until the partner is stored.
    private fun saveDetailPartner(detailPartner: Partner.DetailPartner) = runBlocking {
        // Because the detail partner goes through updatePartner, it gets master data applied like
        // every other write.
        updatePartner(PartnerModel.from(detailPartner))
    }
}
