package com.fs.navappclient_common;

public final class R {
    private R() {
    }
}
