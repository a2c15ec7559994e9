// Stand-in for Aliyun face verification's (com.aliyun.aliyunface.api, not served) answer callback.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
