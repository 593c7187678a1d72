/*
 * Builds a ScreenRecordPermissionStream each time get() is called: it takes a
 * ScreenRecordPermissionRepository from the provider and passes it, together with the stored
 * module, to provideScreenRecordPermission, then passes the result through
 * Preconditions3.checkNotNull. The static provideUseCase produces the same result without a
 * factory instance, given a module and repository directly.
 */
package unnamed;

import jp.garrator.android.pairs.system.domain.usecase.ScreenRecordPermissionRepository;

public final class ScreenRecordUseCaseFactory implements Factory<ScreenRecordPermissionStream> {
   private final RepositoryModule2 module;
   private final InstanceProvider<ScreenRecordPermissionRepository> repositoryProvider;

   public ScreenRecordUseCaseFactory(RepositoryModule2 module, InstanceProvider<ScreenRecordPermissionRepository> repositoryProvider) {
      this.module = module;
      this.repositoryProvider = repositoryProvider;
   }

   public static ScreenRecordUseCaseFactory create(RepositoryModule2 module, InstanceProvider<ScreenRecordPermissionRepository> repositoryProvider) {
      return new ScreenRecordUseCaseFactory(module, repositoryProvider);
   }

   public static ScreenRecordPermissionStream provideUseCase(RepositoryModule2 module, ScreenRecordPermissionRepository repository) {
      return Preconditions3.checkNotNull(module.provideScreenRecordPermission(repository));
   }

   @Override
   public ScreenRecordPermissionStream get() {
      // The repository is fetched from the provider on every call rather than kept, so each use
      // case gets whatever the provider returns at that moment.
      return provideUseCase(this.module, this.repositoryProvider.get());
   }
}
