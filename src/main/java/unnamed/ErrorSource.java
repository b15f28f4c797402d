package unnamed;

/**
 * A base class for types that represent error cases. Implementations must provide a {@link
 * Throwable} corresponding to an error case.
 *
 */
public abstract class ErrorSource {

  /**
   * Only subclasses can construct this, and each supplies its own Throwable.
   */
  protected ErrorSource() {}

  /** Returns the {@link Throwable} corresponding to this variant. */
  protected abstract Throwable getThrowable();
}
