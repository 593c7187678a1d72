/*
 * Binds concrete repositories and data sources to the abstract types that other code depends on,
 * with one provider method per binding. Most methods return their argument unchanged under a wider
 * type, so the caller and every consumer share that same instance and its state. Three methods
 * instead construct a new object from their parameters: the IC chip verification, master and
 * search condition repositories. provideSearchConditionRepository takes a ProfileRepository and a
 * MeRepository2, which are the types returned by provideMasterRepository and provideMeRepository,
 * so those bindings must be resolvable before it. The class keeps no fields, so its results depend
 * only on the arguments passed.
 */
package unnamed

import jp.garrator.android.pairs.account.data.repository.AuthorizeRepository
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.ic_chip_verification.data.IcChipVerificationRemoteDataSource
import jp.garrator.android.pairs.ic_chip_verification.domain.repository.IcChipVerificationRepository
import jp.garrator.android.pairs.infra.dao.DesiredProfileMasterDao
import jp.garrator.android.pairs.infra.dao.IcChipVerificationMasterDao
import jp.garrator.android.pairs.infra.dao.ProfileMasterDao
import jp.garrator.android.pairs.infra.dao.SearchConditionMasterDao
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.repository.CredentialRepository
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.MeRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.infra.repository.PhotoRepository
import jp.garrator.android.pairs.infra.repository.UserRepository
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.message.data.repository.MatchingPartnersRepository
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.payment.domain.UserSubscriptionRepository
import jp.garrator.android.pairs.searchcondition.data.SearchConditionClient
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionPresetItemsMemoryDataSource
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import jp.garrator.android.pairs.visitor.data.repository.VisitorRepository

/**
 * The class is open, but its methods are not marked open, so a subclass can add providers but
 * cannot replace these ones.
 */
open class RepositoryModule {
    /**
     * This is a pass-through binding: the AuthorizeRepository itself is handed out as an
     * AuthorizeGateway, and no wrapper or copy is made here.
     */
    fun provideAuthorizeRepository(authorizeRepository: AuthorizeRepository): AuthorizeGateway {
        return authorizeRepository
    }

    fun provideCredentialRepository(repository: CredentialRepository): CredentialStore {
        return repository
    }

    fun provideHomePageRepository(repository: HomePageRepository): ToggleHandler {
        return repository
    }

    /**
     * Builds a new IcChipVerificationRepository around the client on each call, so two calls give
     * two distinct repositories that share one client.
     */
    fun provideIcChipVerificationRepository(client: IcChipVerificationRemoteDataSource): IcChipVerificationRepository {
        return IcChipVerificationRepository(client)
    }

    /**
     * Exposes the given NotificationStore as a StateStore; the parameter's declared type, not a
     * concrete repository class, is what gets bound here.
     */
    fun provideBoundRepository(repository: NotificationStore): StateStore {
        return repository
    }

    fun provideMasterRepository(
        appDatabase: AppDatabase,
        buildConfigProvider: BuildConfigProvider,
        remoteDataSource: MasterRemoteDataSource,
        preferenceType: SessionVolatilePreferenceType,
        profileMasterDao: ProfileMasterDao,
        searchConditionMasterDao: SearchConditionMasterDao,
        desiredProfileMasterDao: DesiredProfileMasterDao,
        groupTalkMasterDao: ViolationStateHolder,
        userRatingMasterDao: SelectionMasterDao,
        shotDateMasterDao: ShotDateMasterSource,
        icChipVerificationMasterDao: IcChipVerificationMasterDao
    ): ProfileRepository {
        // Arguments are passed to MasterRepository by position, in the same order as declared
        // above, so adding or reordering a parameter means changing both lists together.
        return MasterRepository(
            appDatabase,
            buildConfigProvider,
            remoteDataSource,
            preferenceType,
            profileMasterDao,
            searchConditionMasterDao,
            desiredProfileMasterDao,
            groupTalkMasterDao,
            userRatingMasterDao,
            shotDateMasterDao,
            icChipVerificationMasterDao
        )
    }

    fun provideMatchingPartnersRepository(repository: MatchingPartnersRepository): PartnerFetcher {
        return repository
    }

    fun provideMeRepository(meRepository: MeRepository): MeRepository2 {
        return meRepository
    }

    fun provideMessagingPartnersRepository(repository: MessagingPartnersRepository): MessagingPartnersFetcher {
        return repository
    }

    fun providePartnerRepository(partnerRepository: PartnerRepository): PartnerDataSource {
        return partnerRepository
    }

    fun providePhotoRepository(repository: PhotoRepository): PhotoDataSource {
        return repository
    }

    fun provideProfileViewingOrderRepository(repository: ProfileViewingOrderRepository): ProfileViewingOrderRepository2 {
        return repository
    }

    fun provideSearchConditionRepository(
        masterRepository: ProfileRepository,
        meRepository: MeRepository2,
        searchConditionClient: SearchConditionClient,
        searchConditionMemoryDataSource: SearchConditionMemoryDataSource,
        searchConditionPresetItemsMemoryDataSource: SearchConditionPresetItemsMemoryDataSource,
        searchConditionMasterDao: SearchConditionMasterDao
    ): SearchConditionRepository2 {
        // SearchConditionMasterDao is also an input to MasterRepository, so if callers pass one
        // shared instance, both repositories work through the same DAO.
        return SearchConditionRepository(
            masterRepository,
            meRepository,
            searchConditionClient,
            searchConditionMemoryDataSource,
            searchConditionPresetItemsMemoryDataSource,
            searchConditionMasterDao
        )
    }

    fun provideServiceAvailableRepository(repository: ServiceAvailableRepository): ServiceAvailableGateway {
        return repository
    }

    /**
     * UserRepository is handed out as PartnerRepository4, so callers of that type reach the user
     * repository instance directly.
     */
    fun provideUserRepository(userRepository: UserRepository): PartnerRepository4 {
        return userRepository
    }

    /**
     * The subscription repository is exposed only through SuspendBooleanSupplier, so consumers see
     * just that narrower type.
     */
    fun provideUserSubscriptionRepository(repository: UserSubscriptionRepository): SuspendBooleanSupplier {
        return repository
    }

    /**
     * Uses the same pass-through pattern: the VisitorRepository instance is returned as
     * PartnerRepository2.
     */
    fun provideVisitorRepository(visitorRepository: VisitorRepository): PartnerRepository2 {
        return visitorRepository
    }
}
