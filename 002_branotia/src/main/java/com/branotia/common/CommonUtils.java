package com.branotia.common;

import java.util.concurrent.ThreadLocalRandom;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** A transaction number: the prefix, the time to the millisecond, then n random digits. */
    public static String getTransNum(String prefix, int n) {
        StringBuilder num = new StringBuilder(prefix).append(DateTimeUtil.getNowStr("yyyyMMddHHmmssSSS"));
        for (int i = 0; i < n; i++) {
            num.append(ThreadLocalRandom.current().nextInt(10));
        }
        return num.toString();
    }
}
