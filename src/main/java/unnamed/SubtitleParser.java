package unnamed;

import com.google.common.collect.ImmutableList;

/**
 * Parses subtitle bytes into cue entries pushed to a consumer. A factory checks and creates
 * parsers per format, and seek options tell a parse where to start.
 */
public interface SubtitleParser {

  interface Factory {

    /**
     * Rejects every format, so callers must check supportsFormat before create, which always
     * throws here.
     */
    Factory UNSUPPORTED =
        new Factory() {

          @Override
          public boolean supportsFormat(androidx.media3.common.a format) {
            return false;
          }

          @Override
          public int getCueReplacementBehavior(androidx.media3.common.a format) {
            return 1;
          }

          @Override
          public SubtitleParser create(androidx.media3.common.a format) {
            throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
          }
        };

    boolean supportsFormat(androidx.media3.common.a format);

    int getCueReplacementBehavior(androidx.media3.common.a format);

    SubtitleParser create(androidx.media3.common.a format);
  }

  class SeekOptions {
    /** Seeking to the default time. */
    private static final SeekOptions DEFAULT = new SeekOptions(-9223372036854775807L, /* hasSeekTime= */ false);

    /** The time to seek to. */
    public final long timeUs;
    /** Whether to seek to a specific time. */
    public final boolean hasSeekTime;

    private SeekOptions(long timeUs, boolean hasSeekTime) {
      this.timeUs = timeUs;
      this.hasSeekTime = hasSeekTime;
    }

    public static SeekOptions getDefault() {
      return DEFAULT;
    }

    /**
     * Marks a specific start time; getDefault carries no seek time.
     */
    public static SeekOptions seekTo(long seekTimeUs) {
      return new SeekOptions(seekTimeUs, /* hasSeekTime= */ true);
    }
  }

  /**
   * Collects every cue from a parse with default options into an immutable list, in emit order,
   * and wraps it in a StaticSubtitle. The parser must emit before parse returns, because the list
   * is built right after.
   */
  default Subtitle parseToCues(byte[] data, int offsetInData, int length) {
    ImmutableList.Builder<CueEntry> cueEntries = ImmutableList.builder();
    parse(
        data,
        offsetInData,
        length,
        SeekOptions.getDefault(),
        cueEntry -> cueEntries.add(cueEntry));
    return new StaticSubtitle(cueEntries.build());
  }

  void parse(
      byte[] data, int offsetInData, int length, SeekOptions seekOptions, OutputConsumer<CueEntry> output);

  /**
   * Empty by default; an implementation that keeps state between parse calls can clear it here.
   */
  default void reset() {}

  int getCueReplacementBehavior();
}
