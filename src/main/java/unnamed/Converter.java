package unnamed;

/**
 * Combines an input side of type T with an output side of type R.
 *
 * @param <T> The input type.
 * @param <R> The output type.
 */
public interface Converter<T, R> extends ConverterInput<T>, ConverterOutput<R> {
}
