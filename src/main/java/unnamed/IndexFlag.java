package unnamed;

public final class IndexFlag {
    public final int count;
    public final boolean enabled;

    public IndexFlag(int blockIndex, boolean blockMaxScoreRecordsInput) {
        this.count = blockIndex;
        this.enabled = blockMaxScoreRecordsInput;
    }

    public static final IndexFlag DEFAULT = new IndexFlag(0, false);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || IndexFlag.class != o.getClass()) {
            return false;
        }
        IndexFlag that = (IndexFlag) o;
        return count == that.count &&
                enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return (count << 1) + (enabled ? 1 : 0);
    }
}
