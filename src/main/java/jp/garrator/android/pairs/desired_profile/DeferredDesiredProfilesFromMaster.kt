/*
 * Fetches the desired-profile master and returns its desireProfile, throwing on failure.
 */
package jp.garrator.android.pairs.desired_profile

internal suspend fun DesiredPartnerProfileViewModel.deferredDesiredProfilesFromMaster() =
    getDesiredProfileMasterUseCase.fetchProfile().map { it.desireProfile }.getOrThrow()
