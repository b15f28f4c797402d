package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.util.Map;

/**
 * A {@code CharEscaper} instance backed by an efficient array based
 * {@link ReplacementTable}. It is constructed using a map of replacement
 * strings.
 *
 * 基于有效的基于ReplacementTable的CharEscaper。
 *
 * <p>This class contains all the functionality required to implement a {@link
 * CharEscaper}. To extend it, simply construct an instance and override
 * {@link #getSlowReplacement(int)}.
 */
@Beta
@GwtCompatible
public abstract class ArrayCharEscaper extends CharEscaper {

    // The replacement array (see ArrayCharEscaper).
    private final char[][] replacements;

    // Cached length of the replacements array.
    private final int replacementsLength;

    // The inclusive bounds of the safe range, as ints and as chars.
    private final int safeMin;
    private final char safeMinChar;
    private final int safeMax;
    private final char safeMaxChar;


    /**
     * The map is turned into a ReplacementTable first. The safe range bounds are inclusive.
     */
    protected ArrayCharEscaper(
            Map<Character, String> replacementMap, int safeMin, int safeMax,
            String unsafeReplacement) {
        this(ReplacementTable.create(replacementMap), safeMin, safeMax, unsafeReplacement);
    }


    /**
     * 基于ReplacementTable的构造函数。
     *
     * @param replacementTable
     * @param safeMin
     * @param safeMax
     * @param unsafeReplacement
     */
    protected ArrayCharEscaper(ReplacementTable replacementTable, int safeMin, int safeMax,
                               String unsafeReplacement) {

        Preconditions.checkNotNull(replacementTable);
        this.replacements = replacementTable.getReplacementArray();
        this.replacementsLength = replacements.length;
        if (safeMax < safeMin) {
            // An empty safe range: set the bounds so that no value falls inside it.
            safeMax = -1;
            safeMin = Integer.MAX_VALUE;
        }
        // An empty range gives safeMin Integer.MAX_VALUE, which is at or above MIN_HIGH_SURROGATE.
        // The char bounds below then reject every char as well.
        this.safeMin = safeMin;
        this.safeMax = safeMax;
        // The char bounds are used by the fast range check. If the safe range
        // starts at or above the surrogate block, they are set to opposite
        // extremes so that any char fails the range check.
        if (safeMin >= Character.MIN_HIGH_SURROGATE) {
            this.safeMinChar = Character.MAX_VALUE;
            this.safeMaxChar = Character.MIN_VALUE;
        } else {
            this.safeMinChar = (char) safeMin;
            // Example: safeMin 0x20 and safeMax 0x10FFFF give safeMinChar 0x20 and safeMaxChar
            // 0xD7FF. Surrogates and higher chars then fail the fast check and are settled in
            // getReplacement by the int bounds.
            this.safeMaxChar = (char) Math.min(safeMax, Character.MIN_HIGH_SURROGATE - 1);
        }
    }

    protected abstract char[] getSlowReplacement(int c);

    @Override
    protected final char[] getReplacement(int index) {
        // A table entry always wins, even for a code point inside the safe range.
        if (index < replacementsLength) {
            char[] obj = replacements[index];
            if (obj != null) {
                return obj;
            }
        }
        // Null means the code point is left unescaped.
        if (index >= safeMin && index <= safeMax) {
            return null;
        }
        return getSlowReplacement(index);
    }

    @Override
    public final String escape(String s) {
        Preconditions.checkNotNull(s);
        // Scans until the first char that needs work, then hands the rest to escapeSlow from that
        // index.
        for (int i = 0, n = s.length(); i < n; i++) {
            char c = s.charAt(i);
            // 是不安全字符
            if ((c < replacementsLength && replacements[c] != null)
                    || c > safeMaxChar
                    || c < safeMinChar) {
                return escapeSlow(s, i); // slow path
            }
        }
        // The input instance itself is returned when nothing needs escaping.
        return s; // no escaping was required
    }

    @Override
    protected final int nextEscapedIndex(CharSequence csq, int start, int end) {
        for (; start < end; start++) {
            char c = csq.charAt(start);
            // Must use the same test as escape so both agree on which chars need escaping.
            if ((c < replacementsLength && replacements[c] != null)
                    || c > safeMaxChar
                    || c < safeMinChar) {
                break;
            }
        }
        return start;
    }
}
