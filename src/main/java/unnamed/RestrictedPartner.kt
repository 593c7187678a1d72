/*
 * Holds the display data for a partner whose profile is restricted, and picks out the main photo
 * from its image list on demand.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.value.LastLoginState

data class RestrictedPartner(
    private val images: List<Image>,
    val age: Int,
    val residence: String,
    val lastLoginState: LastLoginState,
    val isNew: Boolean,
    val realMindMatchCount: Int,
    val isCommittedOptionEnabled: Boolean
) {

    /**
     * Searched on every read, and the first image whose type is ImageType.Main wins; if none
     * matches, the error is logged and the !! then throws NullPointerException.
     */
    val mainImage: Image
        get() {
            val image = images.find { it.imageType == ImageType.Main }
            if (image == null) {
                Logger5.error("Restricted User's Main image is null!")
            }
            return image!!
        }
}
