package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.message.presentation.chat.CommonProfileUiModel

/**
 * Immutable UI state made of profile images, community names, a community count and common-profile
 * models, with every field defaulting to empty or zero. communityCount is stored apart from the
 * communities list, so the two are not tied together.
 */
data class CommonPointsUiState(
    val images: ImmutableList3<Image> = CollectionUtils.emptyImmutableList(),
    val communities: ImmutableList3<String> = CollectionUtils.emptyImmutableList(),
    val communityCount: Int = 0,
    val profiles: ImmutableList3<CommonProfileUiModel> = CollectionUtils.emptyImmutableList()
)
