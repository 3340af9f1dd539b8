// Stand-in for App Invites' AppInviteInvitationResult (com.google.android.gms:play-services-appinvite), which the registry does not serve beside play-services 16: only the members the app calls.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {

    Intent getInvitationIntent();
}
