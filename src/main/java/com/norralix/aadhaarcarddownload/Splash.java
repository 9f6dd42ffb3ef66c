/*
 * Decides at launch whether the app runs with ads, then moves on after a two-second delay. It
 * reads the "code" flag from the "Show" preferences. With no network it shows a message and a
 * retry button; with no stored answer ("2") it asks the server; "1" leads to Pop and "0" to
 * MainActivity. The server's status, parsed by Gson, is stored as "1" or "0" and routes the same
 * way, so later launches skip the request. Failures bring back the retry button, which repeats the
 * request.
 */
package com.norralix.aadhaarcarddownload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class Splash extends AppCompatActivity {

TextView internet;
    Button b,tryagain;
    /**
     * This delay in milliseconds before leaving the splash is used by both routes.
     */
    int SPLASH_DISPLAY_LENGTH=2000;

    /**
     * These must match the flag values MainActivity reads.
     */
    public static final String SHOW="1";
    public static final String GONE="0";
    public static final String DEFULT="2";

    AsyncHttpClient tokenrequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The flag is read once here; a value the handler writes later does not change this local.
        SharedPreferences shared =   getSharedPreferences("Show", Context.MODE_APPEND);
        String statuscode = shared.getString("code", DEFULT);

        internet=findViewById(R.id.internet);
        tryagain=findViewById(R.id.tryagain);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry disables itself until a failure or bad reply re-enables it, so repeated
                // taps don't start parallel requests.
                callAPI();
                tryagain.setClickable(false);
            }
        });

        // The network check comes first, so even with a stored answer an offline launch stops here
        // and waits for retry.
        if (!isNetworkStatusAvialable(getApplicationContext())){

            internet.setVisibility(View.VISIBLE);
            tryagain.setVisibility(View.VISIBLE);

        }else if (statuscode.equals(DEFULT)){
            // "2" means no answer has been stored yet, so the server is asked.
            callAPI();
        }else if(statuscode.equals(SHOW)){
            withAds();
        }else if(statuscode.equals(GONE)){
            withoutAds();
        }
    }

    /**
     * The runnable is posted to this thread's looper after the delay; finish closes the splash so
     * Back does not return to it.
     */
    public void withAds() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent=new Intent(Splash.this,Pop.class);
                startActivity(mainIntent);
                finish();

            }
        }, SPLASH_DISPLAY_LENGTH);
    }
    public void withoutAds(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent=new Intent(Splash.this,MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
    /**
     * Returns true only when a manager exists, an active network exists and it reports connected;
     * every other case gives false.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                return netInfos.isConnected();
        }
        return false;
    }

    /**
     * These callbacks use the enclosing activity's preferences, routing methods and retry button.
     */
    class RequestTokenHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            Log.e("Login", "Start");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Log.e("Login", "Request Token Succes");
                // A blank body skips everything: nothing is stored, no route is taken and the
                // retry button stays as it was.
                String responseText = new String(responseBody, "UTF-8");
                if (responseText.trim().length() != 0) {
                    Log.e("Login", "Request Token: " + responseText);
                    RequestTokenResponse obj = new Gson().fromJson(responseText, RequestTokenResponse.class);
                    // Any status other than 1 stores "0" and routes without ads, including 0
                    // itself and a missing field, which Gson leaves at 0.
                    if(obj.status==1){
                        Log.e("Login", "Status---: " + statusCode);

                        SharedPreferences pref = getSharedPreferences("Show", Context.MODE_APPEND);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("code",SHOW);
                        // commit writes synchronously before routing, so the next launch reads the
                        // new flag.
                        editor.commit();
                        withAds();
                    }else {
                        SharedPreferences pref = getSharedPreferences("Show", Context.MODE_APPEND);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("code",GONE);
                        editor.commit();
                        withoutAds();
                    }

                }
            }catch (Exception e){
                // A body that won't decode or parse ends up here; nothing is stored, and retry is
                // offered again.
                e.printStackTrace();
                tryagain.setVisibility(View.VISIBLE);
                tryagain.setClickable(true);
            }

        }

        /**
         * This logs and offers the retry button again. The stored code stays "2", so the next
         * launch asks again. A null body throws inside the try and is just printed.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // called when response HTTP status is "404 Not Found" or any other error status code
            try{
                String content = new String(responseBody, "UTF-8");
                Log.e("Login", " Request Token Failure::" + content);

            }catch (Exception e){
                e.printStackTrace();
            }
            tryagain.setVisibility(View.VISIBLE);
            tryagain.setClickable(true);
        }
    }

    /**
     * Each call creates a fresh client; the handler either routes onward or restores the retry
     * button.
     */
    private void callAPI() {
        tokenrequest = new AsyncHttpClient();
        tokenrequest.get(Splash.this, Urls.baseURL, new RequestTokenHandler());

    }
}
