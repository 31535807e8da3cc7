package com.app.logistics.flutter;

public final class R {
    private R() {
        //不能new
    }
}
