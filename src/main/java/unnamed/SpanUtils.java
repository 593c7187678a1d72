/*
 * Static helpers that put a span on a range of a Spannable after removing older spans of the same
 * kind with exactly the same range and flags, so repeated calls do not stack duplicates.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

public final class SpanUtils {
   public static void applyRelativeSize(Spannable spannable, float sizeChange, int start, int end, int flags) {
      RelativeSizeSpan[] spans = spannable.getSpans(start, end, RelativeSizeSpan.class);
      int count = spans.length;

      for(int index = 0; index < count; ++index) {
         RelativeSizeSpan span = spans[index];
         float size = sizeChange;
         // Only spans covering all of start..end fold their factor in, so a 2.0 span over 0..10
         // and a new 1.5 over 2..5 yield a 3.0 span; partial overlaps keep the incoming factor.
         if (spannable.getSpanStart(span) <= start) {
            size = sizeChange;
            if (spannable.getSpanEnd(span) >= end) {
               size = sizeChange * span.getSizeChange();
            }
         }

         removeMatchingSpan(spannable, span, start, end, flags);
         sizeChange = size;
      }

      spannable.setSpan(new RelativeSizeSpan(sizeChange), start, end, flags);
   }

   public static void applySpan(Spannable spannable, Object span, int start, int end, int flags) {
      Object[] spans = spannable.getSpans(start, end, span.getClass());
      int count = spans.length;

      for(int index = 0; index < count; ++index) {
         removeMatchingSpan(spannable, spans[index], start, end, flags);
      }

      spannable.setSpan(span, start, end, flags);
   }

   private static void removeMatchingSpan(Spannable spannable, Object span, int start, int end, int flags) {
      if (spannable.getSpanStart(span) == start && spannable.getSpanEnd(span) == end && spannable.getSpanFlags(span) == flags) {
         spannable.removeSpan(span);
      }

   }
}
