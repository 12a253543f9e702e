/*
 * On a successful remote config task, the handler first decides the activity's useRemoteAdIds flag
 * from the "Firebase_id" value, checking activated values and then defaults. It then copies
 * numeric ad counters into AppInterAds statics every time, and copies ad unit IDs into Glob
 * statics only when that flag is true. Ad loading starts last, so the splash open ad and the
 * interstitial read the already-updated statics. Glob and AppInterAds hold this shared state for
 * the rest of the app's ad code.
 */
package app.server.list;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.SplashOpenAds;
import com.fenledex.vpnproxy.unlimitedvpn.SplashScreenActivity_ss;

import app.util.strings.StringUtils;

/**
 * Completion handler for the remote config task. When the task is successful it copies remote values
 * into the Glob and AppInterAds statics and starts loading ads; otherwise it only logs
 * Firebase_Fail.
 */
public class RemoteConfigListener implements d.h.b.b.i.d_2<Void> {
    /**
     * The handler reads this activity's remoteConfig and writes its useRemoteAdIds field.
     */
    public final SplashScreenActivity_ss activity;

    public RemoteConfigListener(SplashScreenActivity_ss activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.h.b.b.i.i_2<Void> task) {
        task.isSuccessful();
        if (task.isSuccessful()) {
            Glob.FireBaseLogEvent("Firebase_Success", activity);

            cloud.sdk.core.config.RemoteConfig remoteConfig = activity.remoteConfig;
            d.h.b.b.i.i_2<d.h.d.v.p.k_2> lastDbUpdateTask = remoteConfig.fetchedConfigsCache.get();
            d.h.b.b.i.i_2<d.h.d.v.p.k_2> lastRcUpdateTask = remoteConfig.activatedConfigsCache.get();
            boolean enabled = false;
            // The returned task is not kept or waited on before the reads below.
            d.h.b.b.c.m.f_2.n(new d.h.b.b.i.i_2[]{lastDbUpdateTask, lastRcUpdateTask}).continueWithTask(remoteConfig.executor, new d.h.d.v.c(remoteConfig, lastDbUpdateTask, lastRcUpdateTask));

            // Reads "Firebase_id" as a boolean: activated values first, then the defaults.
            StringBuilder builder = StringUtils.newBuilderFromString("");
            d.h.d.v.p.m handler = this.activity.remoteConfig.getHandler;
            String activatedValue = d.h.d.v.p.m.c(handler.e, "Firebase_id");
            // The labelled block lets each decided case break out. An activated value that matches
            // either pattern settles the flag, and otherwise the default value is checked.
            readFlag: {
                if (activatedValue != null) {
                    if (d.h.d.v.p.m.a.matcher(activatedValue).matches()) {
                        handler.a("Firebase_id", d.h.d.v.p.m.b(handler.e));
                        // Only a match on the first pattern turns the flag on; a match on the
                        // second leaves it false.
                        enabled = true;
                        break readFlag;
                    }
                    if (d.h.d.v.p.m.b.matcher(activatedValue).matches()) {
                        handler.a("Firebase_id", d.h.d.v.p.m.b(handler.e));
                        break readFlag;
                    }
                }
                // Reached when the activated value is absent or matches neither pattern.
                String defaultValue = d.h.d.v.p.m.c(handler.f, "Firebase_id");
                if (defaultValue != null) {
                    if (d.h.d.v.p.m.a.matcher(defaultValue).matches()) {
                        enabled = true;
                    } else if (!d.h.d.v.p.m.b.matcher(defaultValue).matches()) {
                        // The formatted message is built and discarded, so an unrecognised default
                        // just leaves the flag false.
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", "Firebase_id");
                    }
                } else {
                    // A key with no default also leaves the flag false and throws nothing.
                    String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", "Firebase_id");
                }
            }
            // The builder is empty, so this parses "true" or "false" back and useRemoteAdIds equals
            // enabled.
            this.activity.useRemoteAdIds = Boolean.parseBoolean(builder.append(enabled).toString());
            boolean flag = this.activity.useRemoteAdIds;

            // a() never gives null: a key with no activated or default value reads as "".
            Glob.updatenow = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("updatenow")).toString();
            Glob.playstore_link = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("playstore_link")).toString();

            // matches("") is true only for the empty string, so an empty remote value skips the
            // assignment and the static keeps its earlier value. Text such as "3" becomes 3, while
            // non-numeric text such as " 3" makes parseInt throw NumberFormatException. That
            // aborts the rest of this handler, including ad loading.
            if(!(this.activity.remoteConfig.a("ginter_max_inter_ads_show")).matches("")) {
                AppInterAds.ginter_max_inter_ads_show = (int) Integer.parseInt(StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("ginter_max_inter_ads_show")).toString());
            }
            if(!(this.activity.remoteConfig.a("Origional_ads_show")).matches("")) {
                AppInterAds.Origional_ads_show = (int) Integer.parseInt(StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("Origional_ads_show")).toString());
            }
            if(!(this.activity.remoteConfig.a("ginter_CountDownTimer")).matches("")) {
                // Same empty-string guard and parse as the counters around it; the result is
                // assigned without a cast.
                AppInterAds.ginter_CountDownTimer =  Integer.parseInt(StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("ginter_CountDownTimer")).toString());
            }

            if(!(this.activity.remoteConfig.a("adsclick")).matches("")) {
                AppInterAds.adsclick = (int) Integer.parseInt(StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("adsclick")).toString());
            }
            if(!(this.activity.remoteConfig.a("ginter_gapbetweentwointer")).matches("")) {
                AppInterAds.ginter_gapbetweentwointer = (int) Integer.parseInt(StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("ginter_gapbetweentwointer")).toString());
            }
            // Ad unit IDs are replaced only when the flag read above is true; otherwise Glob keeps
            // the values it already had.
            if (activity.useRemoteAdIds) {
                // An empty remote ID is skipped, so a blank key never clears an existing unit ID.
                if(!(this.activity.remoteConfig.a("splash_appopen")).matches("")) {
                    Glob.splash_appopen = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("splash_appopen")).toString();
                }
                if(!(this.activity.remoteConfig.a("google_native")).matches("")) {
                    Glob.google_native = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("google_native")).toString();
                }
                if (!(this.activity.remoteConfig.a("google_native_banner")).matches("")) {
                    Glob.google_native_banner = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("google_native_banner")).toString();
                }
                if(!(this.activity.remoteConfig.a("GOOGLE_BANNER1")).matches("")) {
                    Glob.GOOGLE_BANNER1 = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("GOOGLE_BANNER1")).toString();
                }
                if(!(this.activity.remoteConfig.a("google_banner")).matches("")) {
                    Glob.google_banner = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("google_banner")).toString();
                }
                if(!(this.activity.remoteConfig.a("google_interstitial")).matches("")) {
                    Glob.google_interstitial = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("google_interstitial")).toString();
                }
                if(!(this.activity.remoteConfig.a("google_open_ads")).matches("")) {
                    Glob.google_open_ads = StringUtils.newBuilderFromString("").append(this.activity.remoteConfig.a("google_open_ads")).toString();

                }
            }
            // Runs after every static has been written, so loading uses the updated IDs and
            // limits.
            SplashOpenAds.loadAd(this.activity);
            AppInterAds.GoogleIntrestial(this.activity);
        } else {
            // On failure, no statics change and this handler starts no ad loading.
            Glob.FireBaseLogEvent("Firebase_Fail", activity);
        }

    }
}
