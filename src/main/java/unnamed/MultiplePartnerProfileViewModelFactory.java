/*
 * Creates a MultiplePartnerProfileViewModel from two providers. get reads one value from each,
 * source first, and passes them to newInstance, which calls the view model's constructor. create
 * wraps this factory's constructor, and newInstance serves callers that already hold both values.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource;
import jp.garrator.android.pairs.profile.presentation.MultiplePartnerProfileViewModel;

public final class MultiplePartnerProfileViewModelFactory implements Factory<MultiplePartnerProfileViewModel> {
  private final Provider3<MultiplePartnerProfileSource> sourceProvider;

  private final Provider3<PartnerDataSource> partnerDataSourceProvider;

  public MultiplePartnerProfileViewModelFactory(
      Provider3<MultiplePartnerProfileSource> sourceProvider,
      Provider3<PartnerDataSource> partnerDataSourceProvider) {
    this.sourceProvider = sourceProvider;
    this.partnerDataSourceProvider = partnerDataSourceProvider;
  }

  /**
   * Each call builds a new view model; nothing is cached here.
   */
  @Override
  public MultiplePartnerProfileViewModel get() {
    return newInstance(sourceProvider.get(), partnerDataSourceProvider.get());
  }

  public static MultiplePartnerProfileViewModelFactory create(
      Provider3<MultiplePartnerProfileSource> sourceProvider,
      Provider3<PartnerDataSource> partnerDataSourceProvider) {
    return new MultiplePartnerProfileViewModelFactory(sourceProvider, partnerDataSourceProvider);
  }

  /**
   * The argument order must match the view model's constructor.
   */
  public static MultiplePartnerProfileViewModel newInstance(MultiplePartnerProfileSource source,
      PartnerDataSource partnerDataSource) {
    return new MultiplePartnerProfileViewModel(source, partnerDataSource);
  }
}
