package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui push client's intent service (not served here): the push client hands
 * the app's subclass what the push server sends.
 */
public abstract class GTIntentService extends Service {

    public abstract void onReceiveClientId(Context context, String clientid);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
