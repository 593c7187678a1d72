package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables;
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository;
import jp.garrator.android.pairs.profile.presentation.MyProfileViewModel;
import jp.garrator.android.pairs.profile.value.PartnersSelector;

public final class MyProfileViewModelFactory implements Factory<MyProfileViewModel> {
    private final Provider3<Application> applicationProvider;
    private final Provider3<StoreObservables> activityProvider;
    private final Provider3<PartnerRepository> profileProvider;
    private final Provider3<PartnerActionCreatorContract> sessionProvider;
    private final Provider3<PartnerCoachingActionCreator> settingsProvider;
    private final Provider3<PartnersSelector> partnersSelectorProvider;
    private final Provider3<MeRepository> userSessionProvider;
    private final Provider3<PartnerDataSource> profileUseCaseProvider;
    private final Provider3<InAppMessageRepository> inAppMessageRepositoryProvider;

    public MyProfileViewModelFactory(Provider3<Application> provider, Provider3<StoreObservables> provider2, Provider3<PartnerRepository> provider3, Provider3<PartnerActionCreatorContract> provider4, Provider3<PartnerCoachingActionCreator> provider5, Provider3<PartnersSelector> provider6, Provider3<MeRepository> provider7, Provider3<PartnerDataSource> provider8, Provider3<InAppMessageRepository> provider9) {
        this.applicationProvider = provider;
        this.activityProvider = provider2;
        this.profileProvider = provider3;
        this.sessionProvider = provider4;
        this.settingsProvider = provider5;
        this.partnersSelectorProvider = provider6;
        this.userSessionProvider = provider7;
        this.profileUseCaseProvider = provider8;
        this.inAppMessageRepositoryProvider = provider9;
    }

    public static MyProfileViewModelFactory create(Provider3<Application> provider, Provider3<StoreObservables> provider2, Provider3<PartnerRepository> provider3, Provider3<PartnerActionCreatorContract> provider4, Provider3<PartnerCoachingActionCreator> provider5, Provider3<PartnersSelector> provider6, Provider3<MeRepository> provider7, Provider3<PartnerDataSource> provider8, Provider3<InAppMessageRepository> provider9) {
        return new MyProfileViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static MyProfileViewModel newInstance(Application application, StoreObservables storeObservables, PartnerRepository partnerRepository4, PartnerActionCreatorContract sessionStore, PartnerCoachingActionCreator settingsRepository, PartnersSelector partnersSelector, MeRepository meRepository2, PartnerDataSource partnerDataSource, InAppMessageRepository inAppMessageRepository) {
        return new MyProfileViewModel(application, storeObservables, partnerRepository4, sessionStore, settingsRepository, partnersSelector, meRepository2, partnerDataSource, inAppMessageRepository);
    }

    @Override
    public MyProfileViewModel get() {
        return newInstance(this.applicationProvider.get(), this.activityProvider.get(), this.profileProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.partnersSelectorProvider.get(), this.userSessionProvider.get(), this.profileUseCaseProvider.get(), this.inAppMessageRepositoryProvider.get());
    }
}
