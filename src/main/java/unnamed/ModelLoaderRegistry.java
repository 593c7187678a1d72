package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The class responsible for creating {@link ModelLoader}s given a Model, and a Data type from
 * registered {@link ModelLoaderFactory}s.
 */
public class ModelLoaderRegistry {
  private static final ModelLoader<Object, Object> EMPTY_MODEL_LOADER = new EmptyModelLoader();

  private final MultiModelLoaderFactory multiModelLoaderFactory;
  private final List<ModelLoaderEntry<?, ?>> entries = new ArrayList<>();
  private final Set<ModelLoaderEntry<?, ?>> entriesInUse = new HashSet<>();
  private final ObjectPool<List<Throwable>> exceptionListPool;

  public ModelLoaderRegistry(@NonNull ObjectPool<List<Throwable>> exceptionListPool) {
    this(exceptionListPool, DEFAULT_FACTORY);
  }

  private static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory();

  ModelLoaderRegistry(@NonNull ObjectPool<List<Throwable>> exceptionListPool,
      @NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
    this.exceptionListPool = exceptionListPool;
    this.multiModelLoaderFactory = multiModelLoaderFactory;
  }

  @SuppressWarnings("unchecked")
  private static <Model, Data> ModelLoader<Model, Data> getEmptyModelLoader() {
    return (ModelLoader<Model, Data>) EMPTY_MODEL_LOADER;
  }

  synchronized <Model, Data> void append(@NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
    add(modelClass, dataClass, factory, /*append=*/ true);
  }

  private <Model, Data> void add(@NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory,
      boolean append) {
    ModelLoaderEntry<Model, Data> entry = new ModelLoaderEntry<>(modelClass, dataClass, factory);
    entries.add(append ? entries.size() : 0, entry);
  }

  /**
   * Returns a loader built from all {@link ModelLoaderFactory factories} capable of handling the
   * given model and data classes.
   *
   * @param modelClass The model class (e.g. {@link java.net.URL}).
   * @param dataClass The data class (e.g. {@link java.io.InputStream}).
   * @throws Registry.NoModelLoaderAvailableException
   *        if there are no loaders available for the model and data classes.
   */
  @NonNull
  public synchronized <Model, Data> ModelLoader<Model, Data> build(@NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass) {
    try {
      List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
      boolean ignoredAnyEntries = false;
      for (ModelLoaderEntry<?, ?> entry : entries) {
        if (entriesInUse.contains(entry)) {
          ignoredAnyEntries = true;
          continue;
        }
        if (entry.handles(modelClass, dataClass)) {
          entriesInUse.add(entry);
          loaders.add(this.<Model, Data>buildModelLoader(entry));
          entriesInUse.remove(entry);
        }
      }
      if (loaders.size() > 1) {
        return multiModelLoaderFactory.build(loaders, exceptionListPool);
      } else if (loaders.size() == 1) {
        return loaders.get(0);
      } else {
        // Avoid crashing if recursion results in no loaders available.
        if (ignoredAnyEntries) {
          return getEmptyModelLoader();
        } else {
          throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
        }
      }
    } catch (Throwable t) {
      entriesInUse.clear();
      throw t;
    }
  }

  @NonNull
  private <Model, Data> ModelLoader<Model, Data> buildModelLoader(
      @NonNull ModelLoaderEntry<?, ?> entry) {
    return Preconditions.checkNotNull(entry.factory.build(this));
  }

  @NonNull
  synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
    List<Class<?>> result = new ArrayList<>();
    for (ModelLoaderEntry<?, ?> entry : entries) {
      if (!result.contains(entry.dataClass) && entry.handlesModel(modelClass)) {
        result.add(entry.dataClass);
      }
    }
    return result;
  }

  @NonNull
  synchronized <Model> List<ModelLoader<Model, ?>> buildModelLoaders(
      @NonNull Class<Model> modelClass) {
    List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
    try {
      for (ModelLoaderEntry<?, ?> entry : entries) {
        if (!entriesInUse.contains(entry) && entry.handlesModel(modelClass)) {
          entriesInUse.add(entry);
          loaders.add(this.<Model, Object>buildModelLoader(entry));
          entriesInUse.remove(entry);
        }
      }
    } catch (Throwable t) {
      entriesInUse.clear();
      throw t;
    }
    return loaders;
  }

  private static class EmptyModelLoader implements ModelLoader<Object, Object> {

    @Override
    public LoadData<Object> buildLoadData(@NonNull Object model, int width, int height,
        @NonNull Options2 options) {
      return null;
    }

    @Override
    public boolean handles(@NonNull Object model) {
      return false;
    }
  }

  private static class ModelLoaderEntry<Model, Data> {
    private final Class<Model> modelClass;
    final ModelLoaderFactory<? extends Model, ? extends Data> factory;
    final Class<Data> dataClass;

    public ModelLoaderEntry(@NonNull Class<Model> modelClass,
        @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }

    public boolean handles(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
      return handlesModel(modelClass) && this.dataClass.isAssignableFrom(dataClass);
    }

    public boolean handlesModel(@NonNull Class<?> modelClass) {
      return this.modelClass.isAssignableFrom(modelClass);
    }
  }

  static class MultiModelLoaderFactory {
    @NonNull
    public <Model, Data> MultiModelLoader<Model, Data> build(@NonNull List<ModelLoader<Model, Data>> modelLoaders,
        @NonNull ObjectPool<List<Throwable>> throwableListPool) {
      return new MultiModelLoader<>(modelLoaders, throwableListPool);
    }
  }
}
