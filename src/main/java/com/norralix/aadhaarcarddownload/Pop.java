/*
 * Shows a banner above one button that leads on to the menu. onCreate inflates activity_pop, asks
 * the adView banner for an ad with a default request, and then wires btn_next. The activity keeps
 * no other state between calls.
 */
package com.norralix.aadhaarcarddownload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The with-ads route after Splash: a banner and one button that opens the main menu.
 */
public class Pop extends AppCompatActivity {

    /**
     * Package-private and read by SplashTest, which clicks it; it stays null until onCreate runs.
     */
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);

        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        // No listener is set on the banner, so the button works whether or not an ad ever loads.
        adView.loadAd(adRequest);

        btn_next=findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish() keeps Back from returning here.
                Intent i=new Intent(Pop.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
