/*
 * Tests each TT opt end to end through AdRequester and AdLoader, as an app uses them. Each test
 * calls load, which builds a requester, has it prepare the shared loader and loads one type
 * synchronously; the test then drives the returned ad and checks the events that the listener
 * recorded, in order, together with the ad each came with. The tests cover load failures, the
 * labels opts put on loaded ads, showing as an activity, a dialog or a container, the clearing of
 * express views on destroy, and opts whose SDK classes are missing.
 */
package flow.frame.ad.opt.tt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adsdk.AdLoader;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.AdOpt;
import flow.frame.ad.requester.AdRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdOptsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit creates a new instance for each test, so registrations don't cross tests, but every
     * load in one test prepares this same loader again and adds to what it holds.
     */
    private final AdLoader loader = new AdLoader();
    /**
     * events and eventAds run in parallel: entry i of each is the name and the ad of the i-th
     * callback.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object> eventAds = new ArrayList<>();
    /**
     * Each load call replaces the requester, so show, fillContainer and destroy act on the latest
     * load.
     */
    private AdRequester requester;

    private final AdRequester.Listener listener = new AdRequester.Listener() {
        public void onAdClicked(Object adObj) {
            record("clicked", adObj);
        }

        public void onAdShowed(Object adObj) {
            record("showed", adObj);
        }

        public void onAdClosed(Object adObj) {
            record("closed", adObj);
        }

        public void onVideoPlayFinish(Object adObj) {
            record("videoFinished", adObj);
        }
    };

    private void record(String event, Object adObj) {
        events.add(event);
        eventAds.add(adObj);
    }

    /** As an app does: a requester with the opts prepares the ad SDK, which loads the type. */
    private AdLoader.Load load(AdType type, String adUnitId, AdOpt... opts) {
        requester = new AdRequester("test", activity, listener, opts);
        requester.prepare(loader);
        // Returns the whole Load, so that tests can check errorCode and loadedAd as well as adObj.
        return loader.load(requester, type, adUnitId);
    }

    @Test
    public void bannerOutOptFinishesOnRenderAndReportsShowAndClickUntilDestroyed() {
        // The cast shows that the opt keeps a single express ad, not the list, as the loaded ad.
        TTNativeExpressAd ad = (TTNativeExpressAd) load(new AdType(64, 1), "banner", new TTBannerOutOpt()).loadedAd.adObj;
        View view = ad.getExpressAdView();
        // Attaching the view to the activity produces showed before the click, and destroy then
        // clears the express view to null.
        activity.setContentView(view);
        view.performClick();
        assertEquals(asList("showed", "clicked"), events);
        requester.destroy();
        assertNull(ad.getExpressAdView());
    }

    @Test
    public void templateOutOptLoadsTheTypesItIsGiven() {
        // The template opt is given (64, 5) explicitly and loads that type, which none of the
        // default opts here use.
        TTNativeExpressAd ad = (TTNativeExpressAd) load(new AdType(64, 5), "template",
                new TTTemplateOutOpt(new AdType(64, 5))).loadedAd.adObj;
        ad.getExpressAdView().performClick();
        assertEquals(asList("clicked"), events);
        requester.destroy();
        assertNull(ad.getExpressAdView());
    }

    @Test
    public void loadFailuresReachTheCaller() {
        // An empty unit id fails in the TT SDK with ERROR_NO_CODE_ID, and the out loader passes
        // that code on to the Load.
        assertEquals(TTAdNative.ERROR_NO_CODE_ID,
                load(new AdType(64, 7), "", new TTInterstitialVideoOutOpt()).errorCode);
        // With an ad count of 0 no ads arrive, and the test expects -1 as the code.
        AdLoader.Load empty = load(new AdType(64, 1), "template",
                new TTTemplateOutOpt().setPrepareAdSlot(builder -> builder.setAdCount(0)));
        assertEquals(-1, empty.errorCode);
        // A negative accepted width makes rendering fail, so the banner opt reports ERROR_RENDER
        // and no opt keeps a loaded ad.
        AdLoader.Load unrendered = load(new AdType(64, 1), "banner",
                new TTBannerOutOpt().setPrepareAdSlot(builder -> builder.setExpressViewAcceptedSize(-1, 0)));
        assertEquals(TTNativeExpressAd.ERROR_RENDER, unrendered.errorCode);
        assertNull(unrendered.loadedAd);
    }

    @Test
    public void interstitialVideoIsLabelledAndShownOnTheRequestersActivity() {
        AdLoader.Load load = load(new AdType(64, 7), "video", new TTInterstitialVideoOutOpt());
        // The opt labels the full-screen video ad with ad_label.is_video set to true.
        assertEquals(true, load.loadedAd.getLabels().get("ad_label.is_video"));
        // Even with a null Activity, the full-screen video activity starts from the requester's
        // Context, which here is the activity.
        requester.show(null);
        assertEquals(TTFullScreenVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TTFullScreenVideoAd ad = (TTFullScreenVideoAd) load.adObj;
        ad.clickVideoBar();
        // skipVideo adds no event of its own, so the four events come from the show, the click,
        // the completion and the close.
        ad.skipVideo();
        ad.completeVideo();
        ad.close();
        assertEquals(asList("showed", "clicked", "videoFinished", "closed"), events);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void templateInterstitialAdOptShowsTheNativelyLoadedAdAsADialog() {
        AdLoader.Load load = load(new AdType(64, 2), "dialog", new TTTemplateInterstitialAdOpt());
        assertEquals(true, load.loadedAd.getLabels().get("ad_label.is_dialog"));
        View view = TTAdHelper.asNativeExpressAd(load.adObj).getExpressAdView();
        // The xhdpi qualifier fixes the display metrics, and the opt sizes the express view to the
        // full screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
        // Giving the view a parent first checks that show detaches it, since Android throws when a
        // view that has a parent is added to another one.
        FrameLayout oldParent = new FrameLayout(activity);
        oldParent.addView(view);
        requester.show(activity);
        ShadowLooper.idleMainLooper();
        assertNotSame(oldParent, view.getParent());
        view.performClick();
        // Dismissing the dialog and idling the looper delivers closed.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(asList("showed", "clicked", "closed"), events);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void templateInterstitialOutOptShowsItsAdAgainAfterDetachingIt() {
        AdLoader.Load load = load(new AdType(64, 2), "dialog", new TTTemplateInterstitialOutOpt());
        assertEquals(true, load.loadedAd.getLabels().get("ad_label.is_dialog"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                TTAdHelper.asNativeExpressAd(load.adObj).getExpressAdView().getLayoutParams().width);
        requester.show(activity);
        // Showing twice doesn't fail, because the second show detaches the view again, and showed
        // is still reported only once.
        requester.show(activity);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(asList("showed", "closed"), events);
    }

    @Test
    public void templateInterstitialLinkerReportsErrorAndForwardsTheFirstAdsEvents() {
        TTTemplateInterstitialOutOpt opt = new TTTemplateInterstitialOutOpt()
                .setPrepareAdSlot(builder -> builder.setAdCount(2));
        // The same opt first fails on an empty unit id and then loads again on the same loader.
        assertEquals(TTAdNative.ERROR_NO_CODE_ID, load(new AdType(64, 2), "", opt).errorCode);
        AdLoader.Load load = load(new AdType(64, 2), "dialog", opt);
        TTNativeExpressAd ad = (TTNativeExpressAd) load.adObj;
        ad.getExpressAdView().performClick();
        assertEquals(asList("clicked"), events);
        // The click is reported with the clicked ad itself, the first of the two.
        assertEquals(asList(ad), eventAds);
    }

    @Test
    public void rewardLinkerReportsErrorAndForwardsTheLoadedAdsEvents() {
        AdType reward = new AdType(64, 4);
        // No opt handles the reward type, so the test registers a filter and an out loader itself;
        // prepare then adds the splash opt's own registrations to the same loader.
        loader.addFilterType(reward);
        loader.addOutAdLoader(reward, (context, outListener, source) -> {
            TTRewardLinker.INSTANCE.attach(null, outListener);
            TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(
                    new AdSlot.Builder().setCodeId(source.getAdUnitId()).build(), TTRewardLinker.INSTANCE);
        });
        // The empty unit id fails through TTRewardLinker with ERROR_NO_CODE_ID.
        assertEquals(TTAdNative.ERROR_NO_CODE_ID, load(reward, "", new TTSplashAdOpt()).errorCode);
        AdLoader.Load load = load(reward, "reward", new TTSplashAdOpt());
        // No opt here can handle a reward video.
        assertNull(load.loadedAd);
        TTRewardVideoAd ad = (TTRewardVideoAd) load.adObj;
        ad.showRewardVideoAd(activity);
        ad.clickVideoBar();
        ad.completeVideo();
        ad.close();
        assertEquals(asList("showed", "clicked", "videoFinished", "closed"), events);
        // The linker reports each event with the loaded ad itself, so eventAds holds it four
        // times.
        assertEquals(asList(ad, ad, ad, ad), eventAds);
    }

    @Test
    public void splashAdOptFillsAClearedContainerUntilTheSplashEnds() {
        TTSplashAd ad = (TTSplashAd) load(new AdType(64, 8), "splash", new TTSplashAdOpt()).adObj;
        FrameLayout oldParent = new FrameLayout(activity);
        // The splash view starts in another parent and the container holds a placeholder, so
        // fillContainer has to move the view and clear the container, leaving the view as the only
        // child.
        oldParent.addView(ad.getSplashView());
        FrameLayout container = new FrameLayout(activity);
        container.addView(new View(activity));
        activity.setContentView(container);
        assertTrue(requester.fillContainer(container));
        assertEquals(0, oldParent.getChildCount());
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // timeOver and skip each report closed, so closed appears twice, and afterwards
        // fillContainer returns false.
        ad.timeOver();
        ad.skip();
        assertEquals(asList("showed", "clicked", "closed", "closed"), events);
        assertFalse(requester.fillContainer(container));
    }

    @Test
    public void requesterUsesOnlyTheOptsWhoseClassesResolve() {
        // The real SDK classes resolve, so the opt is available.
        assertTrue(new TTInterstitialVideoOutOpt().isAvailable());
        // Throwing NoClassDefFoundError from resolveClasses makes isAvailable false, so prepare
        // and onAdLoaded both skip this opt.
        TTInterstitialVideoOutOpt missingVideo = new TTInterstitialVideoOutOpt() {
            @Override
            protected Class[] resolveClasses() {
                throw new NoClassDefFoundError("com/bytedance/sdk/openadsdk/TTFullScreenVideoAd");
            }
        };
        // Without this opt's out loader the type has no loader at all, so AdLoader fails with
        // ERROR_NO_LOADER.
        assertEquals(AdLoader.ERROR_NO_LOADER, load(new AdType(64, 7), "video", missingVideo).errorCode);
        TTSplashAdOpt missingSplash = new TTSplashAdOpt() {
            @Override
            protected Class[] resolveClasses() {
                throw new NoClassDefFoundError("com/bytedance/sdk/openadsdk/TTAdNative");
            }
        };
        // The splash still loads, since AdLoader loads splashes itself, but no available opt takes
        // it, so loadedAd is null.
        assertNull(load(new AdType(64, 8), "splash", missingSplash).loadedAd);
        // onAdLoaded passes the splash over the video opt to TTSplashAdOpt, and fillContainer's
        // cast to SplashAdOpt then succeeds.
        assertNotNull(load(new AdType(64, 8), "splash", new TTInterstitialVideoOutOpt(), new TTSplashAdOpt()).loadedAd);
        assertTrue(requester.fillContainer(new FrameLayout(activity)));
    }
}
