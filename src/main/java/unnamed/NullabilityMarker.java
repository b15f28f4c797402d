/*
 * Empty interface that only carries the CheckReturnValue and ParametersAreNonnullByDefault
 * annotations.
 */
package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
interface NullabilityMarker {}
