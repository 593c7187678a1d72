/*
 * Supplies ConfigState objects through a lazily created singleton factory whose get builds a new
 * instance on every call.
 */
package unnamed;

public final class DefaultFactory implements Factory<ConfigState> {

    /**
     * This holder class is initialised only on the first getInstance call, so the singleton is
     * created then, under the JVM's class-initialisation locking.
     */
    private static final class InstanceHolder {
        private static final DefaultFactory instance = new DefaultFactory();

        static DefaultFactory get() {
            return instance;
        }
    }

    public static DefaultFactory getInstance() {
        return InstanceHolder.get();
    }

    public static ConfigState newInstance() {
        return new ConfigState();
    }

    @Override
    public ConfigState get() {
        return newInstance();
    }
}
