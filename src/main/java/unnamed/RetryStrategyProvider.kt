package unnamed

/**
 * Provides a retry strategy.
 */
public interface RetryStrategyProvider {
    /**
     * The retry strategy to use.
     */
    public val retryStrategy: aws.smithy.kotlin.runtime.retries.c
}
