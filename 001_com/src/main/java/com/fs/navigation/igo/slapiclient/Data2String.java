package com.fs.navigation.igo.slapiclient;

/**
 * Log text for the integer fields of RENNORIO replies (the error code of message 318 and the plan
 * mode of message 322).
 */
public class Data2String {

    public static String errorCode(int code) {
        return code == 0 ? "NO_ERROR" : "ERROR_" + code;
    }

    public static String planMode(int mode) {
        return "PLAN_MODE_" + mode;
    }
}
