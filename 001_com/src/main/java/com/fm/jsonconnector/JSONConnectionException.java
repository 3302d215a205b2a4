package com.fm.jsonconnector;

/**
 * A small replacement of the JSON connector's missing connection error: the reply could not be
 * sent or read. PostSender stores it in a JSONResponse.
 */
public class JSONConnectionException extends Exception {
}
