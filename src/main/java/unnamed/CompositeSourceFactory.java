/*
 * Default CompositeLoaderFactory. Both methods build a new CompositeLoader: one from the given
 * loaders and their ad-group index lists, the other from two empty immutable lists.
 */
package unnamed;

import androidx.media3.exoplayer.source.SequenceableLoader;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** Default factory for {@link CompositeLoader}. */
public final class CompositeSourceFactory implements CompositeLoaderFactory {
  @Override
  public SequenceableLoader create(
      List<? extends SequenceableLoader> mediaSources,
      List<List<Integer>> adGroupIndexToItem) {
    return new CompositeLoader(mediaSources, adGroupIndexToItem);
  }

  @Override
  public SequenceableLoader createEmpty() {
    return new CompositeLoader(ImmutableList.of(), ImmutableList.of());
  }
}
