// Stand-in for the Zego LiveRoom SDK: result of ZegoLiveRoom.initSDK.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
