/*
 * Keeps a random ordering of the indices 0 to size minus one and lets callers walk it both ways.
 * The implementation stores the order as a permutation plus its inverse, so first, last, next and
 * previous are array lookups that return -1 past either end. Removing or inserting a range builds
 * a new list with its values renumbered to stay contiguous, seeded from this list's Random.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public interface ShuffledIndexList {
   int first();

   int next(int value);

   int previous(int value);

   int last();

   ShuffledIndexList withoutRange(int fromValue, int toValue);

   ShuffledIndexList withInsertedRange(int insertionIndex, int insertionCount);

   ShuffledIndexList empty();

   int size();

   class ShuffledIndexListImpl implements ShuffledIndexList {
      private final int[] values;
      private final Random random;
      /**
       * Inverse of values: indexOf[v] is the position of v, so values[indexOf[v]] == v for every
       * v.
       */
      private final int[] indexOf;

      public ShuffledIndexListImpl(int length) {
         this(length, new Random());
      }

      /**
       * Builds the permutation inside out: each new index goes to a random slot among those filled
       * so far, and the value it displaces moves to the end. Example with length 3 and draws 0, 0,
       * 1: [0], then [1, 0], then [1, 2, 0].
       */
      private static int[] randomPermutation(int length, Random random) {
         int[] permutation = new int[length];

         int index;
         int nextIndex;
         for(index = 0; index < length; index = nextIndex) {
            nextIndex = index + 1;
            int swapIndex = random.nextInt(nextIndex);
            permutation[index] = permutation[swapIndex];
            permutation[swapIndex] = index;
         }

         return permutation;
      }

      @Override
      public int size() {
         return this.values.length;
      }

      @Override
      public ShuffledIndexList withoutRange(int fromValue, int toValue) {
         // Drops the values in [fromValue, toValue) and shifts larger values down by the removed
         // count, keeping relative order. Example: [3, 0, 4, 1, 2] without [1, 3) gives [1, 0, 2].
         int removedCount = toValue - fromValue;
         int[] result = new int[this.values.length - removedCount];
         int skipped = 0;
         int index = 0;

         while(true) {
            int[] source = this.values;
            if (index >= source.length) {
               return new ShuffledIndexListImpl(result, new Random(this.random.nextLong()));
            }

            int value = source[index];
            if (value >= fromValue && value < toValue) {
               ++skipped;
            } else {
               int targetIndex = index - skipped;
               if (value >= fromValue) {
                  value -= removedCount;
               }

               result[targetIndex] = value;
            }

            ++index;
         }
      }

      @Override
      public int previous(int value) {
         int index = this.indexOf[value] - 1;
         return index >= 0 ? this.values[index] : -1;
      }

      @Override
      public int next(int value) {
         int index = this.indexOf[value] + 1;
         int[] source = this.values;
         return index < source.length ? source[index] : -1;
      }

      @Override
      public int last() {
         int[] source = this.values;
         return source.length > 0 ? source[source.length - 1] : -1;
      }

      @Override
      public ShuffledIndexList empty() {
         return new ShuffledIndexListImpl(0, new Random(this.random.nextLong()));
      }

      @Override
      public int first() {
         int[] source = this.values;
         return source.length > 0 ? source[0] : -1;
      }

      @Override
      public ShuffledIndexList withInsertedRange(int insertionIndex, int insertionCount) {
         // Picks insertionCount random gap positions in 0..size and a random order for the new
         // values insertionIndex..insertionIndex+insertionCount-1, using the same inside-out
         // shuffle as randomPermutation.
         int[] insertionPoints = new int[insertionCount];
         int[] insertionValues = new int[insertionCount];

         int index;
         int nextIndex;
         for(index = 0; index < insertionCount; index = nextIndex) {
            insertionPoints[index] = this.random.nextInt(this.values.length + 1);
            nextIndex = index + 1;
            int swapIndex = this.random.nextInt(nextIndex);
            insertionValues[index] = insertionValues[swapIndex];
            insertionValues[swapIndex] = index + insertionIndex;
         }

         // The merge below consumes the sorted points in order; equal points fill one gap with
         // several new values, and a point equal to size appends after all old values.
         Arrays.sort(insertionPoints);
         int[] result = new int[this.values.length + insertionCount];
         int sourceIndex = 0;
         int insertedCount = 0;
         int resultIndex = 0;

         while(true) {
            int[] source = this.values;
            if (resultIndex >= source.length + insertionCount) {
               return new ShuffledIndexListImpl(result, new Random(this.random.nextLong()));
            }

            if (insertedCount < insertionCount && sourceIndex == insertionPoints[insertedCount]) {
               result[resultIndex] = insertionValues[insertedCount];
               ++insertedCount;
            } else {
               int nextSourceIndex = sourceIndex + 1;
               int value = source[sourceIndex];
               result[resultIndex] = value;
               // Old values at or above insertionIndex move up by insertionCount to make room.
               // Example: [1, 0] with insertionIndex 1, count 1 and point 1 becomes [2, 1, 0].
               if (value >= insertionIndex) {
                  result[resultIndex] = value + insertionCount;
               }

               sourceIndex = nextSourceIndex;
            }

            ++resultIndex;
         }
      }

      private ShuffledIndexListImpl(int length, Random random) {
         this(randomPermutation(length, random), random);
      }

      /**
       * values must be a permutation of 0 to length minus one; otherwise filling indexOf throws or
       * leaves entries wrong.
       */
      private ShuffledIndexListImpl(int[] values, Random random) {
         this.values = values;
         this.random = random;
         this.indexOf = new int[values.length];
         int index = 0;

         while(true) {
            int[] source = this.values;
            if (index >= source.length) {
               return;
            }

            this.indexOf[source[index]] = index;
            ++index;
         }
      }
   }
}
