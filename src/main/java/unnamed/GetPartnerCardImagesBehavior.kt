/*
 * Pairs a partner card's real mind match count with one image behavior for each image type in the
 * card's UI state. The constructor is internal, so code outside the module must go through create.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class GetPartnerCardImagesBehavior internal constructor(
    val realMindMatchCount: Int,
    val behaviors: ImmutableList<GetPartnerCardImageBehavior>,
) {
    companion object {
        /**
         * Builds the immutable list with a persistent-list builder. Entries keep the order of
         * allImagesTypesWithBlur, and every entry gets the same failure thumbnail and blur flag.
         */
        fun create(
            cardPartnerUiState: ApproachCardPartnerUiState,
            thumbnailWhenFailedToLoad: Image?,
            willUseBlur: Boolean,
        ) = GetPartnerCardImagesBehavior(
            realMindMatchCount = cardPartnerUiState.realMindMatchCount,
            behaviors = persistentListOf<GetPartnerCardImageBehavior>().builder().apply {
                // An empty type list gives an empty behaviors list.
                cardPartnerUiState.allImagesTypesWithBlur
                    .forEach { imageTypeWithBlur ->
                        add(
                            GetPartnerCardImageBehavior.create(
                                imageTypeWithBlur = imageTypeWithBlur,
                                cardPartnerUiState = cardPartnerUiState,
                                thumbnailWhenFailedToLoad = thumbnailWhenFailedToLoad,
                                willUseBlur = willUseBlur,
                            ),
                        )
                    }
            }.build(),
        )
    }
}
