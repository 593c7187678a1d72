package unnamed;

import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository;
import jp.garrator.android.pairs.realmind.ui.matchcontent.RealMindMatchContentViewModel;
import kotlinx.coroutines.CoroutineDispatcher;

public final class RealMindMatchContentViewModelFactory implements Factory<RealMindMatchContentViewModel> {
    private final Provider3<RealMindRepository> repositoryProvider;
    private final Provider3<CoroutineDispatcher> useCaseProvider;

    public RealMindMatchContentViewModelFactory(Provider3<RealMindRepository> provider3, Provider3<CoroutineDispatcher> provider32) {
        this.repositoryProvider = provider3;
        this.useCaseProvider = provider32;
    }

    public static RealMindMatchContentViewModelFactory create(Provider3<RealMindRepository> provider3, Provider3<CoroutineDispatcher> provider32) {
        return new RealMindMatchContentViewModelFactory(provider3, provider32);
    }

    public static RealMindMatchContentViewModel newInstance(RealMindRepository realMindRepository, CoroutineDispatcher chatNotifier) {
        return new RealMindMatchContentViewModel(realMindRepository, chatNotifier);
    }

    @Override
    public RealMindMatchContentViewModel get() {
        return newInstance(this.repositoryProvider.get(), this.useCaseProvider.get());
    }
}
