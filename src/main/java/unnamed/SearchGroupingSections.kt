/*
 * The search grouping's blocks as the repository builds them from the response (written from
 * SearchGroupingRepository, SearchGroupingViewModel and the curated section's UI model beside
 * them), the partner entries the sections hold, and the in-memory store of the fetched blocks that
 * the repository's fetch, paginate and favourite updates write and its observers read.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** One block of the search grouping page. */
sealed interface SearchGroupingBlock : Typed {
    val blockId: String?
}

/** The sixteen-personality-type empty block. */
typealias EmptySectionBlock = SearchGroupingSixteenPersonalityTypeEmptySection

/** A partner entry of a section. */
typealias SearchGroupingPartnerItem = SearchGroupingItem

internal data class SearchGroupingCommonCommunitySection(
    override val type: String,
    override val blockId: String,
    override val partners: ImmutableList<SearchGroupingItem>,
    override val title: String,
    val community: SearchGroupingPartnerCommunity,
    val hintButtonDeepLink: String,
    override val backgroundColor: String,
    override val nextCursor: String?,
) : ItemUiModel {
    override val remainingFreeLikeCount: Int? get() = null
}

internal data class SearchGroupingCuratedPremiumSection(
    override val type: String,
    override val blockId: String,
    override val partners: ImmutableList<SearchGroupingItem>,
    override val title: String,
    override val backgroundColor: String,
    override val nextCursor: String?,
    val isLocked: Boolean,
    val unlockDeepLink: String,
    val hintButtonDeepLink: String,
) : ItemUiModel {
    override val remainingFreeLikeCount: Int? get() = null
}

internal data class SearchGroupingCuratedEmptySection(
    override val type: String,
    override val blockId: String,
    val remainingFreeLikeCount: Int?,
    val title: String,
    val hintButtonDeepLink: String,
) : SearchGroupingBlock

/** One stored section joined with its partners' live content (the curated detail reads it). */
data class SearchGroupingSection(
    override val type: String,
    override val blockId: String,
    override val title: String,
    override val partners: ImmutableList<SearchGroupingItem>,
    override val remainingFreeLikeCount: Int?,
    override val backgroundColor: String,
    override val nextCursor: String?,
) : ItemUiModel

/** What a partner card shows of one partner. */
data class SearchGroupingPartnerDetail(
    val name: String,
    val age: Int,
    val residence: String,
    val images: List<Image>,
    val blurImages: List<Image>,
    val isNew: Boolean,
    val isFavorite: Boolean,
    val isCommitMembershipEnabled: Boolean,
    val isLikeFromPartner: Boolean,
    val realMindMatchCount: Int?,
)

data class SearchGroupingItem(
    val id: CoreUserType.ID,
    val detail: SearchGroupingPartnerDetail,
) {
    companion object {
        /** The residence is the name of the master whose id the partner's residence_state_id is. */
        fun create(partner: SearchGroupingPartner, residenceStateMasters: List<ProfileResidenceStateMaster>): SearchGroupingItem {
            val p = partner.partner
            return SearchGroupingItem(
                id = CoreUserType.ID(p.id),
                detail = SearchGroupingPartnerDetail(
                    name = p.name,
                    age = p.age,
                    residence = residenceStateMasters.firstOrNull { it.id == p.residenceStateId }?.name.orEmpty(),
                    images = p.images.map { it.toImage() },
                    blurImages = emptyList(),
                    isNew = p.isNew.toBoolean(),
                    isFavorite = p.states.favorite.toBoolean(),
                    isCommitMembershipEnabled = p.states.commitMembershipStatus.toBoolean(),
                    isLikeFromPartner = p.states.likeFromPartner.toBoolean(),
                    realMindMatchCount = p.realMindMatchCount,
                ),
            )
        }
    }
}

/** Holds the blocks of the last fetch; every change replaces the list, so observers see it. */
class SearchGroupingMemoryDataSource {
    private val sections = MutableStateFlow<List<SearchGroupingBlock>>(emptyList())

    fun observeSections(): Flow<List<SearchGroupingBlock>> = sections

    fun setSections(blocks: List<SearchGroupingBlock>) {
        sections.value = blocks
    }

    /** Drops the block with this id. */
    fun clearSection(sectionId: String) {
        sections.update { blocks -> blocks.filterNot { it.blockId == sectionId } }
    }

    /** Keeps only the listed partners of the section, in the listed order. */
    fun updatePartners(sectionId: String, partnerIdList: List<CoreUserType.ID>) = updateSection(sectionId) { section ->
        section.with(partnerIdList.mapNotNull { id -> section.partners.firstOrNull { it.id == id } }, section.nextCursor)
    }

    fun appendSectionPartners(sectionId: String, actions: List<SearchGroupingItem>, nextCursor: String?) =
        updateSection(sectionId) { section -> section.with(section.partners + actions, nextCursor) }

    /** Sets the favourite flag of this partner in every section that shows it. */
    fun updateFavorite(id: CoreUserType.ID, isFavorite: Boolean) {
        sections.update { blocks ->
            blocks.map { block ->
                if (block is ItemUiModel && block.partners.any { it.id == id }) {
                    block.with(
                        block.partners.map { if (it.id == id) it.copy(detail = it.detail.copy(isFavorite = isFavorite)) else it },
                        block.nextCursor,
                    )
                } else {
                    block
                }
            }
        }
    }

    private fun updateSection(sectionId: String, change: (ItemUiModel) -> ItemUiModel) {
        sections.update { blocks -> blocks.map { if (it is ItemUiModel && it.blockId == sectionId) change(it) else it } }
    }

    private fun ItemUiModel.with(partners: List<SearchGroupingItem>, nextCursor: String?): ItemUiModel {
        val list = partners.toImmutableList()
        return when (this) {
            is SearchGroupingCuratedSection -> copy(partners = list, nextCursor = nextCursor)
            is SearchGroupingCuratedPremiumSection -> copy(partners = list, nextCursor = nextCursor)
            is SearchGroupingCommonCommunitySection -> copy(partners = list, nextCursor = nextCursor)
            is SearchGroupingSection -> copy(partners = list, nextCursor = nextCursor)
            else -> this
        }
    }
}
