/*
 * Creates a TrafficSaver by handing the provider's newly created random source to b_2.c.
 */
package app.converter;

import app.traffic2.TrafficSaver;
import inject.b_2;
import inject.c_2;

public final class ResultConverter implements c_2 {
    public static TrafficSaver convert(SecureRandomProvider secureRandomProvider) {
        return b_2.c(secureRandomProvider.createRandom());
    }
}
