/*
 * Thin pass-through that exposes the repository's observable stream of community category lists,
 * with no caching, filtering or mapping of its own.
 */
package unnamed

import jp.garrator.android.pairs.community.domain.repository.CommunityCategoryRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory

public class CommunityCategoriesSource(
    private val repository: CommunityCategoryRepository
) {
    public fun getCategories(): Single<List<CommunityCategory>> {
        return repository.observeCommunityCategories()
    }
}
