/*
 * Factory that builds a SkippedActionCreator around the repository taken from its provider; create
 * wraps a provider, and newInstance builds directly from a resolved repository.
 */
package unnamed;

import jp.garrator.android.pairs.skip.infra.repository.SkippedRepository;
import jp.garrator.android.pairs.skip.presentation.SkippedActionCreator;

public final class SkippedActionCreatorFactory implements Factory<SkippedActionCreator> {
   private final Provider3<SkippedRepository> repository;

   public SkippedActionCreatorFactory(Provider3<SkippedRepository> repository) {
      this.repository = repository;
   }

   public static SkippedActionCreatorFactory create(Provider3<SkippedRepository> repository) {
      return new SkippedActionCreatorFactory(repository);
   }

   public static SkippedActionCreator newInstance(SkippedRepository repository) {
      return new SkippedActionCreator(repository);
   }

   @Override
   public SkippedActionCreator get() {
      // The provider is queried on every call and a new SkippedActionCreator is constructed each
      // time.
      return newInstance(this.repository.get());
   }
}
