package com.galvovo.mmt;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * The Cordova web shell that the consent leads to: it loads the start page that
 * res/xml/config.xml names.
 */
public class SecondActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
