/*
 * Reads one 4-byte value from section header number num, at offset shoff + num * shentsize + 28,
 * using the byte order the ELF header declares.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionInfo extends Elf.ElfSection {

    public ElfSectionInfo(ElfReader reader, Elf.ElfHeader hdr, int num) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(hdr.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        info = reader.read(buf, hdr.shoff + (num * hdr.shentsize) + 28L);
    }
}
