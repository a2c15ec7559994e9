// Stand-in for TRTC's device manager (com.tencent.liteav.device; the TRTC SDK is native): there is
// no audio device behind it, so the volume type changes nothing.
package com.tencent.liteav.device;

public class TXDeviceManager {

    public enum TXSystemVolumeType {
        TXSystemVolumeTypeMedia
    }

    public void setSystemVolumeType(TXSystemVolumeType type) {
    }
}
