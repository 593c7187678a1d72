/*
 * Hobby entry contract whose toHobby copies its id, text and review status into a new Hobby.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Hobby
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

interface HobbyType : Serializable {
    val id: Long
    val hobby: String
    val reviewStatus: ReviewStatus

    fun toHobby(): Hobby = Hobby(
        id = id,
        hobby = hobby,
        reviewStatus = reviewStatus
    )
    /**
     * True only when the status is WAITING; any other status gives false.
     */
    fun isReviewWaiting(): Boolean = reviewStatus == ReviewStatus.WAITING
}
