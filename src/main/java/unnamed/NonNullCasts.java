/*
 * Static helpers that return an array unchanged while telling the Checker Framework nullness
 * checker, via @EnsuresNonNull, that the argument is non-null. The deep variants walk every
 * element through ensureElementsNonNull and ensureComponentsNonNull, which recurse into nested
 * arrays by checking each element's runtime component type. castNonNull returns its argument with
 * no runtime check.
 */
package unnamed;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class NonNullCasts {

    /**
     * Throwing here also stops instantiation through reflection.
     */
    private NonNullCasts() {
        throw new AssertionError("shouldn't be instantiated");
    }

    private static <T> T[] ensureElementsNonNull(T[] ts) {
        // A null element makes getClass throw NullPointerException inside ensureComponentsNonNull,
        // so a null at any nesting level fails the deep cast.
        for (int i = 0; i < ts.length; i++) ensureComponentsNonNull(ts[i]);

        return ts;
    }

    @EnsuresNonNull("#1")
    public static <T> T[] castNonNullDeep(final T[] obj) {
        return ensureElementsNonNull(obj);
    }

    @EnsuresNonNull("#1")
    public static <T> T[][] castNonNullDeep(final T[][] obj) {
        return ensureElementsNonNull(obj);
    }

    private static void ensureComponentsNonNull(Object tts) {
        Class<?> clazz = tts.getClass().getComponentType();
        // A null component type means the element is not an array. A primitive one, such as int[],
        // cannot be cast to Object[], so recursion stops at both.
        if (clazz == null || clazz.isPrimitive()) return;
        ensureElementsNonNull((Object[]) tts);
    }

    @EnsuresNonNull("#1")
    public static <T> T[][][] castNonNullDeep(final T[][][] obj) {
        return ensureElementsNonNull(obj);
    }

    @EnsuresNonNull("#1")
    public static <T> T[][][][] castNonNullDeep(final T[][][][] obj) {
        return ensureElementsNonNull(obj);
    }

    @EnsuresNonNull("#1")
    public static <T> T[][][][][] castNonNullDeep(final T[][][][][] obj) {
        return ensureElementsNonNull(obj);
    }

    @EnsuresNonNull("#1")
    public static <T> T castNonNull(final T obj) {
        return obj;
    }
}
