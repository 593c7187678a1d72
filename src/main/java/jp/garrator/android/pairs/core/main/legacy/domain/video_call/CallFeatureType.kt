/*
 * Maps integer ids to call feature kinds, and any id with no matching entry resolves to Unknown.
 */
package jp.garrator.android.pairs.core.main.legacy.domain.video_call

enum class CallFeatureType(val id: Int) {
    AudioCall(1),
    VideoCall(2),
    Unknown(-1);

    companion object {
        /**
         * A null id never matches, because every entry's id is a non-null Int, so null gives
         * Unknown, and so does an unlisted id such as 3.
         */
        fun fromId(id: Int?): CallFeatureType {
            return values().firstOrNull { it.id == id } ?: Unknown
        }
    }
}
