package com.fm.jsonconnector;

/**
 * A small replacement of the JSON connector's missing login error: the server refused the
 * request (an HTTP error status). PostSender stores it in a JSONResponse.
 */
public class JSONInvalidLoginOrPasswordException extends Exception {
}
