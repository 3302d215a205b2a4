/*
 * Delegates each StreamSource conversion to the matching ReactiveConversions method and adds no
 * logic of its own.
 */
package reactive.convert;

import streams.StreamSource;

public final class ReactiveConverters {

    public static <T> ReactiveSource<T> toFlowable(final StreamSource<T> reactiveStream) {
        return ReactiveConversions.toFlowable(reactiveStream);
    }

    public static <T> ReactiveSource<T> toObservable(final StreamSource<T> reactiveStream) {
        return ReactiveConversions.toObservable(reactiveStream);
    }
}
