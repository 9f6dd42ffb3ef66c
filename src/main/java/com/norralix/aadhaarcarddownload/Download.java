/*
 * Shows the download screen: onCreate only inflates activity_download, so everything on it comes
 * from that layout.
 */
package com.norralix.aadhaarcarddownload;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Download extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
    }
}
