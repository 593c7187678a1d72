/*
 * An immutable data class holding a partner's profile details, compared and copied by value.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class PartnerInfo(
    val age: Int,
    val gender: Gender,
    val residenceState: String,
    val nickname: String,
    val profileImageUri: String,
)
