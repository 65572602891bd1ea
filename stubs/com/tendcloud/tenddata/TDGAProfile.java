// Small replacement for TalkingData's player profile: it keeps the profile id that events are logged under.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {

    static String profileId;

    public static void setProfile(String profileId) {
        TDGAProfile.profileId = profileId;
        Log.i(TalkingDataGA.TAG, "setProfile " + profileId);
    }
}
