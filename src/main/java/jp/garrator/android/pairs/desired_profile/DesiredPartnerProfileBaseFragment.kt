/*
 * Base for desired-partner-profile fragments; it makes the activity-scoped
 * DesiredPartnerProfileViewModel exist as soon as a fragment is created.
 */
package jp.garrator.android.pairs.desired_profile

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment

abstract class DesiredPartnerProfileBaseFragment : ScreenFragment() {

    /**
     * ViewModelをActivity単位で共有する
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned instance is discarded. Creating it in the activity's store means every
        // sibling fragment later receives the same shared instance.
        ViewModelProvider(requireActivity()).get(DesiredPartnerProfileViewModel::class)
    }
}
