/*
 * A sample comment for one desired-profile group, as SampleListResponse maps it from the API:
 * the group it belongs to, its phrase type and its text.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

data class CommentSample(
    val groupId: GroupId,
    val phraseType: String,
    val text: String,
)
