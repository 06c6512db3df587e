/*
 * Starts the Cordova shell and loads the configured launch page once the base activity has
 * finished setting up.
 */
package com.zenmevo.resident.gksstgkbyjicwcpz2f;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        loadUrl(launchUrl);
    }
}
