/*
 * Returns the partner source that a GridPartnerProfileFragment already holds, so callers receive
 * the fragment's own MultiplePartnerProfileSource instance rather than a newly built one.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.profile.presentation.GridPartnerProfileFragment

/**
 * パートナープロフィール用のフラグメントから [MultiplePartnerProfileSource] のインスタンスを解決するコンポーネント.
 */
class PartnerProfileSourceProvider {
    fun resolveSource(fragment: GridPartnerProfileFragment): MultiplePartnerProfileSource {
        return fragment.partnerSource
    }
}
