// Stand-in for TRTCCloud (com.tencent.trtc; the SDK is native; a microphone and a voice server
// behind it): keeps the room, role and audio state and answers on the main looper as the SDK's
// callback contract gives: enterRoom -> onEnterRoom(elapsed ms > 0) (or a negative result for a
// missing room id), exitRoom -> onExitRoom(0), switchRole -> onSwitchRole(0, "switch role to
// Anchor|Audience") (or an error outside a room). With volume evaluation on, onUserVoiceVolume
// comes every interval while the local audio is up, with the local user's volume: there is no
// capture device, so it is 0, and no remote users.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.device.TXDeviceManager;

import java.util.ArrayList;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private boolean localAudio;
    private int volumeInterval;

    private final Runnable volumeEvaluation = new Runnable() {
        @Override
        public void run() {
            if (!inRoom || !localAudio || volumeInterval <= 0) return;
            TRTCCloudDef.TRTCVolumeInfo local = new TRTCCloudDef.TRTCVolumeInfo();
            local.userId = params.userId;
            local.volume = 0;
            ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
            volumes.add(local);
            if (listener != null) listener.onUserVoiceVolume(volumes, local.volume);
            main.postDelayed(this, volumeInterval);
        }
    };

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.main.removeCallbacksAndMessages(null);
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeInterval = intervalMs;
        restartVolumeEvaluation();
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || params.roomId == 0 && (params.strRoomId == null || params.strRoomId.isEmpty())) {
            post(() -> listener.onEnterRoom(-1));
            return;
        }
        this.params = params;
        inRoom = true;
        restartVolumeEvaluation();
        post(() -> listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        boolean wasInRoom = inRoom;
        inRoom = false;
        main.removeCallbacks(volumeEvaluation);
        if (wasInRoom) post(() -> listener.onExitRoom(0));
    }

    public void switchRole(final int role) {
        if (!inRoom) {
            post(() -> listener.onSwitchRole(-1, "not in room"));
            return;
        }
        params.role = role;
        post(() -> listener.onSwitchRole(0, "switch role to " + (role == TRTCCloudDef.TRTCRoleAnchor ? "Anchor" : "Audience")));
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
        restartVolumeEvaluation();
    }

    public void stopLocalAudio() {
        localAudio = false;
        main.removeCallbacks(volumeEvaluation);
    }

    // Silent either way: no capture device, no remote audio.
    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void setRemoteAudioVolume(String userId, int volume) {
    }

    private void restartVolumeEvaluation() {
        main.removeCallbacks(volumeEvaluation);
        if (inRoom && localAudio && volumeInterval > 0) main.postDelayed(volumeEvaluation, volumeInterval);
    }

    private void post(final Runnable callback) {
        main.post(() -> {
            if (listener != null) callback.run();
        });
    }
}
