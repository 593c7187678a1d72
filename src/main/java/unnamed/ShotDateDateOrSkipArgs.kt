/*
 * The date-or-skip screen's navigation arguments, as the voice chat's action puts them: the partner the call was
 * with ("partner_id", which the fragment reads as boxId: it loads the partner and is skipped or approached) and the
 * user's box ("box_id", handed on to leave-or-continue).
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class ShotDateDateOrSkipArgs(val boxId: CoreUserType.ID, val shotDateBoxId: ShotDateBoxId) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ShotDateDateOrSkipArgs {
            bundle.classLoader = ShotDateDateOrSkipArgs::class.java.classLoader
            val partnerId = requireNotNull(bundle.get("partner_id") as CoreUserType.ID?) { "Required argument \"partner_id\" is missing" }
            val boxId = requireNotNull(bundle.get("box_id") as ShotDateBoxId?) { "Required argument \"box_id\" is missing" }
            return ShotDateDateOrSkipArgs(partnerId, boxId)
        }
    }
}
