// Stand-in for the Kiip rewards SDK: no reward server, so a saved moment finishes with no poptart unless a test hands one.
package me.kiip.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Kiip {
    /** Test hook: the next saveMoment finishes with this poptart. */
    public static Poptart nextPoptart;

    private static Kiip instance;

    public interface Callback {
        void onFailed(Kiip kiip, Exception exception);

        void onFinished(Kiip kiip, Poptart poptart);
    }

    private Kiip() {
    }

    public static Kiip init(Context context, String appKey, String appSecret) {
        instance = new Kiip();
        return instance;
    }

    public static Kiip getInstance() {
        return instance;
    }

    // No reward server to send it to.
    public void setUserId(String userId) {
    }

    public void saveMoment(String momentId, Callback callback) {
        saveMoment(momentId, 1.0, callback);
    }

    public void saveMoment(String momentId, double value, final Callback callback) {
        final Poptart poptart = nextPoptart;
        nextPoptart = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(Kiip.this, poptart);
            }
        });
    }
}
