/*
 * Asks the service for categories and maps each response to its category list inside the returned
 * Single.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory

class CommunityCategoryRepository2(private val service: CommunityCategoryService) {

  fun fetchCommunityCategories(): Single<List<CommunityCategory>> {
    return service.fetchCategories().map { response ->
      response.categories
    }
  }
}
