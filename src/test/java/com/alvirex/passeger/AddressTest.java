/*
 * Robolectric tests that drive the passenger app's address search, city chooser, pick-up map and
 * location manager through real activities. Each test logs in with its own account, opens
 * MainActivity and waits for a location. It then follows the screens by taking the next started
 * intent and building that activity. After every click or text change the main looper is idled, so
 * posted work and search answers run before the asserts. State passes between screens through
 * CacheStore, which holds the search history under "cache_list", and through the home page
 * fragment.
 */
package com.alvirex.passeger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alvirex.model.HisDestinationInfo;
import com.alvirex.passeger.ui.address.TaxiSelectAddressActivity;
import com.alvirex.passeger.ui.address.sreach.CitySelectActivity;
import com.alvirex.passeger.ui.address.sreach.SreachAddressActivity;
import com.alvirex.passeger.ui.main.MainActivity;
import com.alvirex.passeger.ui.main.fragment.CityChooseFragment;
import com.alvirex.passeger.ui.main.fragment.HisDestinationFragment;
import com.alvirex.passeger.ui.main.fragment.MainPageFragment;
import com.alvirex.passeger.ui.main.fragment.TaixCarFragment;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationManager;
import app.storage.cache.CacheStore;
import lib.passenger.app.data.city.model.CityInfo;

/** J7 address search, J8 city choice, J9 pick-up map, J27 location and the route overlay. */
public class AddressTest extends AppTestBase {

    /**
     * Runs before each test so the map SDK services answer; the last test turns consent off on its
     * own and restores it.
     */
    @Before
    public void consent() {
        // the consent StartActivity hands to the map SDK once the user agrees
        ServiceSettings.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        ServiceSettings.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void homeDestinationRowSearchesCityPlacesAndPickReachesHomeAndHistory() throws Exception {
        MainActivity main = home("13900070001");
        HisDestinationFragment f = openSearch(main, R.id.mainpage_ly_end_address);
        // The end-address row opens the search in destination mode, with the city taken from the
        // current location.
        assertEquals(HisDestinationFragment.TYPE_DESTINATION, ((SreachAddressActivity) f.getActivity()).searchType);
        assertEquals("深圳市", f.mTvCity.getText().toString());
        // An empty field with no history yet lists nothing.
        assertTrue(names(f).isEmpty());

        type(f, "站");
        // places of 深圳 only (北京站, 广州站 … are in other cities), names before addresses (航站四路)
        assertEquals(list("深圳北站", "民治地铁站", "深圳站", "福田站", "深圳宝安国际机场"), names(f));
        // Index 3 of the list above is 福田站.
        HisDestinationInfo futian = item(f, 3);
        assertEquals("0755", futian.getCityCode());
        assertEquals("480米", futian.getGap());

        // A pick finishes the search, fills the home page's end address and stores exactly one
        // history entry.
        click(row(f, 3));
        assertTrue(f.getActivity().isFinishing());
        MainPageFragment page = main.mainPageFragment;
        assertEquals("福田站", page.mTvEndAddress.getText().toString());
        List<HisDestinationInfo> history = (List<HisDestinationInfo>) CacheStore.get("cache_list");
        assertEquals(1, history.size());
        assertEquals("福田站", history.get(0).getName());
    }

    @Test
    public void historyIsListedAgainOnEmptyFieldAndKeptOncePerPlaceAndStaleAnswerIsDropped() throws Exception {
        MainActivity main = home("13900070002");
        HisDestinationFragment f = openSearch(main, R.id.mainpage_ly_end_address);
        type(f, "莲花");
        click(row(f, 0));

        // the pick is listed before any search, and picking it again keeps one entry
        f = openSearch(main, R.id.mainpage_ly_end_address);
        assertEquals(list("莲花山公园"), names(f));
        click(row(f, 0));
        // Picking the same place again must not add a second entry.
        assertEquals(1, ((List<?>) CacheStore.get("cache_list")).size());

        // The start-address search shows the same history list.
        f = openSearch(main, R.id.mainpage_ly_start_address);
        type(f, "不存在的地方");
        assertTrue(names(f).isEmpty());
        // A search with no hits empties the list and shows the toast; clearing the field brings
        // the history back.
        assertEquals("没有搜索到相关数据", ShadowToast.getTextOfLatestToast());
        type(f, "");
        assertEquals(list("莲花山公园"), names(f));

        // an answer to an older keyword that comes after the newer one is dropped
        type(f, "华强");
        // Keeps the query for "华强" so its answer can be replayed after the newer search for "世界"
        // has finished.
        PoiSearch.Query older = f.query;
        type(f, "世界");
        assertEquals(list("世界之窗"), names(f));
        // The replayed answer reaches the fragment after the newer one, and the list must stay as
        // the newer search left it.
        PoiSearch late = new PoiSearch(f.getContext(), older);
        late.setOnPoiSearchListener(f);
        late.searchPOIAsyn();
        idle();
        assertEquals(list("世界之窗"), names(f));

        // Picking from the start search adds the place as a second, newest-last history entry and
        // sets the home page's start point.
        type(f, "世界");
        click(row(f, 0));
        List<HisDestinationInfo> history = (List<HisDestinationInfo>) CacheStore.get("cache_list");
        assertEquals(2, history.size());
        assertEquals("世界之窗", history.get(1).getName());
        assertEquals("世界之窗", main.mainPageFragment.startInfo.getName());
    }

    @Test
    public void cityChoiceListsTableCitiesByPinyinJumpsByLetterAndChangesNextSearch() throws Exception {
        MainActivity main = home("13900070003");
        HisDestinationFragment f = openSearch(main, R.id.mainpage_ly_end_address);
        // Tapping the city label is expected to start CitySelectActivity.
        click(f.mTvCity);
        CitySelectActivity cs = open(CitySelectActivity.class);
        CityChooseFragment c = (CityChooseFragment) cs.getSupportFragmentManager().getFragments().get(0);
        List<String> cities = new ArrayList<>();
        for (Object o : c.pageHelper.getData()) cities.add(((CityInfo) o).getCity());
        // the hot cities first, then all 15 table cities, each block by pinyin
        assertEquals(list("北京市", "成都市", "广州市", "杭州市", "上海市", "深圳市", "武汉市",
                "北京市", "长沙市", "成都市", "重庆市", "广州市", "杭州市", "南京市", "青岛市",
                "上海市", "深圳市", "苏州市", "天津市", "武汉市", "厦门市", "西安市"), cities);
        assertEquals("当前城市：深圳市", c.tv_choose_city.getText().toString());

        // touching "C" on the index bar jumps to 长沙市 (not to the hot 成都市)
        layOut(cs);
        // Touches the middle of the fourth cell (position 3), which the test expects to be "C".
        // For example, a 520 px bar with 26 indexes gives y = 520 × 3.5 / 26 = 70.
        float y = c.indexBar.getHeight() * (3 + 0.5f) / c.indexBar.indexes.length;
        c.indexBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("C", c.tvSideBarHint.getText().toString());
        assertEquals(View.VISIBLE, c.tvSideBarHint.getVisibility());
        layOut(cs);
        // Position 8 is 长沙市: the hot block takes 0 to 6, the full list's 北京市 is 7.
        assertEquals(8, ((LinearLayoutManager) c.pageHelper.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        // Lifting the finger hides the letter hint again.
        c.indexBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, c.tvSideBarHint.getVisibility());

        // Position 11 is 广州市 in the full list (北京 7, 长沙 8, 成都 9, 重庆 10).
        click(row(c.pageHelper.recyclerView, 11));
        assertTrue(cs.isFinishing());
        assertEquals("广州市", f.mTvCity.getText().toString());
        type(f, "站");
        // The next search runs in the newly chosen city only.
        assertEquals(list("广州东站", "广州站", "广州南站"), names(f));
    }

    @Test
    public void pickUpMapTakesCityFromLocationSearchesInPickUpModeAndAppliesPlace() throws Exception {
        MainActivity main = home("13900070004");
        // start only queues the intent; open builds the activity from it.
        TaxiSelectAddressActivity.start(main);
        TaxiSelectAddressActivity pick = open(TaxiSelectAddressActivity.class);
        TaixCarFragment map = pick.taixCarFragment;
        assertEquals("深圳市", pick.mTvCity.getText().toString());

        // On the pick-up screen, the city label opens the search in start mode.
        click(pick.mTvCity);
        SreachAddressActivity search = open(SreachAddressActivity.class);
        assertEquals(HisDestinationFragment.TYPE_START, search.searchType);
        search.finish();
        click(pick.mLySreach);
        search = open(SreachAddressActivity.class);
        HisDestinationFragment f = search.destinationFragment;
        type(f, "腾讯");
        click(row(f, 0));

        // The chosen place becomes the pick-up text, and the map camera is expected to move to its
        // coordinates.
        assertEquals("上车点:腾讯滨海大厦", map.mTvStartPlace.getText().toString());
        assertEquals("腾讯滨海大厦", main.mainPageFragment.startInfo.getName()); // the home page hears it too
        CameraPosition camera = (CameraPosition) get(map.aMap, "cameraPosition");
        assertEquals(22.5225, camera.target.latitude, 1e-6);
        assertEquals(113.9353, camera.target.longitude, 1e-6);
        assertEquals("腾讯滨海大厦", map.destinationInfo.getName());

        // "就在这里上车" hands the point to the home page as its pick-up and closes
        click(pick.findViewById(R.id.fast_car_tv_start));
        assertTrue(pick.isFinishing());
        assertEquals("腾讯滨海大厦", main.mainPageFragment.mTvStartAddress.getText().toString());
        assertEquals(22.5225, main.mainPageFragment.startInfo.getLatitude(), 1e-6);
    }

    @Test
    public void pickUpMapDrawsDriveRouteWithOverlayAndShowsErrorCodeWithoutEnd() throws Exception {
        MainActivity main = home("13900070005");
        TaxiSelectAddressActivity.start(main);
        TaixCarFragment map = open(TaxiSelectAddressActivity.class).taixCarFragment;
        // Only a start point is set, so the route request is expected to fail with the toast
        // "1901" and to draw nothing.
        map.fromPoint = new LatLonPoint(22.5431, 114.0579);

        map.requestDriveRoute();
        idle();
        assertEquals("1901", ShadowToast.getTextOfLatestToast());
        assertTrue(((List<?>) get(map.aMap, "polylines")).isEmpty());

        // With both points set, one two-point polyline and two markers are expected, and the
        // camera is centred between the two latitudes.
        map.fromPoint = new LatLonPoint(22.5431, 114.0579);
        map.toPoint = new LatLonPoint(22.6097, 114.0291);
        map.requestDriveRoute();
        idle();
        List<?> lines = (List<?>) get(map.aMap, "polylines");
        assertEquals(1, lines.size());
        assertEquals(2, ((List<?>) get(lines.get(0), "points")).size());
        assertEquals(2, ((List<?>) get(map.aMap, "markers")).size()); // start and end, added once
        CameraPosition camera = (CameraPosition) get(map.aMap, "cameraPosition");
        assertTrue(camera.target.latitude > 22.5431 && camera.target.latitude < 22.6097);
    }

    @Test
    public void locationManagerDeliversSetPositionErrorWithoutOneAndNothingWithoutConsent() throws Exception {
        // The test sets the position through the amap.location property and expects it back from
        // the success callback.
        System.setProperty("amap.location", "39.9087,116.3975");
        AMapLocation[] got = new AMapLocation[2];
        LocationManager lm = LocationManager.getInstance();
        lm.setCallback(new LocationManager.LocationCallback() {
            public void onLocationSuccess(AMapLocation l) { got[0] = l; }
            public void onLocationError(AMapLocation l) { got[1] = l; }
        });
        // setCallback alone is expected to start locating; nothing else is called before idling.
        idle();
        assertEquals(39.9087, got[0].getLatitude(), 1e-9);
        assertEquals("北京市", got[0].getCity());
        assertEquals("010", got[0].getCityCode());
        assertEquals("天安门", got[0].getPoiName());
        assertEquals(got[0], lm.getLastLocation());

        // With the property removed, a restart must report an error with a non-zero code while the
        // last good location stays unchanged.
        System.clearProperty("amap.location");
        lm.startWithCallback(lm.callback);
        idle();
        assertNotEquals(0, got[1].getErrorCode());
        assertEquals(got[0], lm.getLastLocation());

        System.setProperty("amap.location", "22.5431,114.0579");
        // With privacyAgreed off, a fresh singleton (instance cleared) must create no client and
        // hold no location. The finally block restores the flag for the other tests.
        StandIn.privacyAgreed = false;
        try {
            LocationManager.instance = null;
            lm = LocationManager.getInstance();
            lm.startLocation();
            idle();
            assertNull(lm.locationClient);
            assertNull(lm.getLastLocation());
            // Clears the static client so getLastKnownLocation has nothing cached to return.
            LocationManager.appLocationClient = null;
            assertNull(LocationManager.getLastKnownLocation(RuntimeEnvironment.getApplication()));
        } finally {
            StandIn.privacyAgreed = true;
        }
    }

    // ---- helpers ----

    private MainActivity home(String phone) throws Exception {
        // Waits for the home views and a first location, since the search screens take their city
        // from it.
        logIn(phone, "乘客");
        MainActivity.start(RuntimeEnvironment.getApplication());
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> main.mainPageFragment.mTvEndAddress != null && LocationManager.getInstance().getLastLocation() != null);
        return main;
    }

    private HisDestinationFragment openSearch(MainActivity main, int row) {
        click(main.mainPageFragment.getView().findViewById(row));
        return open(SreachAddressActivity.class).destinationFragment;
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Takes the next started intent off the application shadow, checks its target class, then
        // runs the activity through create, start and resume with that intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return a;
    }

    private static void type(HisDestinationFragment f, String text) {
        // Idling lets the search triggered by the text change deliver its results before the
        // asserts.
        f.mEdAddress.setText(text);
        idle();
    }

    private static List<String> names(HisDestinationFragment f) {
        List<String> names = new ArrayList<>();
        for (Object o : f.pageHelper.getData()) names.add(((HisDestinationInfo) o).getName());
        return names;
    }

    private static HisDestinationInfo item(HisDestinationFragment f, int i) {
        return (HisDestinationInfo) f.pageHelper.getData().get(i);
    }

    private static View row(HisDestinationFragment f, int position) {
        return row(f.pageHelper.recyclerView, position);
    }

    private static View row(RecyclerView rv, int position) {
        // Rows exist only after a layout pass, so the whole window is measured and laid out first;
        // a position outside the visible area still fails the assert.
        layOut(rv.getRootView());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    private static void layOut(Activity a) {
        layOut(a.getWindow().getDecorView());
    }

    private static void layOut(View root) {
        // Measures at the exact screen size, so the views get the same bounds as on a device.
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including delayed work that is already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        for (T t : items) l.add(t);
        return l;
    }
}
