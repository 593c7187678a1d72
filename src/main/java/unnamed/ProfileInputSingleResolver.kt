/*
 * Reads the single-input profile type straight from the fragment's navigation arguments, without
 * any fallback or validation.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputSingleFragment

class ProfileInputSingleResolver {
    fun resolveProfileType(fragment: ProfileInputSingleFragment): ProfileType.Input.Single {
        return fragment.navArgs.selection.profileType
    }
}
