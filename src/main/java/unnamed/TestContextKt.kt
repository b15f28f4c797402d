package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.test.TestCoroutineContext as TestContext

/**
 * Run a test within [testBody], which has a [TestContext] receiver.
 *
 * Fails if the context recorded any exception other than a cancellation.
 */
@Deprecated(
    message = "This API has been deprecated to integrate with Structured Concurrency.",
    level = DeprecationLevel.WARNING,
    replaceWith = ReplaceWith("testContext.runBlockingTest(testBody)", "kotlin.coroutines.test"))
fun withTestContext(
    testContext: TestContext = TestContext(),
    testBody: TestContext.() -> Unit
) {
    testContext.testBody()
    // Checked only after testBody returns. Cancellations are tolerated, any other recorded
    // exception fails, and an empty list passes.
    if (!testContext.exceptions.all { it is CancellationException }) {
        throw AssertionError("Coroutine encountered unhandled exceptions:\n${testContext.exceptions}")
    }
}
