/*
 * Read-only view over content type and review status. Implementers supply the two properties and
 * inherit the derived checks.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.message

import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.entity.message.ContentType

interface MessageLike {
    val contentType: ContentType

    val reviewStatus: ReviewStatus

    /**
     * Each check is recomputed on every read, so implementers store nothing extra.
     */
    val isPhoto: Boolean
        get() = contentType == ContentType.Photo

    val isReviewWaiting: Boolean
        get() = reviewStatus == ReviewStatus.WAITING

    val isSticker: Boolean
        get() = contentType == ContentType.Sticker

    val isText: Boolean
        get() = contentType == ContentType.Text
}
