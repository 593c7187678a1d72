/*
 * Holds the selectable user rating options; the empty companion lets extension functions be
 * declared on UserRatingMaster.Companion.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster

data class UserRatingMaster(
    val selections: List<UserRatingSelectionMaster>
) {

    companion object {}
}
