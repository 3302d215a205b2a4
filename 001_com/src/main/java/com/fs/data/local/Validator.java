package com.fs.data.local;

import java.util.Date;

/**
 * Добавляет проверку полей.
 */
public interface Validator {
    /**
     * Проверка полей.
     * @throws IllegalStateException если объект не валидный.
     */
    default void validate() throws IllegalStateException {
    }

    /**
     * Helper function that returns valid string or empty string if given is null.
     */
    default String nn(String value) {
        return value == null ? "" : value;
    }

    default Date nn(Date value) {
        // A null date becomes the epoch, new Date(0), which is 1970-01-01T00:00:00Z, so the result
        // is never null.
        return value == null ? new Date(0) : value;
    }

    /**
     * Throws only when badCondition is true; a validate() override can chain several calls and
     * stops at the first one that fails.
     */
    default void throwIf(boolean badCondition, String errorMessage) throws IllegalStateException {
        if (badCondition) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
