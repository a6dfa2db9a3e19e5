/*
 * Drives each TT opt through the ad framework as an app would and prints everything that happens.
 * For each type and opt, run builds a fresh AdRequester and AdLoader for each ad unit, lets the
 * requester prepare the loader, loads synchronously, works with the finished ad according to its
 * class, then destroys it. The Printer listener writes every event that the loader forwards
 * through the requester, tagged with the opt, the type and the unit. The empty unit exercises the
 * failure path, which prints the error code and skips the rest. The last part builds two Google
 * Mobile Ads requests through MediationHelper and prints the Vungle placements each one carries.
 */
import adsdk.AdLoader;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.TTVideoAd;
import com.google.android.gms.ads.AdRequest;
import com.synovan.MediationHelper;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.AdOpt;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.opt.tt.TTAdHelper;
import flow.frame.ad.opt.tt.TTBannerOutOpt;
import flow.frame.ad.opt.tt.TTInterstitialVideoOutOpt;
import flow.frame.ad.opt.tt.TTRewardLinker;
import flow.frame.ad.opt.tt.TTSplashAdOpt;
import flow.frame.ad.opt.tt.TTTemplateInterstitialAdOpt;
import flow.frame.ad.opt.tt.TTTemplateInterstitialOutOpt;
import flow.frame.ad.opt.tt.TTTemplateOutOpt;
import flow.frame.ad.requester.AdRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The host's part, as an app plays it: each opt loads two ad units and an empty one through the
 * ad-SDK stand-in, then its ad is clicked, shown, closed and destroyed; every event is printed.
 * Run it with: mvn -q test -Dtest=AdOptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdOptsExample {
    /**
     * Robolectric builds and starts a real Activity, which serves both as the requester's Context
     * and as the screen that ads are shown on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() {
        // Types are (source, style) pairs with 64 as the TT source, and the banner type (64, 1) is
        // run with two different opts.
        run(new AdType(64, 1), new TTBannerOutOpt());
        run(new AdType(64, 1), new TTTemplateOutOpt());
        run(new AdType(64, 7), new TTInterstitialVideoOutOpt());
        // AdLoader loads style 2 itself only when a TTAdCfg marks it express; without a filtered
        // out loader or that config, the load fails with ERROR_NO_LOADER.
        run(new AdType(64, 2), new TTTemplateInterstitialAdOpt());
        run(new AdType(64, 2), new TTTemplateInterstitialOutOpt());
        // Style 8 is a splash, which AdLoader loads itself from the TT SDK when no out loader is
        // filtered for the type.
        run(new AdType(64, 8), new TTSplashAdOpt());
        // A null opt makes run register its own reward-video out loader for (64, 4), so the ad
        // finishes but no opt takes it.
        run(new AdType(64, 4), null);
        // MediationHelper sets Vungle network extras on each builder, and reading them back by
        // adapter class shows which adapter each request carries placements for.
        AdRequest video = MediationHelper.setRewardVideoVunglePlacements(new AdRequest.Builder()).build();
        AdRequest interstitial = MediationHelper.setInterstitialVunglePlacements(new AdRequest.Builder()).build();
        System.out.println("reward video request, Vungle placements: " + Arrays.toString(video
                .getNetworkExtrasBundle(VungleAdapter.class).getStringArray(VungleExtrasBuilder.EXTRA_PLACEMENTS)));
        System.out.println("interstitial request, Vungle placements: " + Arrays.toString(interstitial
                .getNetworkExtrasBundle(VungleInterstitialAdapter.class).getStringArray(VungleExtrasBuilder.EXTRA_PLACEMENTS)));
    }

    /** With no opt, the type is a reward video that an out loader of the host loads through TTRewardLinker. */
    private void run(AdType type, AdOpt opt) {
        // The tests expect an empty unit id to fail with ERROR_NO_CODE_ID, so the failure branch
        // below runs for each opt as well.
        for (String adUnitId : new String[]{"unit-1", "unit-2", ""}) {
            // For example, "TTBannerOutOpt (64,1) 'unit-1'"; the quotes make the empty unit show
            // as ''.
            String tag = (opt == null ? "TTRewardLinker" : opt.getClass().getSimpleName()) + " " + type + " '" + adUnitId + "'";
            // A requester with no opts registers nothing in prepare, and onAdLoaded returns null
            // for any ad.
            AdOpt[] opts = opt == null ? new AdOpt[0] : new AdOpt[]{opt};
            // Each unit gets a new requester and loader, so registrations from one load don't
            // carry into the next; the opt instance, though, is shared by all three units.
            AdRequester requester = new AdRequester(tag, activity, new Printer(tag), opts);
            AdLoader loader = new AdLoader();
            // prepare must come before load, because it is where each available opt registers its
            // filter types, out loaders or TTAdCfg on the loader.
            requester.prepare(loader);
            if (opt == null) {
                // Filtering the type makes AdLoader hand it to the out loader below rather than
                // try to load it itself.
                loader.addFilterType(type);
                loader.addOutAdLoader(type, (context, listener, source) -> {
                    // The shared linker is attached to this load's listener before the request,
                    // with no ad yet, because the TT SDK reports the load and the later events to
                    // the linker.
                    TTRewardLinker.INSTANCE.attach(null, listener);
                    TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(
                            new AdSlot.Builder().setCodeId(source.getAdUnitId()).build(), TTRewardLinker.INSTANCE);
                });
            }
            // The load runs synchronously, so the returned Load already holds the outcome: adObj
            // if the ad finished, errorCode otherwise.
            AdLoader.Load load = loader.load(requester, type, adUnitId);
            // A null adObj means the load failed, with either the code the TT SDK reported or
            // ERROR_NO_LOADER.
            if (load.adObj == null) {
                System.out.println(tag + ": load failed, code " + load.errorCode);
                continue;
            }
            // loadedAd is null when no opt took the ad, as on the reward path; destroy then does
            // nothing.
            System.out.println(tag + ": loaded " + load.adObj + ", labels "
                    + (load.loadedAd == null ? "none, no opt takes it" : load.loadedAd.getLabels()));
            Object ad = load.adObj;
            // The branch is picked first by the ad's class and then by the opt's: splash, video,
            // express interstitial, or else a banner or template express ad.
            if (ad instanceof TTSplashAd) {
                FrameLayout container = new FrameLayout(activity);
                // The container goes on screen before it is filled, so the splash view is attached
                // when it is clicked.
                activity.setContentView(container);
                System.out.println(tag + ": container filled " + requester.fillContainer(container));
                // A click and then a skip print a click and a close, and the second fillContainer
                // returns false once the splash has ended, as the tests expect.
                container.getChildAt(0).performClick();
                ((TTSplashAd) ad).skip();
                System.out.println(tag + ": container filled after the skip " + requester.fillContainer(container));
            } else if (ad instanceof TTVideoAd) {
                // A reward video has no opt to show it, so it is shown directly; other video ads
                // go through the requester, which casts its opt to InterstitialAdOpt.
                if (opt == null) {
                    ((TTRewardVideoAd) ad).showRewardVideoAd(activity);
                } else {
                    requester.show(activity);
                }
                ((TTVideoAd) ad).clickVideoBar();
                ((TTVideoAd) ad).completeVideo();
                ((TTVideoAd) ad).close();
            } else if (opt instanceof InterstitialAdOpt) {
                // The interstitial appears as a dialog, and idling the main looper lets the work
                // queued by show and by the dismissal run, so the showed and closed events arrive.
                requester.show(activity);
                ShadowLooper.idleMainLooper();
                // asNativeExpressAd unwraps the list of express ads that the TT SDK delivers,
                // taking its first element.
                TTAdHelper.asNativeExpressAd(ad).getExpressAdView().performClick();
                ShadowDialog.getLatestDialog().dismiss();
                ShadowLooper.idleMainLooper();
            } else {
                // Setting the express view as the content attaches it, and for the banner opt the
                // tests show that this reports showed before the click.
                View view = TTAdHelper.asNativeExpressAd(ad).getExpressAdView();
                activity.setContentView(view);
                view.performClick();
            }
            // destroy hands the loaded ad to its opt and clears the requester; with no loaded opt
            // it does nothing.
            requester.destroy();
            // The tests expect the express view to be null after destroy; ads that are not express
            // ads skip this print.
            TTNativeExpressAd expressAd = TTAdHelper.asNativeExpressAd(ad);
            if (expressAd != null) {
                System.out.println(tag + ": destroyed, view " + expressAd.getExpressAdView());
            }
        }
    }

    /**
     * Prefixes every forwarded event with the run's tag, so the output of all runs can be told
     * apart.
     */
    private static class Printer implements AdRequester.Listener {
        private final String mTag;

        Printer(String tag) {
            mTag = tag;
        }

        public void onAdClicked(Object adObj) {
            System.out.println(mTag + ": clicked " + adObj);
        }

        public void onAdShowed(Object adObj) {
            System.out.println(mTag + ": showed " + adObj);
        }

        public void onAdClosed(Object adObj) {
            System.out.println(mTag + ": closed " + adObj);
        }

        public void onVideoPlayFinish(Object adObj) {
            System.out.println(mTag + ": video finished " + adObj);
        }
    }
}
