/*
 * Converts a Me through toMe with the given DesiredProfileMaster and returns that result directly.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.DesiredProfileMaster

inline fun MeRepository.observeMe(
    me: Me,
    desiredProfileMaster: DesiredProfileMaster
) = me.toMe(desiredProfileMaster)
