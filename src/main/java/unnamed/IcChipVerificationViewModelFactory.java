/*
 * Injection factory for IcChipVerificationViewModel built from three providers. On every call,
 * get() asks the repository, profile and feature-flag providers for one instance each, in that
 * order. It passes them to newInstance, which calls the view model constructor. create is the
 * static way to wrap the providers.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository;
import jp.garrator.android.pairs.ic_chip_verification.domain.repository.IcChipVerificationRepository;
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel;

public final class IcChipVerificationViewModelFactory implements Factory<IcChipVerificationViewModel> {
	
	private final Provider3<IcChipVerificationRepository> repositoryProvider;
	/**
	 * Supplies the ProfileRepository that newInstance and the constructor receive as their second
	 * argument, named os.
	 */
	private final Provider3<ProfileRepository> osProvider;
	private final Provider3<FeatureFlagRepository> featureFlagProvider;
	
	public IcChipVerificationViewModelFactory(Provider3<IcChipVerificationRepository> repositoryProvider, Provider3<ProfileRepository> osProvider, Provider3<FeatureFlagRepository> featureFlagProvider) {
		this.repositoryProvider = repositoryProvider;
		this.osProvider = osProvider;
		this.featureFlagProvider = featureFlagProvider;
	}
	
	@Override
	public IcChipVerificationViewModel get() {
		// Builds a new view model on each call; nothing is cached.
		return newInstance(repositoryProvider.get(), osProvider.get(), featureFlagProvider.get());
	}
	
	public static IcChipVerificationViewModelFactory create(Provider3<IcChipVerificationRepository> repositoryProvider, Provider3<ProfileRepository> osProvider, Provider3<FeatureFlagRepository> featureFlagProvider) {
		return new IcChipVerificationViewModelFactory(repositoryProvider, osProvider, featureFlagProvider);
	}
	
	public static IcChipVerificationViewModel newInstance(IcChipVerificationRepository repository, ProfileRepository os, FeatureFlagRepository featureFlagRepository) {
		return new IcChipVerificationViewModel(repository, os, featureFlagRepository);
	}
}
