/*
 * IntentService that, on its worker thread, initialises OneSignal with this context and then
 * records the "token" preference as true.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.onesignal;

import android.app.IntentService;
import android.content.Intent;

import com.onesignal.OneSignal;

import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;

/**
 * Registers this install for push messages once; the stored "token" keeps the launch screen from
 * starting it again.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        OneSignal.initWithContext(this);
        // The flag is set only after initWithContext returns without throwing.
        Globals.setPrefBoolean(this, "token", true);
    }
}
