/*
 * Reads one fixed-size table entry through the file, using the header's flag a to choose the byte
 * order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BoxAtomReader extends BoxAtom
{

	// Reads the entry at index i of the table described by the header bh.
	public BoxAtomReader(Mz0 file, Hz0 bh, long i)
			throws IOException {

		ByteBuffer dos = ByteBuffer.allocate(8);
		dos.order(bh.a == true ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// Entry i starts i strides of bh.e past bh.c. For example, with bh.c = 64, bh.e = 56 and i
		// = 2, the entry starts at 176, and the fields are read at 176, 184, 192 and 216.
		long offset = bh.c + i * bh.e;
		this.a = file.r(dos, offset);
		this.b = file.o(dos, offset + 8);
		this.c = file.o(dos, offset + 16);
		this.d = file.o(dos, offset + 40);

	}

}
