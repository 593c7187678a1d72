/*
 * Returns the multiple-selection profile type stored in a ProfileSelectMultipleFragment's
 * navigation arguments, with no caching or checks.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectMultipleFragment

class ProfileTypeResolver {
    fun getSelectedProfileType(fragment: ProfileSelectMultipleFragment): ProfileType.Select.Multiple {
        return fragment.navArgs.selection.profileType
    }
}
