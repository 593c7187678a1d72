/*
 * Holds one community category kind with its list of communities. It produces updated copies
 * instead of changing the list in place.
 */
package jp.garrator.android.pairs.core.main.legacy.android.item

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

data class CommunityCategoryKind(
    val kindType: CommunityCategoryKindType,
    val communities: List<Community>
) : Serializable {
    fun update(community: Community): CommunityCategoryKind {
        // Every entry whose id matches the given community is replaced. If none matches, the
        // contents stay the same but a new copy is still returned.
        return copy(communities = communities.map {
            if (it.id == community.id) community else it
        })
    }
}
