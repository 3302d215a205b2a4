package com.zalvelin.rabbitmq.request;

/**
 * This will be used from {@link RabbitRequest#getRequestTag()} as a request tag.
 */
public final class RequestTags {
    /**
     * Returns a message tag for a request.
     *
     * @param request rabbit request;
     * @return message tag (currently always null)
     */
    public static String tagOf(RabbitRequest request) {
        // Always null, which fits the nullable getRequestTag.
        return null;
    }
}
