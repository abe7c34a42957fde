// Stand-in for the Guopan channel SDK: the role passed to IGPApi.uploadPlayerInfo (type 100 enter, 101 level up, 102 create, 103 exit).
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
