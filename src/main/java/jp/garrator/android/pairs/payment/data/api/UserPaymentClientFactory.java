/*
 * Builds UserPaymentClient objects from three providers: a PaymentService, a PointProductApi and
 * an ExceptionMapper. get takes one value from each provider and passes them to newInstance, which
 * constructs a new client, so each get call yields a separate client. create wraps the
 * constructor, and newInstance lets callers that already hold the three values skip the providers.
 */
package jp.garrator.android.pairs.payment.data.api;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class UserPaymentClientFactory implements Factory<UserPaymentClient> {
    private final Provider3<UserPaymentClient.PaymentService> primaryFactoryProvider;

    private final Provider3<UserPaymentClient.PointProductApi> secondaryFactoryProvider;

    private final Provider3<ExceptionMapper> contextProvider;

    public UserPaymentClientFactory(Provider3<UserPaymentClient.PaymentService> primaryFactoryProvider,
        Provider3<UserPaymentClient.PointProductApi> secondaryFactoryProvider,
        Provider3<ExceptionMapper> contextProvider) {
        this.primaryFactoryProvider = primaryFactoryProvider;
        this.secondaryFactoryProvider = secondaryFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public UserPaymentClient get() {
        // Arguments are evaluated left to right: PaymentService, then PointProductApi, then
        // ExceptionMapper, the same order newInstance passes them on to the UserPaymentClient
        // constructor, with the ExceptionMapper last.
        return newInstance(primaryFactoryProvider.get(), secondaryFactoryProvider.get(), contextProvider.get());
    }

    public static UserPaymentClientFactory create(
        Provider3<UserPaymentClient.PaymentService> primaryFactoryProvider,
        Provider3<UserPaymentClient.PointProductApi> secondaryFactoryProvider,
        Provider3<ExceptionMapper> contextProvider) {
        return new UserPaymentClientFactory(primaryFactoryProvider, secondaryFactoryProvider, contextProvider);
    }

    public static UserPaymentClient newInstance(UserPaymentClient.PaymentService primaryFactory,
        UserPaymentClient.PointProductApi secondaryFactory, ExceptionMapper context) {
        return new UserPaymentClient(primaryFactory, secondaryFactory, context);
    }
}
