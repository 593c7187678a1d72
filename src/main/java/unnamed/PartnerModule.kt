/*
 * Factory methods that build the partner action creator, the worker dispatcher and the partner detail source from their
 * dependencies, exposing each only through its contract type.
 */
package unnamed

import android.app.Application
import androidx.work.WorkManager
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.profile.presentation.PartnerActionCreator
import jp.garrator.android.pairs.session.WorkerDispatcher

class PartnerModule {

    fun providePartnerActionCreator(
        partnerRepository: PartnerDataSource,
        meRepository: MeRepository,
    ): PartnerActionCreatorContract {
        // Each call creates a new instance.
        return PartnerActionCreator(partnerRepository, meRepository)
    }

    fun provideWorkerDispatcher(
        application: Application,
        workManager: WorkManager,
    ): WorkerDispatcher2 {
        return WorkerDispatcher(application, workManager)
    }

    fun providePartnerDetailSource(
        repository: PartnerDetailRepository,
        partnerRepository: PartnerRepository,
    ): PartnerDetailSource = DetailPartnerRepositoryImpl(repository, partnerRepository)
}
