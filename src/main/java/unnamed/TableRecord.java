/*
 * Reads one 8-byte dynamic-table entry from an ELF file: a 4-byte tag, then a 4-byte value, in the
 * header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableRecord extends Elf.DynamicStructure {

    public TableRecord(ElfReader reder, Elf.ElfHeader elfHeader, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(elfHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Example: index 3 reads the tag at base+24 and the value at base+28.
        base += index * 8;
        this.tag = reder.readWord(buffer, base);
        this.val = reder.readWord(buffer, base + 4);
    }
}
