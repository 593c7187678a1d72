/*
 * Reads a compressed audio stream in a fixed sequence of stages, one stage per read call:
 * metadata, a 42-byte stream header, tags, stream-info blocks, a seek map, and then frames. The
 * state field records the next stage, and each stage method moves it on. Read returns 0 until
 * frame reading reports the end. Frame bytes are scanned in a 32768-byte buffer for the next frame
 * sync and written to the single track output. Each frame gets its sample metadata once the
 * following frame is found or input ends.
 */
package unnamed;

import androidx.media3.common.Metadata;

import java.io.IOException;

public final class AudioFrameExtractor implements Extractor {
    /**
     * Each call builds one new extractor, so extractors from the factory never share a buffer or
     * state.
     */
    public static final ExtractorsFactory FACTORY = () -> createExtractors();
    private final boolean skipId3Tags;
    private final byte[] streamHeader;
    /**
     * Filled by FrameSync.isFrameValid, and findFrameSync reads its sampleNumber right after a
     * successful check, so only the latest match matters.
     */
    private final FrameSync.Holder frameInfo;
    /**
     * Backed by a 32768-byte array. The position marks the first byte not yet passed to the track,
     * and the limit marks the end of the bytes read from input.
     */
    private final ParsableByteArray buffer;
    private ExtractorOutput extractorOutput;
    private TrackOutput trackOutput;

    /**
     * Next stage to run: 0 metadata, 1 stream header, 2 tags, 3 stream info, 4 seek map, 5 frames.
     */
    private int state;
    private StreamInfo streamInfo;
    /**
     * Set in outputSeekMap before the seek map is built, then passed to every frame check and to
     * the binary search seeker.
     */
    private int firstFrameOffset;
    private int maxFrameSize;
    /**
     * Sample number of the frame whose bytes are being written; -1 means it must be read from the
     * input before more frame data is taken.
     */
    private long frameStartSample;
    /**
     * Bytes of the current frame already given to the track output; outputSample reports it as the
     * sample size.
     */
    private int pendingSampleCount;
    private Metadata metadata;
    /**
     * Created only when the stream has no seek table but has a known length and a positive sample
     * count, so seek and readFrame check it for null first.
     */
    private BinarySearchSeeker seekHelper;

    public AudioFrameExtractor() {
        this(0);
    }

    /**
     * On success, returns the sample number of the first valid frame at or after the buffer
     * position and leaves the position on that frame. Otherwise it returns -1 and leaves the
     * position at the first unchecked byte, so every byte before it belongs to the current frame.
     */
    private long findFrameSync(ParsableByteArray buffer, boolean endOfInput) {
        Assertions.checkNotNull(streamInfo);

        int frameStartOffset = buffer.getPosition();

        // Try to find the frame sync code.
        while (frameStartOffset <= buffer.getLimit() - 16) {
            buffer.setPosition(frameStartOffset);
            if (FrameSync.isFrameValid(buffer, streamInfo, firstFrameOffset, frameInfo)) {
                buffer.setPosition(frameStartOffset);
                return frameInfo.sampleNumber;
            }
            frameStartOffset++;
        }

        // Without end of input, the last 15 bytes stay unchecked because a check may need 16
        // bytes; they are kept for the next call, after more data arrives.
        if (endOfInput) {
            // At the end of the input, also try the remaining positions, ignoring reads past the
            // available data.
            while (frameStartOffset <= buffer.getLimit() - maxFrameSize) {
                buffer.setPosition(frameStartOffset);
                boolean foundFrame = false;
                try {
                    foundFrame =
                            FrameSync.isFrameValid(buffer, streamInfo, firstFrameOffset, frameInfo);
                } catch (IndexOutOfBoundsException e) {
                    // Ignore.
                }
                // A check that read past the limit without throwing is still rejected, since it
                // judged bytes that were never read.
                if (buffer.getPosition() <= buffer.getLimit() && foundFrame) {
                    buffer.setPosition(frameStartOffset);
                    return frameInfo.sampleNumber;
                }
                frameStartOffset++;
            }
            // No frame remains, so all the remaining bytes count as part of the current frame.
            buffer.setPosition(buffer.getLimit());
        } else {
            buffer.setPosition(frameStartOffset);
        }
        return -1L;
    }

    private void outputSeekMap(StreamInput input) throws IOException {
        // Must run after stream info is read, because createSeekMap needs streamInfo and this
        // offset; the input position after this read is passed as the first frame position.
        firstFrameOffset = StreamHeaderUtil.readFirstFrameOffset(input);
        Util.castNonNull(extractorOutput)
                .seekMap(createSeekMap(input.getPosition(), input.getLength()));
        state = 5;
    }

    private SeekSource createSeekMap(long firstFramePosition, long inputLength) {
        Assertions.checkNotNull(streamInfo);
        StreamInfo theStreamInfo = streamInfo;
        // Preference order: the stream's own seek table, then a binary search when the length is
        // known (not -1) and the sample count is positive, otherwise an unseekable map that still
        // reports the duration.
        if (theStreamInfo.seekTable != null) {
            return new SeekTableSeekMap(theStreamInfo, firstFramePosition);
        } else if (inputLength != -1L && theStreamInfo.totalSamples > 0) {
            // Kept in a field because seek starts searches on it and readFrame hands control to it
            // while a search runs.
            seekHelper = new BinarySearchSeeker(
                    theStreamInfo, firstFrameOffset, firstFramePosition, inputLength);
            return seekHelper.getSeekMap();
        } else {
            return new SeekSource.Unseekable(theStreamInfo.getDuration());
        }
    }

    private void readStreamHeader(StreamInput input) throws IOException {
        input.peekFully(streamHeader, 0, streamHeader.length);
        input.resetPeekPosition();
        state = 2;
    }

    private static Extractor[] createExtractors() {
        return new Extractor[]{new AudioFrameExtractor()};
    }

    private void outputSample() {
        // Converts the frame's first sample number to microseconds. For example, sample 88200 at
        // 44100 Hz gives 2,000,000. Multiplying before dividing keeps precision.
        long timeUs =
                (frameStartSample * 1000000L) / Util.castNonNull(streamInfo).sampleRate;
        // Reports the bytes gathered in pendingSampleCount as one sample, so this must run before
        // that count is reset.
        Util.castNonNull(trackOutput).sampleMetadata(timeUs, 1, pendingSampleCount, 0,
                null);
    }

    private int readFrame(StreamInput input, PositionHolder seekPosition) throws IOException {
        Assertions.checkNotNull(trackOutput);
        Assertions.checkNotNull(streamInfo);

        // While a binary search seek is in progress, it owns the input and may request a new
        // position through seekPosition.
        if (seekHelper != null && seekHelper.isSeeking()) {
            return seekHelper.read(input, seekPosition);
        }

        // After a seek to a non-zero time, the sample number at the new position is unknown, so
        // this call only reads it and returns.
        if (frameStartSample == -1L) {
            frameStartSample = FrameSync.getFirstFrameSample(input, streamInfo);
            return 0;
        }

        // Read more data into buffer.
        int limit = buffer.getLimit();
        boolean readEndOfInput = false;
        if (limit < 32768) {
            int read = input.read(buffer.getData(), limit, 32768 - limit);
            readEndOfInput = read == -1;
            if (!readEndOfInput) {
                buffer.setLimit(limit + read);
            } else if (buffer.bytesLeft() == 0) {
                outputSample();
                return -1;
            }
        }

        int nextFrameOffset = buffer.getPosition();
        // Skip frame data to estimate its length.
        if (pendingSampleCount < maxFrameSize) {
            buffer.skipBytes(Math.min(maxFrameSize - pendingSampleCount, buffer.bytesLeft()));
        }
        long nextFrameSample = findFrameSync(buffer, readEndOfInput);
        // Everything from the frame position up to where the search stopped is written now, even
        // if the frame is not yet complete.
        int bytesToOutput = buffer.getPosition() - nextFrameOffset;
        buffer.setPosition(nextFrameOffset);
        trackOutput.sampleData(buffer, bytesToOutput);
        pendingSampleCount += bytesToOutput;

        // A following frame was found, so the current frame is done. Its metadata goes out with
        // the old start sample before the start moves to the new frame.
        if (nextFrameSample != -1L) {
            outputSample();
            pendingSampleCount = 0;
            frameStartSample = nextFrameSample;
        }

        // Reads only happen while the limit is below 32768, so without this move no further input
        // could arrive. For example, position 32760 with limit 32768 copies 8 bytes to indices 0
        // to 7 and sets the limit to 8.
        if (buffer.bytesLeft() < 16) {
            // Copy the remaining data to the beginning of the buffer.
            int remaining = buffer.bytesLeft();
            System.arraycopy(buffer.getData(), buffer.getPosition(), buffer.getData(), 0, remaining);
            buffer.setPosition(0);
            buffer.setLimit(remaining);
        }

        return 0;
    }

    private void readMetadata(StreamInput input) throws IOException {
        // ID3 tags are parsed unless the constructor flag turned this off; the result feeds the
        // format built in readStreamInfo.
        metadata = StreamHeaderUtil.readMetadata(input, !skipId3Tags);
        state = 1;
    }

    private void readStreamInfo(StreamInput input) throws IOException {
        StreamHeaderUtil.MetadataBlockReader streamInfoReader =
                new StreamHeaderUtil.MetadataBlockReader(streamInfo);
        boolean lastMetadataBlock = false;
        // Reads blocks until one is marked last; the reader carries streamInfo forward so that
        // later blocks add to it.
        while (!lastMetadataBlock) {
            lastMetadataBlock = StreamHeaderUtil.readMetadataBlock(input, streamInfoReader);
            streamInfo = Util.castNonNull(streamInfoReader.streamInfo);
        }
        Assertions.checkNotNull(streamInfo);
        // Floors the size at 6, so the skip in readFrame and the end-of-input scan have a positive
        // bound even if the stream reports 0.
        maxFrameSize = Math.max(streamInfo.maxFrameSize, 6);
        // Uses the header and metadata from earlier stages, which the state order guarantees are
        // already read.
        Util.castNonNull(trackOutput).format(streamInfo.getFormat(streamHeader, metadata));
        state = 4;
    }

    private void skipTags(StreamInput input) throws IOException {
        StreamHeaderUtil.skipTags(input);
        state = 3;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position 0 restarts parsing from the metadata stage. Other positions pass the target
        // time to the binary search seeker, if one exists.
        if (position == 0) {
            state = 0;
        } else if (seekHelper != null) {
            seekHelper.startSeek(timeUs);
        }
        // Seeking to time 0 starts at sample 0; any other time makes readFrame read the sample
        // number again.
        frameStartSample = timeUs != 0
                ? -1L
                : 0;
        pendingSampleCount = 0;
        buffer.reset(0);
    }

    @Override
    public int read(StreamInput input, PositionHolder seekPosition)
            throws IOException {
        // Cases are listed out of order, but the states run 0 to 5, and each stage returns 0 so
        // the caller calls again.
        switch (state) {
            case 2:
                skipTags(input);
                return 0;
            case 0:
                readMetadata(input);
                return 0;
            case 3:
                readStreamInfo(input);
                return 0;
            case 1:
                readStreamHeader(input);
                return 0;
            case 4:
                outputSeekMap(input);
                return 0;
            case 5:
                return readFrame(input, seekPosition);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean sniff(StreamInput input) throws IOException {
        // Skips leading tags before checking the signature; the result decides whether this
        // extractor takes the input.
        StreamHeaderUtil.skipId3Tags(input, false);
        return StreamHeaderUtil.peekFlacSignature(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
        // Creates the one track, with id 0 and type 1, and declares that no more tracks follow.
        trackOutput = extractorOutput.track(0, 1);
        extractorOutput.endTracks();
    }

    @Override
    public void release() {
        // Do nothing
    }

    public AudioFrameExtractor(int flags) {
        streamHeader = new byte[42];
        buffer = new ParsableByteArray(new byte[32768], 0);
        // Bit 1 of flags turns off ID3 parsing in readMetadata.
        skipId3Tags = (flags & 1) != 0;
        frameInfo = new FrameSync.Holder();
        state = 0;
    }
}
