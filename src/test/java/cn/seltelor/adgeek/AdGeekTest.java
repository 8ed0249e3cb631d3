package cn.seltelor.adgeek;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seltelor.Wait;
import cn.seltelor.adgeek.ads.AdGeekBanner;
import cn.seltelor.adgeek.callback.Callback;
import cn.seltelor.adgeek.model.UnitModel;
import cn.seltelor.adgeek.model.UnitModelResp;
import cn.seltelor.adgeek.utils.CacheObjUtil;
import cn.seltelor.adgeek.utils.ShowAdUtil;
import cn.seltelor.hashtexttool.activity.MainActivity;

import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AdGeek keeps its first context and app id in statics, which outlive a test in Robolectric's
 * shared class loader: each test clears them before its application, made lazily, starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdGeekTest {

    @Before
    public void clearAdGeek() throws Exception {
        Field instance = AdGeek.class.getDeclaredField("mInstance");
        Field inMobiInit = AdGeek.class.getDeclaredField("isInMobiInitComplete");
        instance.setAccessible(true);
        inMobiInit.setAccessible(true);
        instance.set(null, null);
        inMobiInit.set(null, false);
        StubServer.start();
    }

    /** The application, once its start's config fetch is in; AdGeek's statics cleared again. */
    private Application startedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Wait.until(() -> CacheObjUtil.readObject(app, Contents.CONFIG_CACHE_NAME) != null);
        clearAdGeek();
        shadowOf(app).clearBroadcastIntents();
        return app;
    }

    private static ArrayList<UnitModel> units(String json) throws Exception {
        return UnitModelResp.objFromJSON(new JSONObject("{'units': " + json + "}")).getUnits();
    }

    private static boolean refreshed(Application app) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Contents.CONFIG_REFRESH.equals(i.getAction()));
    }

    private static AdGeekBanner banner(ActivityController<MainActivity> mainScreen) {
        return mainScreen.get().findViewById(cn.seltelor.hashtexttool.R.id.banner);
    }

    @Test
    public void startFetchesConfigAndBannerShowsAdMob() throws Exception {
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        AdGeekBanner banner = banner(mainScreen);
        Application app = RuntimeEnvironment.getApplication();
        Wait.until(() -> banner.getChildCount() > 0);

        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(2, ((UnitModelResp) CacheObjUtil.readObject(app, Contents.CONFIG_CACHE_NAME)).getUnits().size());
        assertTrue(AdGeek.isInMobiInitComplete());
        assertTrue(refreshed(app));

        mainScreen.pause();
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Contents.CONFIG_REFRESH)).isEmpty());
        mainScreen.stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Contents.CONFIG_REFRESH)).isEmpty());
    }

    @Test
    public void serverDownCachedConfigStartsInMobiAndFeedsBanner() throws Exception {
        StubServer.stop();
        try {
            Application app = RuntimeEnvironment.getApplication();
            CacheObjUtil.saveObject(app, UnitModelResp.objFromJSON(new JSONObject("{'ret': 200, 'units': [{'companyName': 'inmobi',"
                    + " 'adType': 'banner', 'myUnitId': 'main_banner', 'appId': 'account', 'unitId': '7'}]}")), Contents.CONFIG_CACHE_NAME);
            AdGeekBanner banner = banner(Robolectric.buildActivity(MainActivity.class).setup());
            Wait.until(() -> banner.getChildCount() > 0);

            assertTrue(AdGeek.isInMobiInitComplete());
            assertTrue(banner.getChildAt(0) instanceof InMobiBanner);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void initNeedsAnAppIdAndKeepsOnlyRet200() throws Exception {
        Application app = startedApp();
        AdGeek.init(app, "");
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertFalse(refreshed(app));

        clearAdGeek();
        AdGeek.init(app, "refused");
        Wait.until(() -> refreshed(app));
        assertEquals(2, ((UnitModelResp) CacheObjUtil.readObject(app, Contents.CONFIG_CACHE_NAME)).getUnits().size());
    }

    @Test
    public void showBannerTriesUnitsInOrderUntilOneLoads() throws Exception {
        Application app = startedApp();
        List<View> shown = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(View adView) {
                shown.add(adView);
            }

            @Override
            public void onFail() {
            }
        };
        ShowAdUtil.showBanner(app, 0, units("[{'isOpen': false, 'companyName': 'admob', 'adType': 'banner', 'unitId': 'closed'},"
                + "{'companyName': 'admob', 'adType': 'interstitial', 'unitId': 'other'}, {'companyName': 'admob', 'adType': 'banner'},"
                + "{'companyName': 'inmobi', 'adType': 'banner', 'unitId': '5'}, {'companyName': 'other', 'adType': 'banner', 'unitId': 'x'},"
                + "{'companyName': 'admob', 'adType': 'banner', 'unitId': 'ok'}]"), callback);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shown.size());
        assertEquals("AdMob ad ok", ((TextView) ((AdView) shown.get(0)).getChildAt(0)).getText().toString());

        ArrayList<UnitModel> inMobi = units("[{'companyName': 'inmobi', 'adType': 'banner', 'appId': 'account', 'unitId': '0'},"
                + "{'companyName': 'inmobi', 'adType': 'banner', 'unitId': '9'}]");
        AdGeek.initAdCompanys(app, UnitModelResp.objFromJSON(new JSONObject("{'units': [{'companyName': 'inmobi', 'appId': 'account'}]}")));
        ShowAdUtil.showBanner(app, 0, inMobi, callback);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, shown.size());
        assertTrue(shown.get(1) instanceof InMobiBanner);

        ShowAdUtil.showBanner(app, 0, inMobi.subList(0, 1), callback);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, shown.size());
    }

    @Test
    public void unitsParseWithDefaultsAndFilterInOrder() throws Exception {
        UnitModel empty = UnitModel.objFromJSON(new JSONObject("{}"));
        for (String value : new String[]{empty.getId(), empty.getAppId(), empty.getUnitId(), empty.getMyUnitId(), empty.getCompanyName(), empty.getAdType()}) {
            assertEquals("", value);
        }
        assertTrue(empty.isOpen());
        UnitModelResp resp = UnitModelResp.objFromJSON(new JSONObject("{}"));
        assertEquals(0, resp.getRet());
        assertNull(resp.getUnits());
        assertNull(units("[{}, 1]"));

        ArrayList<UnitModel> list = units("[{'id': 'a', 'myUnitId': 'm', 'adType': 'banner'}, {'id': 'b', 'myUnitId': 'm', 'adType': 'splash'},"
                + "{'id': 'c', 'myUnitId': 'n', 'adType': 'banner'}, {'id': 'd', 'myUnitId': 'm', 'adType': 'banner'}]");
        ArrayList<UnitModel> banners = ShowAdUtil.getUnitModelList("m", "banner", list);
        assertEquals(2, banners.size());
        assertEquals("a", banners.get(0).getId());
        assertEquals("d", banners.get(1).getId());
        assertTrue(ShowAdUtil.getUnitModelList("", "banner", list).isEmpty());
        assertTrue(ShowAdUtil.getUnitModelList("m", "banner", null).isEmpty());
    }

    @Test
    public void cacheReadsBackWhatWasSavedAndDropsAnOldClassVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(CacheObjUtil.readObject(app, "obj"));
        assertTrue(CacheObjUtil.saveObject(app, UnitModelResp.objFromJSON(new JSONObject("{'ret': 200}")), "obj"));
        assertEquals(200, ((UnitModelResp) CacheObjUtil.readObject(app, "obj")).getRet());

        // The same object as written by a class of another serialVersionUID.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<String>());
        }
        byte[] old = bytes.toByteArray();
        old[34]++; // the last byte of ArrayList's serialVersionUID in the stream
        Files.write(app.getFileStreamPath("old").toPath(), old);
        assertNull(CacheObjUtil.readObject(app, "old"));
        assertFalse(app.getFileStreamPath("old").exists());
    }

}
