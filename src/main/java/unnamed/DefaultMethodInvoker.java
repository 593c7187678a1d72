/*
 * Chooses platform behaviour once, at class load: when java.vm.name is Dalvik the shared instance
 * is an AndroidInvoker, otherwise a base invoker, and both have java8Supported true. That flag
 * decides which call-adapter and converter factories are offered. The invoker can also run an
 * interface's default method on a target through MethodHandles. The Android variant adds a
 * main-thread callback executor and refuses default-method calls below SDK 26.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class DefaultMethodInvoker {

    private static final DefaultMethodInvoker instance = create();

    private final boolean java8Supported;
    /**
     * Null when Lookup has no (Class, int) constructor or its class is missing;
     * invokeDefaultMethod then falls back to MethodHandles.lookup().
     */
    private final Constructor<MethodHandles.Lookup> lookupConstructor;

    public DefaultMethodInvoker(boolean z) {
        Constructor<MethodHandles.Lookup> constructor = null;
        this.java8Supported = z;
        if (z) {
            // A failed lookup leaves the constructor null instead of failing construction.
            try {
                constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
                constructor.setAccessible(true);
            } catch (NoClassDefFoundError | NoSuchMethodException unused) {
            }
        }
        this.lookupConstructor = constructor;
    }

    private static DefaultMethodInvoker create() {
        return "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidInvoker() : new DefaultMethodInvoker(true);
    }

    public static DefaultMethodInvoker get() {
        return instance;
    }

    public List<? extends CallAdapterContainer.CallAdapterFactory> createCallAdapterFactories(Executor executor) {
        ExecutorCallAdapterFactory executorCallAdapterFactory = new ExecutorCallAdapterFactory(executor);
        if (this.java8Supported) {
            // With java8Supported, the list holds DefaultCallAdapters.instance ahead of the
            // executor-backed factory; otherwise it holds only the executor-backed one.
            return Arrays.asList(new CallAdapterContainer.CallAdapterFactory[]{DefaultCallAdapters.instance, executorCallAdapterFactory});
        }
        return Collections.singletonList(executorCallAdapterFactory);
    }

    public List<? extends ConverterContainer.ConverterFactory> createConverterFactories() {
        return this.java8Supported ? Collections.singletonList(DefaultConverters.instance) : Collections.emptyList();
    }

    public boolean isDefaultMethod(Method method) {
        return this.java8Supported && method.isDefault();
    }

    public Object invokeDefaultMethod(Method method, Class<?> cls, Object obj, Object... objArr) throws Throwable {
        Constructor<MethodHandles.Lookup> constructor = this.lookupConstructor;
        // A Lookup built for cls through the private constructor lets unreflectSpecial target cls.
        // The handle is bound to obj and called with objArr, so the default body runs even if
        // obj's class overrides the method.
        MethodHandles.Lookup lookup = constructor != null ? constructor.newInstance(cls, -1) : MethodHandles.lookup();
        return lookup.unreflectSpecial(method, cls).bindTo(obj).invokeWithArguments(objArr);
    }

    public Executor getCallbackExecutor() {
        return null;
    }

    public int getConverterFactoryCount() {
        // Matches the size of createConverterFactories: 1 when java8Supported, else 0.
        return this.java8Supported ? 1 : 0;
    }

    public static final class AndroidInvoker extends DefaultMethodInvoker {

        public static final class MainThreadExecutor implements Executor {

            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                // Posts to the main looper and returns at once, so the runnables run later on the
                // main thread in the order posted.
                this.handler.post(runnable);
            }
        }

        public AndroidInvoker() {
            super(true);
        }

        @Override
        public Executor getCallbackExecutor() {
            // Each call builds a new executor with its own Handler.
            return new MainThreadExecutor();
        }

        @Override
        public Object invokeDefaultMethod(Method method, Class<?> cls, Object obj, Object... objArr) throws Throwable {
            if (Build.VERSION.SDK_INT >= 26) {
                return super.invokeDefaultMethod(method, cls, obj, objArr);
            }
            throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
        }
    }
}
