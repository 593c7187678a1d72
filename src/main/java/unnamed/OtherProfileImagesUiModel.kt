/*
 * Partners' photos to show side by side: each a URL and whether the partner is female.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

data class OtherProfileImagesUiModel(
    val images: xm1<Pair<String, Boolean>> = persistentListOf(),
)
