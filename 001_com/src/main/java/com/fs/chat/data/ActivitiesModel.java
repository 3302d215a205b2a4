/*
 * Holds a list of Integer values with only ArrayList behaviour.
 */
package com.fs.chat.data;

import java.util.ArrayList;

public class ActivitiesModel extends ArrayList<Integer> {

    public ActivitiesModel() {
    }

}
