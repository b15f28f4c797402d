package unnamed

import kotlin.coroutines.Continuation

/**
 * Adapts a function taking a [Continuation] to one taking an experimental continuation.
 */
@Suppress("unused")
private class ContinuationAdapter<T1, R>(val function: LayoutParamsFactory<T1, Continuation<R>, Any?>) :
    LayoutParamsFactory<T1, kotlin.coroutines.experimental.Continuation<R>, Any?> {

    /**
     * Converts the experimental continuation and returns the wrapped function's result unchanged.
     */
    override fun invoke(p1: T1, continuation: kotlin.coroutines.experimental.Continuation<R>): Any? =
        function.invoke(p1, toContinuation(continuation))
}
