// Stand-in for Aliyun face verification's (com.aliyun.aliyunface.api, not served) entry point.
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
