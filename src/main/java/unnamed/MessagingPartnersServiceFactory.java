/*
 * Supplies a MessagingPartnersFetcher built by RepositoryModule.provideMessagingPartnersRepository
 * from a MessagingPartnersRepository taken from a provider. get asks the provider for a repository
 * on every call and delegates to the static provideMessagingService, whose result passes through
 * Preconditions3.checkNotNull. The module instance is fixed at construction and shared by every
 * call.
 */
package unnamed;

import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository;

public final class MessagingPartnersServiceFactory implements Factory<MessagingPartnersFetcher> {
    private final Provider<MessagingPartnersRepository> repositoryProvider;
    private final RepositoryModule useCaseModule;

    public MessagingPartnersServiceFactory(RepositoryModule repositoryModule, Provider<MessagingPartnersRepository> provider) {
        this.useCaseModule = repositoryModule;
        this.repositoryProvider = provider;
    }

    @Override
    public MessagingPartnersFetcher get() {
        return provideMessagingService(this.useCaseModule, this.repositoryProvider.get());
    }

    public static MessagingPartnersServiceFactory create(RepositoryModule repositoryModule, Provider<MessagingPartnersRepository> provider) {
        return new MessagingPartnersServiceFactory(repositoryModule, provider);
    }

    public static MessagingPartnersFetcher provideMessagingService(RepositoryModule repositoryModule, MessagingPartnersRepository messagingPartnersRepository) {
        return Preconditions3.checkNotNull(repositoryModule.provideMessagingPartnersRepository(messagingPartnersRepository));
    }
}
