/*
 * Keeps a weighted window of recent float samples and answers percentile queries over it. Each add
 * evicts or trims the oldest samples until the total weight fits within maxWeight. The same list
 * is re-sorted lazily, by arrival index for eviction and by value for queries, so alternating
 * between adds and queries costs a sort at each switch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlidingPercentile {

  /**
   * Up to five evicted Sample objects are pooled and reused by addSample.
   */
  private static final int MAX_RECYCLED_SAMPLES = 5;
  private static final int SORT_ORDER_NONE = -1;
  private static final int SORT_ORDER_BY_INDEX = 1;
  private static final int SORT_ORDER_BY_VALUE = 0;

  private static final Comparator<Sample> indexComparator = (a, b) -> compareIndex(a, b);
  private static final Comparator<Sample> valueComparator = (a, b) -> compareValue(a, b);

  private final int maxWeight;
  private final ArrayList<Sample> samples;
  private final Sample[] recycledSamples;

  private int currentSortOrder;
  private int recycledSampleCount;
  private int nextSampleIndex;
  private int totalWeight;

  public SlidingPercentile(int maxWeight) {
    this.maxWeight = maxWeight;
    recycledSamples = new Sample[MAX_RECYCLED_SAMPLES];
    samples = new ArrayList<>();
    currentSortOrder = SORT_ORDER_NONE;
  }

  private static int compareIndex(Sample a, Sample b) {
    return a.index - b.index;
  }

  private static int compareValue(Sample a, Sample b) {
    return Float.compare(a.value, b.value);
  }

  private void ensureSortedByIndex() {
    if (currentSortOrder != SORT_ORDER_BY_INDEX) {
      Collections.sort(samples, indexComparator);
      currentSortOrder = SORT_ORDER_BY_INDEX;
    }
  }

  private void ensureSortedByValue() {
    if (currentSortOrder != SORT_ORDER_BY_VALUE) {
      Collections.sort(samples, valueComparator);
      currentSortOrder = SORT_ORDER_BY_VALUE;
    }
  }

  public void addSample(int weight, float value) {
    ensureSortedByIndex();
    Sample newSample = recycledSampleCount > 0
        ? recycledSamples[--recycledSampleCount] : new Sample();
    newSample.index = nextSampleIndex++;
    newSample.weight = weight;
    newSample.value = value;
    samples.add(newSample);
    totalWeight += weight;
    // Example: maxWeight 10 holding samples weighted 6 and 3, then add 4. The total is 13 and the
    // excess is 3. The oldest sample (6) outweighs 3, so it is trimmed to 3 and the total becomes
    // 10.
    while (totalWeight > maxWeight) {
      int excessWeight = totalWeight - maxWeight;
      Sample oldestSample = samples.get(0);
      if (oldestSample.weight <= excessWeight) {
        totalWeight -= oldestSample.weight;
        samples.remove(0);
        if (recycledSampleCount < MAX_RECYCLED_SAMPLES) {
          recycledSamples[recycledSampleCount++] = oldestSample;
        }
      } else {
        oldestSample.weight -= excessWeight;
        totalWeight -= excessWeight;
      }
    }
  }

  public float getPercentile(float percentile) {
    ensureSortedByValue();
    // Example: weights 2, 3, 5 with values sorted 1.0, 4.0, 9.0 and percentile 0.5 give a desired
    // weight of 5. The accumulated weights are 2, then 5, so 4.0 is returned.
    float desiredWeight = percentile * totalWeight;
    int accumulatedWeight = 0;
    for (int i = 0; i < samples.size(); i++) {
      Sample currentSample = samples.get(i);
      accumulatedWeight += currentSample.weight;
      if (accumulatedWeight >= desiredWeight) {
        return currentSample.value;
      }
    }

    // Reached when desiredWeight exceeds the accumulated total, for instance with a percentile
    // above 1, or when there are no samples, which gives NaN.
    return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
  }

  public void reset() {
    // The recycled pool is kept as it is; cleared samples are not added to it.
    samples.clear();
    currentSortOrder = SORT_ORDER_NONE;
    nextSampleIndex = 0;
    totalWeight = 0;
  }

  private static class Sample {
    public int index;
    public int weight;
    public float value;
  }

}
