package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

public interface ExecutorConfig extends ReadableConfig {
    Config.Option<Executor> backgroundExecutorOption =
            Config.Option.create("camerax.core.thread.backgroundExecutor", Executor.class);

    // 返回后台执行器；未设置时返回 valueIfMissing。
    default Executor withBackgroundExecutor(Executor valueIfMissing) {
        return retrieveOption(backgroundExecutorOption, valueIfMissing);
    }
}
