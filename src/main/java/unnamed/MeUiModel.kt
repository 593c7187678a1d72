/*
 * Bundles a gender and an image URL as one immutable UI value.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class MeUiModel(
    val gender: Gender,
    val imageUrl: String,
)
