/*
 * Groups nested enums; DocTypeCategory lists nine document category constants.
 */
package com.fs.helpers;

public class Enums {

    public enum DocTypeCategory {
        DEFAULT,
        PROTOCOL,
        CMR,
        ANOTHER,
        CURRENT_TRANSPORT,
        PREVIOUS_TRANSPORT,
        ADDITIONAL_TRANSPORT,
        OTHERS_EVENTS,
        DAMAGE_GOODS,
    }


}
