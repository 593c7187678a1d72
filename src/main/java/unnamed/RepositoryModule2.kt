/*
 * Hands back each repository it receives under a narrower interface type. Callers then depend on
 * FlowSource or ScreenRecordPermissionProvider rather than the concrete repository.
 */
package unnamed

import jp.garrator.android.pairs.system.domain.repository.FirebaseRemoteConfigRepository
import jp.garrator.android.pairs.system.domain.usecase.ScreenRecordPermissionRepository

internal class RepositoryModule2 {

    fun provideRemoteConfig(repository: FirebaseRemoteConfigRepository): FlowSource = repository

    fun provideScreenRecordPermission(repository: ScreenRecordPermissionRepository): ScreenRecordPermissionStream = repository
}
