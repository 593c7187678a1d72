/*
 * Injection factory that obtains a PartnerDetailSource from a PartnerModule. On each call, get()
 * pulls one PartnerDetailRepository and one PartnerRepository from the providers. It passes them,
 * with the module, to provide, which delegates to the module's providePartnerDetailSource and
 * wraps the result in Preconditions3.checkNotNull.
 */
package unnamed;

import jp.garrator.android.pairs.infra.repository.PartnerRepository;

public final class PartnerModuleFactory implements Factory<PartnerDetailSource> {
  private final PartnerModule module;

  /**
   * Despite its name, this provider supplies the PartnerDetailRepository that the module receives
   * as its first argument.
   */
  private final Provider3<PartnerDetailRepository> useCaseProvider;

  private final Provider3<PartnerRepository> repositoryProvider;

  public PartnerModuleFactory(PartnerModule module,
      Provider3<PartnerDetailRepository> useCaseProvider,
      Provider3<PartnerRepository> repositoryProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PartnerDetailSource get() {
    return provide(module, useCaseProvider.get(), repositoryProvider.get());
  }

  public static PartnerModuleFactory create(PartnerModule module,
      Provider3<PartnerDetailRepository> useCaseProvider,
      Provider3<PartnerRepository> repositoryProvider) {
    return new PartnerModuleFactory(module, useCaseProvider, repositoryProvider);
  }

  public static PartnerDetailSource provide(PartnerModule instance, PartnerDetailRepository useCase,
      PartnerRepository repository) {
    return Preconditions3.checkNotNull(instance.providePartnerDetailSource(useCase, repository));
  }
}
