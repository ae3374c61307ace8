package dev.selrelia.mobile.android;

import android.app.Application;
import android.content.Context;

import dev.selrelia.mobile.android.network.member.ClientIdentity;

import unnamed.AppLocale;
import unnamed.FeedbackInfo;
import unnamed.LanguageHelper;
import unnamed.LocaleHelper;
import unnamed.LogDefaults;
import unnamed.Preferences;

/**
 * The application: keeps the process-wide context that the app's helpers read, and sets up the
 * client identity the member API sends and the app log.
 */
public class MyApp extends Application {
    public static MyApp instance;
    public static MyApp lastInstance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        lastInstance = this;
        appContext = getApplicationContext();
        LocaleHelper.appContext = appContext;
        AppLocale.appContext = appContext;
        LanguageHelper.appContext = appContext;
        Preferences.init(this);
        FeedbackInfo.init(this);
        ClientIdentity.init(this);
        LogDefaults.init(this);
    }
}
