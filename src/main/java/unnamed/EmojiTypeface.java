/*
 * Pairs a Typeface loaded from an asset with the emoji metadata read from that same asset, and
 * indexes every emoji in a trie keyed by codepoint. The constructor assigns the typeface,
 * metadata, root and char buffer before populateEmojiTable runs. This order is needed because each
 * EmojiMetadata is built with this and then inserted under root. Callers then read the trie
 * through getRootNode and the char buffer through getEmojiChars.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class EmojiTypeface {

    private final Typeface typeface;

    private final EmojiMetadataList metadata;

    private final TrieNode root;

    private final char[] emojiChars;

    /**
     * A node holds metadata only when some emoji's codepoint sequence ends at it; inner nodes of
     * longer sequences have none.
     */
    static class TrieNode {

        private final SparseArray<TrieNode> children;

        private EmojiMetadata metadata;

        private TrieNode() {
            this(1);
        }

        TrieNode getChild(int i) {
            SparseArray<TrieNode> sparseArray = children;
            if (sparseArray == null) {
                return null;
            }
            return sparseArray.get(i);
        }

        final EmojiMetadata getMetadata() {
            return metadata;
        }

        /**
         * Recurses one codepoint per level, from index i to the inclusive end index i2, and
         * creates any missing child. For the sequence a,b,c, insert(m, 0, 2) walks root to a to b
         * to c and stores m on c. Inserting the same sequence again overwrites that metadata.
         */
        void insert(@NonNull EmojiMetadata emojiMetadata, int i, int i2) {
            TrieNode trieNode = getChild(emojiMetadata.getCodepointAt(i));
            if (trieNode == null) {
                trieNode = new TrieNode();
                children.put(emojiMetadata.getCodepointAt(i), trieNode);
            }
            if (i2 > i) {
                trieNode.insert(emojiMetadata, i + 1, i2);
            } else {
                trieNode.metadata = emojiMetadata;
            }
        }

        TrieNode(int i) {
            this.children = new SparseArray<>(i);
        }
    }

    private void populateEmojiTable(EmojiMetadataList metadataList) {
        int count = metadataList.size();
        for (int i = 0; i < count; i++) {
            EmojiMetadata emojiMetadata = new EmojiMetadata(this, i);
            // each emoji takes two chars in the shared buffer
            Character.toChars(emojiMetadata.getCodepoint(), this.emojiChars, i * 2);
            addEmojiMetadata(emojiMetadata);
        }
    }

    public static EmojiTypeface create(@NonNull AssetManager assetManager, String str) throws IOException {
        return new EmojiTypeface(Typeface.createFromAsset(assetManager, str), EmojiMetadataReader.read(assetManager, str));
    }

    public char[] getEmojiChars() {
        return this.emojiChars;
    }

    public EmojiMetadataList getMetadata() {
        return this.metadata;
    }

    int getMetadataVersion() {
        return this.metadata.version();
    }

    TrieNode getRootNode() {
        return this.root;
    }

    Typeface getTypeface() {
        return this.typeface;
    }

    void addEmojiMetadata(@NonNull EmojiMetadata emojiMetadata) {
        Preconditions.checkNotNull(emojiMetadata, "emoji metadata cannot be null");
        // Rejecting an empty sequence keeps the end index passed to insert at zero or more.
        Preconditions.checkArgument(emojiMetadata.getCodepointsLength() > 0, "invalid metadata codepoint length");
        this.root.insert(emojiMetadata, 0, emojiMetadata.getCodepointsLength() - 1);
    }

    private EmojiTypeface(@NonNull Typeface typeface, @NonNull EmojiMetadataList metadataList) {
        this.typeface = typeface;
        this.metadata = metadataList;
        this.root = new TrieNode(1024);
        this.emojiChars = new char[metadataList.size() * 2];
        populateEmojiTable(metadataList);
    }
}
