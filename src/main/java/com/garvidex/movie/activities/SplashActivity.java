/*
 * Startup screen that prepares the local database, fetches remote config and then opens
 * MainActivity. The config response is a JSON object whose fields are copied one by one into
 * Prefs, where other screens read them, such as ListfilmActivity reading "domain". Success, a
 * request failure and a parse failure all end in onMain on the UI thread, so the splash always
 * hands over to MainActivity.
 */
package com.garvidex.movie.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.garvidex.movie.MainActivity;
import com.garvidex.movie.R;
import com.garvidex.movie.model.Constant;
import com.garvidex.movie.ultis.MyDatabaseHelper;
import com.garvidex.movie.ultis.Prefs;
import com.garvidex.movie.ultis.RequestUtil;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        try {
            // Opens a writable database and calls the helper's onCreate directly on it; any
            // exception is swallowed so startup continues.
            MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(getApplicationContext());
            SQLiteDatabase db = myDatabaseHelper.getWritableDatabase();
            myDatabaseHelper.onCreate(db);
            myDatabaseHelper.close();
        } catch (Exception e) {
        }

        if (!FacebookSdk.isInitialized()) {
        }
        setContentView(R.layout.activity_splash);
        // The config URL is Constant.getConfig followed by this app's package name.
        new RequestUtil().Get(Constant.getConfig + getPackageName(), new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);


                    // Each key sits in its own try, so a missing or malformed field skips only
                    // that pref and the rest are still saved.
                    try {
                        if (jsonObject.getString("domain") != null) {
                            // The base URL for every category request in ListfilmActivity.
                            new Prefs(getApplicationContext()).setString("domain", jsonObject.getString("domain"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (jsonObject.getString("show_content") != null) {
                            // The response key "show_content" is stored under the pref name
                            // "show".
                            new Prefs(getApplicationContext()).setString("show", jsonObject.getString("show_content"));
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (jsonObject.getString("packagename") != null) {
                            new Prefs(getApplicationContext()).setString("packagename", jsonObject.getString("packagename"));
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (jsonObject.getString("notice_title") != null) {
                            new Prefs(getApplicationContext()).setString("notice_title", jsonObject.getString("notice_title"));
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (jsonObject.getString("notice_link") != null) {
                            new Prefs(getApplicationContext()).setString("notice_link", jsonObject.getString("notice_link"));
                        }
                    } catch (Exception e) {
                    }


                    try {
                        // Response keys and pref names differ here: "ga_bn" becomes
                        // "admob_key_banner" and "ga_in" becomes "admob_key_full".
                        new Prefs(getApplicationContext()).setString("admob_key_banner", jsonObject.getString("ga_bn"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("admob_key_full", jsonObject.getString("ga_in"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("version", jsonObject.getString("version"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("link", jsonObject.getString("link"));
                    } catch (Exception e) {
                    }
                    try {
                        // "notice_des" is stored as "notice", next to "notice_title" and
                        // "notice_link" above.
                        new Prefs(getApplicationContext()).setString("notice", jsonObject.getString("notice_des"));
                    } catch (Exception e) {
                    }
                    try {
                        new Prefs(getApplicationContext()).setString("player", jsonObject.getString("player"));
                    } catch (Exception e) {
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onMain();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onMain();
                        }
                    });
                }


            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMain();
                    }
                });

            }
        });
    }

    /**
     * finish() removes the splash, so pressing back from MainActivity does not return here.
     */
    private void onMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }


}
