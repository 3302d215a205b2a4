/*
 * Pairs a label with one of three map types; both fields are final, so a row never changes after
 * it is constructed.
 */
package com.renvanix.row_beans;

public class MapTypeRowBean {
    public enum MapType {
        BRILABEX,
        NOKIA,
        MAPAMAP
    }
    
    public final String text;
    public final MapType mapType;
    
    public MapTypeRowBean(String text, MapType mapType) {
        this.text = text;
        this.mapType = mapType;
    }
}
