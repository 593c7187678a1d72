/*
 * Implements PartnerRepository4 by sending each partner operation to an injected network client
 * and unwrapping the response into Partner.DetailPartner or a related value. Suspend methods
 * return Result and chain map and onSuccess, so a failed call skips both the unwrapping and any
 * local write. After a successful call, some methods write the result into partnerRepository or
 * communityRepository, so the local store changes only on success. Reactive methods hand back
 * Single or Completable instead. Private functions at the end hold the unwrapping steps that
 * the map calls share.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserBlockClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.api.client.UserFavoriteClient
import jp.garrator.android.pairs.infra.api.client.UserHideClient
import jp.garrator.android.pairs.infra.api.client.UserLikeClient
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSource
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSourceV1
import jp.garrator.android.pairs.infra.api.client.UserReadMarkClient

import unnamed.BlockResponse
import unnamed.Completable
import unnamed.CommunityRepository3
import unnamed.LegacyUserBlockClient
import unnamed.LegacyUserHideClient
import unnamed.LegacyUserLookClient
import unnamed.LikeIntentRequest
import unnamed.Single
import unnamed.PartnerRepository4
import unnamed.PartnerResponse
import unnamed.ServiceHolder
import unnamed.ServiceHolder2
import unnamed.ServiceHolder3
import unnamed.UserLikesFromPartners
import unnamed.UserListResponse
import unnamed.UserLookService
import kotlinx.coroutines.rx2.rxSingle

/**
 * All collaborators come through the constructor; each override uses only the one or two of them
 * it needs.
 */
class UserRepository
internal constructor(

    private val legacyUserClient: LegacyUserClient,
    private val userClient: UserClient,

    private val userLikeClient: UserLikeClient,

    private val legacyUserLookClient: LegacyUserLookClient,
    private val userLookClient: UserLookService,

    private val legacyUserBlockClient: LegacyUserBlockClient,
    private val userBlockClient: UserBlockClient,

    private val legacyUserHideClient: LegacyUserHideClient,
    private val userHideClient: UserHideClient,

    private val legacyUserFavoriteClient: ServiceHolder,
    private val userFavoriteClient: UserFavoriteClient,

    private val legacyUserMatchRemoteDataSourceV1: ServiceHolder2,
    private val userMatchRemoteDataSourceV1: UserMatchRemoteDataSourceV1,

    private val userMatchRemoteDataSource: UserMatchRemoteDataSource,

    private val legacyUserReadMarkClient: ServiceHolder3,
    private val userReadMarkClient: UserReadMarkClient,

    private val partnerRepository: PartnerRepository,

    private val communityRepository: CommunityRepository3,

    private val meRepository: MeRepository,
) : PartnerRepository4 {
    // Hands back the Completable from legacyUserClient.sendLike unchanged, so completion and
    // errors come straight from that client; a null likeType is passed through as is.
    override fun observePartnerDetail(
        userId: String,
        likeSource: String,
        likeType: String?
    ): Completable = legacyUserClient.sendLike(userId, likeSource, likeType)

    // Each emission of the profile sample is mapped through extractPartnerList, so subscribers get
    // the detail partners rather than the raw UserListResponse.
    override fun fetchPartners(count: Int): Single<List<Partner.DetailPartner>> =
        legacyUserClient
            .fetchProfileSample(count)
            .map(::extractPartnerList)

    // A failed fetch stays a failure; on success only the response's detailPartner is kept, and
    // nothing is written to partnerRepository.
    override suspend fun fetchPartnerDetail(userId: String): Result<Partner.DetailPartner> =
        userClient.fetchPartner(userId).map { it.detailPartner }

    // The read mark response is unwrapped to its user's detailPartner, and the result is returned
    // without any local write.
    override suspend fun fetchPartnerProfile(userId: String): Result<Partner.DetailPartner> =
        userReadMarkClient
            .postUserReadMark(userId)
            .map { it.user?.detailPartner!! }

    // The client's Result is returned as is, so the SummaryPartner comes directly from the
    // favorite client.
    override suspend fun fetchPartnerSummary(userId: String): Result<CategorizedRoomListProvider.FavoriteContent> =
        userFavoriteClient.addFavorite(userId)

    // actionSource is passed by name to look, and each BlockResponse emitted is reduced to its
    // user's detailPartner.
    override fun observePartner(
        userLookPartnerID: String,
        message: String,
        actionSource: ActionSource,
    ): Single<Partner.DetailPartner> =
        legacyUserLookClient
            .look(userLookPartnerID, message, actionSource = actionSource)
            .map(::extractPartnerDetailFromResponse)

    // The remote call takes no id; userId only filters the returned users. A response is dropped
    // when its user id differs or is null, and dropped again when no usable image exists. For
    // example, three users where only one matches and it has a Main image but no
    // CommittedOptionMain image give one picture with that Main image url. The sequence is lazy
    // until toList.
    override suspend fun fetchTopMatchingPictures(
        userId: String,
    ): Result<List<TopMatchingPartnerProfilePicture>> =
        userMatchRemoteDataSource
            .fetchTopMatchingPartnersProfilePictures()
            .map { response ->
                response.users
                    .asSequence()
                    .filter { matchesPartnerId(userId, it) }
                    .mapNotNull(::extractPartnerDetail)
                    .mapNotNull(::toTopMatchingProfilePicture)
                    .toList()
            }

    override suspend fun blockPartner(userId: String): Result<Unit> = userMatchRemoteDataSourceV1.read(userId)

    // Only after a successful hide is the returned partner written through
    // partnerRepository.updatePartner; on failure the store is untouched and the failure is
    // returned.
    override suspend fun fetchPartnerByUserId(id: CoreUserType.ID): Result<Partner.DetailPartner> =
        userHideClient
            .hide(id)
            .map { it.user.detailPartner }
            .onSuccess { partnerRepository.updatePartner(it) }

    override suspend fun reportPartner(userId: String): Result<Unit> =
        userMatchRemoteDataSource.hidePartnerMessage(userId)

    // Same shape as hidePartner: the blocked partner is written to partnerRepository only when the
    // block call succeeds.
    override suspend fun fetchPartnerByCoreUserId(id: CoreUserType.ID): Result<Partner.DetailPartner> =
        userBlockClient
            .block(id)
            .map { it.user.detailPartner }
            .onSuccess { partnerRepository.updatePartner(it) }

    // The third argument to the client is always true; on success the communities are saved
    // through communityRepository.saveAll, and the same list is returned.
    override suspend fun fetchCommunities(
        userId: String,
        categoryGroupId: String,
        page: Int
    ): Result<List<Community>> =
        userClient
            .fetchUserCommunitiesInCategoryGroup(userId, categoryGroupId, true, page)
            .onSuccess { communityRepository.saveAll(it) }

    override suspend fun clearPartnerCache(): Result<Unit> =
        userMatchRemoteDataSource.hideAdviserMessage()

    override suspend fun unlikePartner(userId: String): Result<Unit> = userLikeClient.nope(userId)

    // Removing a favorite calls cancelFavorite on the favorite client.
    override suspend fun dismissPartner(userId: String): Result<Unit> = userFavoriteClient.cancelFavorite(userId)

    // runCatching turns an exception from either getOrThrow, or from saving, into a failed Result,
    // so a failure reloading the current user ends the call before likes are fetched.
    override suspend fun fetchPartnerPage(size: Int, page: Int): Result<UserLikesFromPartners> =
        runCatching {
            // reloadMe runs on every call, and its isFemale flag is sent with the likes request.
            val isFemale = meRepository.reloadMe().getOrThrow().isFemale
            userLikeClient
                .fetchUserLikeFromPartnerForSwipe(page, size, isFemale)
                .getOrThrow()
                .let { response ->
                    // Only partners whose account is still active are kept
                    val partners = response.instances
                        .map { it.user.detailPartner }
                        .filter { it.accountStatus }
                    // totalCount comes from the response, not from the filtered list. With 10
                    // users of which 2 are inactive, partners holds 8 while totalCount stays 10.
                    // Only those 8 are passed to savePartners.
                    UserLikesFromPartners(
                        partners,
                        response.total.toUInt()
                    )
                }.also { partnerRepository.savePartners(it.partners.filterNotNull()) }
        }

    // Inside the rxSingle block, getOrThrow rethrows a failed Result, so the error leaves through
    // the block rather than as a Result value.
    override fun sendLikeIntents(
        userLikePartnerID: String,
        message: String,
        likeIntents: List<LikeIntent>,
        actionSource: ActionSource,
        searchGroupingSectionId: String?
    ): Single<Partner.DetailPartner> =
        rxSingle {
            userLikeClient
                .run {
                    // Each LikeIntent becomes a LikeIntentRequest in the same order; an empty
                    // likeIntents list sends an empty list.
                    likeIntents
                        .map { LikeIntentRequest.from(it) }
                        .let {
                            // like is resolved on userLikeClient through the run receiver.
                            like(userLikePartnerID, message, it, actionSource, searchGroupingSectionId)
                        }
                }
                .getOrThrow()
        }
}

/**
 * Yields null when the response has no user, so mapNotNull drops that entry.
 */
private fun extractPartnerDetail(
    responseUser: PartnerResponse
) =
    responseUser.user?.detailPartner

// Prefers the committed option main image and falls back to the main image
private fun toTopMatchingProfilePicture(
    user: Partner.DetailPartner,
): TopMatchingPartnerProfilePicture? =
    (user.imagesWithoutPlaceHolder
        .firstOrNull { img ->
            img.imageType == ImageType.CommittedOptionMain
        }
        ?: user.imagesWithoutPlaceHolder
            .firstOrNull { img -> img.imageType == ImageType.Main })
        ?.let { img ->
            TopMatchingPartnerProfilePicture(
                id = user.id,
                imageUrl = img.url,
            )
        }

/**
 * Every user in the list is mapped, with no filtering by account status.
 */
private fun extractPartnerList(response: UserListResponse): List<Partner.DetailPartner> =
    response.partnerDetails

/**
 * Used for the look response, which arrives typed as BlockResponse.
 */
private fun extractPartnerDetailFromResponse(it: BlockResponse): Partner.DetailPartner =
    it.user.detailPartner

/**
 * s is the wanted id; a response with a null user never matches, because null never equals a
 * non-null String.
 */
private fun matchesPartnerId(s: String, it: PartnerResponse) =
    it.user?.id == s
