// Stand-in for App Invites' AppInviteApi (com.google.android.gms:play-services-appinvite), which the registry does not serve beside play-services 16: only the members the app calls.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface AppInviteApi {

    PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity currentActivity,
            boolean launchDeepLink);
}
