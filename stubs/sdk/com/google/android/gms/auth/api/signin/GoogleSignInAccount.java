// Stand-in for Google Sign-In: the signed-in account, carried in the host sign-in screen's result intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {
    /** The host's sign-in screen answers this action. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final String id;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    /** The sign-in screen's result intent for this account. */
    public Intent toResultIntent() {
        return new Intent().putExtra("id", id).putExtra("displayName", displayName)
                .putExtra("email", email).putExtra("photoUrl", photoUrl == null ? null : photoUrl.toString());
    }

    /** The account in a result intent, or null when there is none. */
    public static GoogleSignInAccount fromResultIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) return null;
        String photo = data.getStringExtra("photoUrl");
        return new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("displayName"),
                data.getStringExtra("email"), photo == null ? null : Uri.parse(photo));
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
