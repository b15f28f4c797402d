/*
 * Static helpers that apply Optional-style operations directly to possibly-null references, with
 * null standing for an absent value. Supplied predicates, functions, consumers and suppliers are
 * called only when the null check calls for them.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class Optionals {
  /**
   * Throws so that even reflective construction fails.
   */
  private Optionals() { throw new AssertionError("shouldn't be instantiated"); }

  /**
   * Returns null either when val is null or when pred rejects it; pred is never called with null.
   */
  public static <T> T filter(T val, Predicate<? super T> pred) {
    if (val == null) {
      return null;
    } else {
      return pred.test(val) ? val : null;
    }
  }

  public static <T> T get(T val) {
    if (val == null) {
      throw new NoSuchElementException("No value present");
    } else {
      return val;
    }
  }

  public static <T> void ifPresent(T val, Consumer<? super T> cons) {
    if (val != null) cons.accept(val);
  }

  /**
   * The result is also null when func itself returns null, so a null result doesn't prove val was
   * absent.
   */
  public static <T, U> U map(T val, Function<? super T, ? extends U> func) {
    if (val == null) {
      return null;
    } else {
      return func.apply(val);
    }
  }

  /**
   * other is invoked only when val is null, so its cost is paid only for an absent value.
   */
  public static <T> T orElseGet(T val, Supplier<? extends T> other) {
    return val != null ? val : other.get();
  }

  /**
   * Throws whatever errSup returns; if errSup returns null, the throw statement raises
   * NullPointerException instead.
   */
  public static <T, X extends Throwable> T orElseThrow(T val, Supplier<? extends X> errSup) throws X {
    if (val != null) {
      return val;
    } else {
      throw errSup.get();
    }
  }

  /**
   * Tells the nullness checker that a true result means the first argument is non-null in the
   * caller.
   */
  @EnsuresNonNullIf(expression = "#1", result = true)
  public static boolean isPresent(Object val) {
    return val != null;
  }

  public static <T> T orElse(T val, T other) {
    return val != null ? val : other;
  }
}
