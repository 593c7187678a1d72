/*
 * Converts each desired-profile schema held by a Me into a DesiredProfile, using the context and
 * master data, and returns a plain list in schema order that is built fresh on each call.
 */
package jp.garrator.android.pairs.infra.repository

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.DesiredProfileMaster

inline fun MeRepository.observeDesiredProfile(
    context: Context,
    me: Me,
    desiredProfileMaster: DesiredProfileMaster
): List<DesiredProfile> {
    return me.desiredProfiles
        .map { schema ->
            schema.toDesiredProfile(context, desiredProfileMaster)
        }
}
