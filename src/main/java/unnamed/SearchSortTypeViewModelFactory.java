/*
 * Builds SearchSortTypeViewModel objects from four injected providers. The static create builds
 * the factory, and newInstance builds the view model directly from dependencies the caller already
 * has. get pulls one value from each provider on every call and passes the four values to
 * newInstance in constructor order.
 */
package unnamed;

import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository;
import jp.garrator.android.pairs.searchcondition.domain.SearchSortTypeUseCase;
import jp.garrator.android.pairs.searchcondition.ui.sort.SearchSortTypeViewModel;

public final class SearchSortTypeViewModelFactory implements Factory<SearchSortTypeViewModel> {
    private final Provider3<AnalyticsUseCase> logger;
    private final Provider3<SearchSortTypeUseCase> repository;
    private final Provider3<EventController> useCase;
    private final Provider3<SearchSortTypeRepository> viewModelFactory;

    public SearchSortTypeViewModelFactory(Provider3<SearchSortTypeRepository> viewModelFactory, Provider3<SearchSortTypeUseCase> repository, Provider3<EventController> useCase, Provider3<AnalyticsUseCase> logger) {
        this.viewModelFactory = viewModelFactory;
        this.repository = repository;
        this.useCase = useCase;
        this.logger = logger;
    }

    public static SearchSortTypeViewModelFactory create(Provider3<SearchSortTypeRepository> viewModelFactory, Provider3<SearchSortTypeUseCase> repository, Provider3<EventController> useCase, Provider3<AnalyticsUseCase> logger) {
        return new SearchSortTypeViewModelFactory(viewModelFactory, repository, useCase, logger);
    }

    /**
     * Calls the view model constructor with the arguments in the same order they are received, so
     * the parameter order must match the constructor.
     */
    public static SearchSortTypeViewModel newInstance(SearchSortTypeRepository viewModelFactory, SearchSortTypeUseCase repository, EventController useCase, AnalyticsUseCase logger) {
        return new SearchSortTypeViewModel(viewModelFactory, repository, useCase, logger);
    }

    @Override
    public SearchSortTypeViewModel get() {
        // Every provider is asked again on each call. Whether dependencies are shared between view
        // models therefore depends on how each provider is scoped, but the view model itself is
        // always new.
        return newInstance(this.viewModelFactory.get(), this.repository.get(), this.useCase.get(), this.logger.get());
    }
}
