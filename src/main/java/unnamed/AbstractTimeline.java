/*
 * Output buffer that wraps a Subtitle and shifts its timeline by offsetUs: queries subtract the
 * offset before delegating, and returned event times add it back. setup must run before any query,
 * and clear drops the wrapped subtitle.
 */
package unnamed;

import java.util.List;

public abstract class AbstractTimeline extends OutputBuffer implements Subtitle {
    private Subtitle timeline;
    private long offsetUs;

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return Assertions.checkNotNull(timeline).getNextEventTimeIndex(timeUs - offsetUs);
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return Assertions.checkNotNull(timeline).getCues(timeUs - offsetUs);
    }

    @Override
    public long getEventTime(int index) {
        return Assertions.checkNotNull(timeline).getEventTime(index) + offsetUs;
    }

    @Override
    public int getEventTimeCount() {
        return Assertions.checkNotNull(timeline).getEventTimeCount();
    }

    @Override
    public void clear() {
        super.clear();
        timeline = null;
    }

    public void setup(
            long timeUs,
            Subtitle timeline,
            long subsampleOffsetUs
    ) {
        this.timeUs = timeUs;
        this.timeline = timeline;
        // Long.MAX_VALUE means no explicit offset, so the buffer's time is used. For example,
        // timeUs 2_000_000 makes an inner event at 300_000 come back from getEventTime as
        // 2_300_000.
        this.offsetUs = subsampleOffsetUs == Long.MAX_VALUE ? timeUs : subsampleOffsetUs;
    }
}
