/*
 * Maps a model plus a width and height to a cached value in an LruCache, using CacheKey objects
 * drawn from a shared pool. get borrows a key only for the lookup and returns it to the pool at
 * once. put hands its key to the cache, which returns it to the pool when the entry is evicted.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Queue;

public class ResourceCache<A, B> {
    private final LruCache<CacheKey<A>, B> cache;

    static final class CacheKey<A> {

        private static final Queue<CacheKey<?>> pool = CollectionUtil.createQueue(0);

        private int height;

        private int width;

        private A model;

        private CacheKey() {
        }

        /**
         * Reuses a pooled key when one is available and otherwise allocates a new one. Polling
         * happens under the pool's lock, while init runs outside it because the key is no longer
         * shared by then.
         */
        static <A> CacheKey<A> obtain(A a, int i, int i2) {
            CacheKey<A> cacheKey;
            Queue<CacheKey<?>> queue = pool;
            synchronized (queue) {
                cacheKey = (CacheKey) queue.poll();
            }
            if (cacheKey == null) {
                cacheKey = new CacheKey<>();
            }
            cacheKey.init(a, i, i2);
            return cacheKey;
        }

        private void init(A a, int i, int i2) {
            this.model = a;
            this.width = i;
            this.height = i2;
        }

        public void release() {
            Queue<CacheKey<?>> queue = pool;
            synchronized (queue) {
                queue.offer(this);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            CacheKey cacheKey = (CacheKey) obj;
            return this.width == cacheKey.width && this.height == cacheKey.height && this.model.equals(cacheKey.model);
        }

        @Override
        public int hashCode() {
            // With height 2, width 3 and model hash h, this gives (2*31+3)*31+h, which is 2015+h.
            return (((this.height * 31) + this.width) * 31) + this.model.hashCode();
        }
    }

    public ResourceCache(long j) {
        this.cache = new LruCache<CacheKey<A>, B>(j) {
            @Override
            protected void onItemEvicted(@NonNull CacheKey<A> cacheKey, B b) {
                cacheKey.release();
            }
        };
    }

    public B get(A a, int i, int i2) {
        CacheKey<A> cacheKeyObtain = CacheKey.obtain(a, i, i2);
        B value = this.cache.get(cacheKeyObtain);
        cacheKeyObtain.release();
        return value;
    }

    public void put(A a, int i, int i2, B b) {
        this.cache.put(CacheKey.obtain(a, i, i2), b);
    }
}
