// Stand-in for Aliyun face verification's (com.aliyun.aliyunface.api, not served) answer.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
