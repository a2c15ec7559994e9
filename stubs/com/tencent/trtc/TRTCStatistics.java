// Stand-in for TRTC's (com.tencent.trtc; the SDK is native) statistics type; no statistics are sent.
package com.tencent.trtc;

public class TRTCStatistics {
}
