package com.fs.navappclient_v9;

public final class R {
    private R() {
    }
}
