/*
 * Picks the image to show from a user's image list. When the state's commit-membership flag is on,
 * a CommittedOptionMain image is preferred over a Main image.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType

/**
 * 表示する画像を選択します。
 * isCommitMembershipEnabled が有効なら CommittedOptionMain を優先し、なければ Main の画像を返します。
 *
 * @param commonState 選択条件のフラグを含むステート
 * @return 選択された画像。該当なし時はnull。
 */
internal fun List<Image>.pickDisplayImage(commonState: SearchGroupingPartnerUserState): Image? =
    findDisplayImage(
        commonState = commonState
    )

private fun List<Image>.findDisplayImage(commonState: SearchGroupingPartnerUserState): Image? {
    val isCommitMembershipEnabled = commonState.isCommitMembershipEnabled
    return if (isCommitMembershipEnabled) {
        // With the flag on, a list holding only a Main image still yields it. An empty list, or
        // one with neither type, yields null.
        firstOrNull { image -> image.imageType == ImageType.CommittedOptionMain } ?:
        firstOrNull { image -> image.imageType == ImageType.Main }
    } else {
        firstOrNull { image -> image.imageType == ImageType.Main }
    }
}
