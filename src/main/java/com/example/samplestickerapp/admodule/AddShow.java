/*
 * Turns a numeric request code into a POST to Constant.BASE_URL plus that code's path in PATHS.
 * The form carries the caller's params together with the stored user_id. The reply is parsed with
 * Gson into the class MODELS gives for that code, or handed on as the raw body string when the
 * code has no model. Each outcome is posted to the main thread, where the optional dialog is
 * dismissed and one of onLoaded or onFailed runs. A single static OkHttpClient serves all
 * instances.
 */
package com.example.samplestickerapp.admodule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.samplestickerapp.admodule.models.AddCoinInfo;
import com.example.samplestickerapp.admodule.models.NotificationItem;
import com.example.samplestickerapp.admodule.models.ReferralUserItem;
import com.example.samplestickerapp.admodule.models.RegisterItem;
import com.example.samplestickerapp.admodule.models.TotalCoinsItem;
import com.example.samplestickerapp.util.Constant;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Sends one API call (code -> path), with the stored user_id, and answers on the main thread.
public class AddShow {
    /**
     * Shared static client, so every call reuses its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final HashMap<Integer, String> PATHS = new HashMap<>();
    /**
     * Codes with a path but no model here (10018 and 10019) reach onLoaded as the raw response
     * text instead of a model object.
     */
    private static final HashMap<Integer, Class<?>> MODELS = new HashMap<>();

    static {
        PATHS.put(10001, "login.php");
        PATHS.put(10004, "get_balance.php");
        PATHS.put(10007, "add_referral.php");
        PATHS.put(10012, "add_coin.php");
        PATHS.put(10016, "notification.php");
        PATHS.put(10018, "settings.php");
        PATHS.put(10019, "my_team.php");
        PATHS.put(10020, "referral_users.php");
        MODELS.put(10001, RegisterItem.class);
        MODELS.put(10004, TotalCoinsItem.class);
        MODELS.put(10007, RegisterItem.class);
        MODELS.put(10012, AddCoinInfo.class);
        MODELS.put(10016, NotificationItem.class);
        MODELS.put(10020, ReferralUserItem.class);
    }

    public void handleCall(Context context, final int code, HashMap<String, String> params, final ErrorListner listener, boolean showDialog) {
        // Copies params, so adding user_id never changes the caller's map.
        HashMap<String, String> fields = new HashMap<>(params);
        // Put after the copy, so a user_id the caller passes is overwritten by the stored one.
        fields.put(Constant.USER_ID, new StoreUserData(context).getString(Constant.USER_ID));
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // Null values are sent as empty strings, because the form builder needs non-null
            // values.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(Constant.BASE_URL + PATHS.get(code)).post(form.build()).build();

        // Bound to the main looper, so listener callbacks can touch views whichever thread OkHttp
        // answers on.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A ProgressDialog needs an Activity window, so one is made only when showDialog is true
        // and context is an Activity. Otherwise dialog stays null and every later dialog step is
        // skipped.
        final ProgressDialog dialog = showDialog && context instanceof Activity ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Passes the exception's message text when it has one, and the exception itself
                // otherwise.
                deliver(e.getMessage() != null ? e.getMessage() : e, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads and closes the body, so it is read once here before any
                    // branch uses it.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // Non-2xx replies are not parsed; onFailed gets text such as "HTTP 500 "
                        // followed by the reason phrase.
                        deliver("HTTP " + response.code() + " " + response.message(), false);
                    } else if (!MODELS.containsKey(code)) {
                        deliver(body, true);
                    } else {
                        Object item = new Gson().fromJson(body, MODELS.get(code));
                        // Gson returns null for an empty body, which is reported to onFailed as
                        // "Empty answer".
                        deliver(item != null ? item : "Empty answer", item != null);
                    }
                } catch (Exception e) {
                    // Malformed JSON and other parse errors land here and reach onFailed as the
                    // exception object.
                    deliver(e, false);
                }
            }

            private void deliver(final Object result, final boolean loaded) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checking isShowing first skips a dialog that is no longer on screen.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (loaded) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFailed(result);
                        }
                    }
                });
            }
        });
    }
}
