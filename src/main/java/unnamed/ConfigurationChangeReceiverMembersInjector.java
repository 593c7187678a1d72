package unnamed;

import jp.garrator.android.pairs.receiver.ConfigurationChangeReceiver;

public final class ConfigurationChangeReceiverMembersInjector {
    public static void injectDispatcher(ConfigurationChangeReceiver configurationChangeReceiver, ReceiverProvider receiverProviderType) {
        configurationChangeReceiver.receiverProviderType = receiverProviderType;
    }
}
