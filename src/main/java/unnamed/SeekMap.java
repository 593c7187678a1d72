/*
 * Describes media that is always seekable with a fixed duration. Any requested time maps to a
 * single seek point pairing that time with firstFrameUs, which the one-argument constructor sets
 * to 0.
 */
package unnamed;

public final class SeekMap implements SeekSource {

    private final long durationUs;
    private final long firstFrameUs;

    public SeekMap(final long durationUs) {
        this(durationUs, 0);
    }

    public SeekMap(final long durationUs, final long firstFrameUs) {
        this.durationUs = durationUs;
        this.firstFrameUs = firstFrameUs;
    }

    @Override
    public a getSeekPoints(final long timeUs) {
        // A new result is built on every call, and timeUs is not clamped to durationUs.
        return new a(new SeekPoint(timeUs, firstFrameUs));
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
