package com.example.samplestickerapp.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in through the host's sign-in screen; its result comes back to the activity's
 * onActivityResult, which hands it to onActivityResult here.
 */
public class GoogleUtils {
    private static final int RC_SIGN_IN = 9001;
    private static final int SIGN_IN_CANCELLED = 12501;

    private Activity activity;
    private GoogleListener googleListener;

    public interface GoogleListener {
        void onConnectionFailed(int serviceId, String errorMsg);

        void onLoginSuccess(GoogleSignInAccount account);

        void onFailed(Status status);
    }

    public GoogleUtils(Activity activity) {
        this.activity = activity;
    }

    public void setGoogleListener(GoogleListener googleListener) {
        this.googleListener = googleListener;
    }

    public void signIn() {
        activity.startActivityForResult(new Intent(GoogleSignInAccount.ACTION_SIGN_IN), RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) return;
        GoogleSignInAccount account = GoogleSignInAccount.fromResultIntent(data);
        if (resultCode == Activity.RESULT_OK && account != null) {
            googleListener.onLoginSuccess(account);
        } else {
            googleListener.onFailed(new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
    }

    // The account is kept by the host's sign-in screen, so there is nothing to clear here.
    public void signOut() {
    }
}
