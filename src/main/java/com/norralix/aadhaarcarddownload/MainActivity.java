/*
 * Builds the home screen: four buttons share one bundled font in bold, a banner ad loads at once,
 * and one interstitial ad is loaded for reuse. The download and guide buttons show the
 * interstitial when it is ready and otherwise open their screen directly. When the ad closes, its
 * listener opens that screen and loads the next interstitial. The other two buttons open store
 * pages. Setup ends with load, which reads the "code" flag Splash stores in the "Show" preferences
 * and decides whether the app button is visible.
 */
package com.norralix.aadhaarcarddownload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * These are set in onCreate; load uses btn_app, so the lookups must happen before it runs.
     */
    Button btn_download,btn_guide,btn_app,btn_balance;
    /**
     * One interstitial serves both ad-gated buttons. Each click replaces its listener, so the
     * screen opened on close belongs to the button clicked last.
     */
    InterstitialAd interstitialAd;
    /**
     * These values of the stored "code" flag must match the ones Splash writes; DEFULT means no
     * server answer has been stored yet.
     */
    public static final String SHOW="1";
    public static final String GONE="0";
    public static final String DEFULT="2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/sofiapro-light.otf");

        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd=new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        btn_download=findViewById(R.id.btn_download);
        btn_guide=findViewById(R.id.btn_guide);
        btn_app=findViewById(R.id.btn_app);
        btn_balance=findViewById(R.id.btn_balance);

        btn_download.setTypeface(typeface);
        btn_guide.setTypeface(typeface);
        btn_app.setTypeface(typeface);
        btn_balance.setTypeface(typeface);

        // Passing the current typeface with BOLD keeps the loaded font and only adds the bold
        // style.
        btn_download.setTypeface(btn_download.getTypeface(), Typeface.BOLD);
        btn_guide.setTypeface(btn_guide.getTypeface(), Typeface.BOLD);
        btn_app.setTypeface(btn_app.getTypeface(), Typeface.BOLD);
        btn_balance.setTypeface(btn_balance.getTypeface(), Typeface.BOLD);

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no ad is ready, the screen opens at once and the close listener never fires
                // for this click.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    Intent i = new Intent(MainActivity.this, Download.class);
                    startActivity(i);
                }

                // The listener is only consulted when the user dismisses the ad, which happens
                // after this line has run.
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        Intent i=new Intent(MainActivity.this,Download.class);
                        startActivity(i);
                        // The shown ad is used up, so a new one is requested for the next click.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });

        btn_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a store listing through a market URI rather than a web page.
                String url = "market://details?id=com.example.firstapp";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        btn_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "market://details?id=com.example.secondapp";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        btn_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    Intent i = new Intent(MainActivity.this, Guide.class);
                    startActivity(i);
                }

                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        Intent i=new Intent(MainActivity.this,Guide.class);
                        startActivity(i);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });
        // This runs last so every button is already found before load may hide one.
        load();
    }

    /**
     * Only "1" and "0" change visibility; "2" or any other value leaves the layout's own setting.
     * For example, on a launch before the server ever answered, "2" is read and the button stays
     * as declared.
     */
    public void load(){
        // These are the same preferences file and key that Splash writes.
        SharedPreferences shared =   getSharedPreferences("Show", Context.MODE_APPEND);
        String statuscode = shared.getString("code", DEFULT);

        if (statuscode.equals(SHOW)){
            btn_app.setVisibility(View.VISIBLE);
        }else if(statuscode.equals(GONE)){
            btn_app.setVisibility(View.GONE);
        }
    }
}
