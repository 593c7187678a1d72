/*
 * Converts a resource of type Z into a resource of type R, using the given options.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResourceTransformer<Z, R> {

    Resource3<R> transform(@NonNull Resource3<Z> toTransform, @NonNull Options2 options);

}
