/*
 * Reads one field of a single ELF section header, chosen by its index in the section header table.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Section header. */
public class ElfSectionHeader extends ElfFormat.ElfSection {
  public ElfSectionHeader(ElfReader reader, ElfFormat.ElfHeader elf, int index) throws IOException {
    ByteBuffer ref = ByteBuffer.allocate(8);
    ref.order(elf.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Byte 44 of a 64-bit ELF section header entry holds sh_info; the buffer takes the file's byte
    // order.
    info = reader.readWord(ref, elf.shoff + index * elf.shentsize + 44L);
  }
}
