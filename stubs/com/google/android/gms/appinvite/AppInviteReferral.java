// Stand-in for App Invites' AppInviteReferral (com.google.android.gms:play-services-appinvite), which the registry does not serve beside play-services 16: only the members the app calls.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    private AppInviteReferral() {
    }

    /** The deep link an invitation intent carries, or null for none. */
    public static String getDeepLink(Intent referralIntent) {
        if (referralIntent == null || referralIntent.getData() == null) return null;
        return referralIntent.getData().toString();
    }
}
