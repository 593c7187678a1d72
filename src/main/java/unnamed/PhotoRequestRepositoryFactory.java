/*
 * Dagger-style factory that creates PhotoRequestRepository from a PhotoRequestClient and a
 * PartnerDataSource supplied by providers. create or the constructor only keeps the providers. get
 * fetches both at call time and passes them to newInstance, which is the single place the
 * repository constructor is called.
 */
package unnamed;

import jp.garrator.android.pairs.photo.request.infra.PhotoRequestRepository;
import jp.garrator.android.pairs.photo.request.infra.client.PhotoRequestClient;

public final class PhotoRequestRepositoryFactory implements Factory<PhotoRequestRepository> {
    private final Provider3<PhotoRequestClient> clientProvider;
    private final Provider3<PartnerDataSource> ioProvider;

    public PhotoRequestRepositoryFactory(Provider3<PhotoRequestClient> clientProvider, Provider3<PartnerDataSource> ioProvider) {
        this.clientProvider = clientProvider;
        this.ioProvider = ioProvider;
    }

    @Override
    public PhotoRequestRepository get() {
        // Providers are queried on every call, so whether instances are shared depends on them.
        return newInstance(this.clientProvider.get(), this.ioProvider.get());
    }

    public static PhotoRequestRepositoryFactory create(Provider3<PhotoRequestClient> clientProvider, Provider3<PartnerDataSource> ioProvider) {
        return new PhotoRequestRepositoryFactory(clientProvider, ioProvider);
    }

    public static PhotoRequestRepository newInstance(PhotoRequestClient photoRequestClient, PartnerDataSource partnerDataSource) {
        return new PhotoRequestRepository(photoRequestClient, partnerDataSource);
    }
}
