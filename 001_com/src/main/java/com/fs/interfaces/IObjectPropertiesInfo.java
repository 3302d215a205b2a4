/*
 * Lets an object expose and replace an integer identifier.
 */
package com.fs.interfaces;

public interface IObjectPropertiesInfo {

    int getId();

    void setId(int id);
}
