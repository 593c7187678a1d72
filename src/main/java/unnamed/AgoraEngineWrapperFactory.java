package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.video_call.wapper.AgoraEngineWrapper;

public final class AgoraEngineWrapperFactory implements Factory<AgoraEngineWrapper> {
    private final Provider3<Application> applicationProvider;
    private final Provider3<String> appIdProvider;

    public AgoraEngineWrapperFactory(Provider3<Application> provider3, Provider3<String> provider32) {
        this.applicationProvider = provider3;
        this.appIdProvider = provider32;
    }

    public static AgoraEngineWrapperFactory create(Provider3<Application> provider3, Provider3<String> provider32) {
        return new AgoraEngineWrapperFactory(provider3, provider32);
    }

    public static AgoraEngineWrapper newInstance(Application application, String str) {
        return new AgoraEngineWrapper(application, str);
    }

    @Override
    public AgoraEngineWrapper get() {
        return newInstance(this.applicationProvider.get(), this.appIdProvider.get());
    }
}
