package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

public interface ByteStringList extends List {
    void addBytes(ByteString byteString);

    List<?> asUnmodifiableList();

    Object getElementAt(int i);

    ByteStringList makeImmutableCopy();
}
