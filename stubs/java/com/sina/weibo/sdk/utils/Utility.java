// Stand-in for the old Weibo SDK's helpers (com.sina.weibo.sdk.utils.Utility): a fresh unique id.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
