/*
 * Creates a Logger tagged with the given class's simple name.
 */
package com.calvezo.pcgeek.utils.logging;

public class LoggerFactory {

    public static Logger create(final Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }
}
