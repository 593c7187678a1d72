/*
 * Holds one user-rating choice as a MasterType: an id, name and sort key, plus a category, width,
 * height and icon URL.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

data class UserRatingSelectionMaster(
    override val id: Long,
    override val name: String,
    override val sort: Long,
    val category: Int,
    val width: Int,
    val height: Int,
    val iconUrl: String,
) : MasterType
