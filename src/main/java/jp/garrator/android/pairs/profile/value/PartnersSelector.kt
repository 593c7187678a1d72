/*
 * Turns a MultiplePartnerProfileSource into an RxJava stream of partner contents. loadPartners
 * asks the source whether it needs a repository. If it does, selectRepository maps the source's
 * variant to a coroutine Flow from one of the injected repositories, which is then bridged to an
 * Observable. If it does not, the source builds its list itself from the SessionStore.
 */
package jp.garrator.android.pairs.profile.value

import io.reactivex.Observable
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import unnamed.PartnerRepository2
import unnamed.SearchRepository

class PartnersSelector(
    private val sessionStore: StoreObservables,
    private val partnerRepository: PartnerRepository,
    private val searchNormalRepository: SearchRepository,
    private val visitorRepository: PartnerRepository2,
    private val communityUserRepository: CommunityUserRepository,
    private val realMindRepository: RealMindRepository
) {

    /**
     * This when expression has no else branch, so it must cover every source variant; a new
     * variant will not compile until it is placed in one of the branches.
     */
    private fun MultiplePartnerProfileSource.selectRepository(): Flow<List<PartnerContent>> {
        // CommunityDetail and Similar each chain two lookups with flatMapLatest, so a new id list
        // drops the previous contents query. For example, a target with similarPartners a and b
        // becomes ID(a) and ID(b), which are then observed together. The grouped variants given
        // MutableStateFlow(emptyList()) emit one empty list and nothing after it. The last group
        // observes only its own partnerId as a one-element list.
        return when (this) {
            is MultiplePartnerProfileSource.Grid.RealMindRecommend ->
                realMindRepository.partnerContents

            is MultiplePartnerProfileSource.Grid.SearchNormal ->
                searchNormalRepository.partnerContents

            is MultiplePartnerProfileSource.Grid.Visitor ->
                visitorRepository.partnersStream()

            is MultiplePartnerProfileSource.Grid.CommunityDetail -> communityUserRepository
                .listTaskIds(communityId)
                .flatMapLatest { users ->
                    partnerRepository
                        .observePartnerContents(users.map { ID(it) })
                }

            is MultiplePartnerProfileSource.Grid.Similar -> partnerRepository
                .observePartnerContent(ID(target.id))
                .map { content -> content.similarPartners.map { ID(it.id) } }
                .flatMapLatest { partnerRepository.observePartnerContents(it) }

            is MultiplePartnerProfileSource.Grid.Favorite,
            is MultiplePartnerProfileSource.Grid.SkippedRecommend,
            is MultiplePartnerProfileSource.Grid.Skipped,
            is MultiplePartnerProfileSource.Grid.LikeFromMe,
            is MultiplePartnerProfileSource.Grid.PhotoRequest,
            is MultiplePartnerProfileSource.Grid.BoostVisitor,
            is MultiplePartnerProfileSource.Profile.SampleProfile,
            ->
                MutableStateFlow(emptyList<PartnerContent>())

            is MultiplePartnerProfileSource.Grid.CommunityHoppingDetail,
            is MultiplePartnerProfileSource.Grid.GroupTalkWaiting,
            is MultiplePartnerProfileSource.Grid.GroupTalkRoomDetail,
            is MultiplePartnerProfileSource.Grid.GroupTalkOngoing,
            is MultiplePartnerProfileSource.Grid.GroupTalkApproach,
            is MultiplePartnerProfileSource.Grid.PromptSwipeDetail,
            is MultiplePartnerProfileSource.Card.Approach,
            is MultiplePartnerProfileSource.Card.Pickup,
            is MultiplePartnerProfileSource.Card.LegacyPickup,
            is MultiplePartnerProfileSource.Card.SearchGroupingCard,
            is MultiplePartnerProfileSource.Profile.Message,
            is MultiplePartnerProfileSource.Profile.MeProfile,
            ->
                partnerRepository
                    .observePartnerContents(listOf(ID(partnerId)))

        }
    }

    fun loadPartners(source: MultiplePartnerProfileSource): Observable<List<PartnerContent>> {
        return if (source.needRepository()) {
            // asObservable starts collecting the Flow when the Observable is subscribed and
            // cancels collection when it is disposed.
            source.selectRepository().asObservable()
        } else {
            // Here no repository is touched; the source derives the list from the session store.
            source.partnerContents(sessionStore)
        }
    }
}
