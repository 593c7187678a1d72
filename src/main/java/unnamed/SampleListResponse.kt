/*
 * Serializable response carrying sample entries, turned into CommentSample values by wrapping each
 * raw group id in GroupId and copying phrase type and text.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.Response.DesiredProfileSampleListResponse")
data class SampleListResponse(
    private val samples: List<SampleItem>,
) {

    /**
     * Keeps the order and count of samples; an empty list maps to an empty list.
     */
    fun toSamples() =
        samples.map {
            CommentSample(
                groupId = GroupId(it.groupId),
                phraseType = it.phraseType,
                text = it.text,
            )
        }

    override fun toString(): String = "DesiredProfileSampleListResponse(samples=$samples)"
}
