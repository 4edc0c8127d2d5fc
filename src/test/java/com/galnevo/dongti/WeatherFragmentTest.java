/*
 * Tests WeatherFragment on MainActivity's 联网 tab, with the device location faked through the
 * system properties location.city and location.district. @Before saves these properties and @After
 * puts them back. The tests cover the weather shown for a located city, the fallback when no city
 * is located, and a pull-down reload that toasts a city without data. They also cover the network
 * button's login and Wi-Fi checks, the clock thread ending with the activity, and RequestManager
 * passing an HTTP 404 to onFailure.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.crash.RequestManager;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.fragment.WeatherFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The weather of the device's city, its refresh, and the 联网 button. */
public class WeatherFragmentTest extends AppTestBase {

    private String city;
    private String district;

    @Before
    public void keepLocation() {
        city = System.getProperty("location.city");
        district = System.getProperty("location.district");
    }

    @After
    public void restoreLocation() {
        locate(city, district);
    }

    private static void locate(String city, String district) {
        if (city == null) System.clearProperty("location.city"); else System.setProperty("location.city", city);
        if (district == null) System.clearProperty("location.district"); else System.setProperty("location.district", district);
    }

    /** Starts the app and opens the 联网 tab. */
    private static MainActivity weatherTab() {
        MainActivity main = MainActivityTest.startApp();
        click(main, R.id.rb_network);
        return main;
    }

    /**
     * Returns the view of the first attached WeatherFragment, or null when none is attached.
     */
    private static View weatherView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static void waitForText(View root, int id, String text) {
        waitFor(() -> text.equals(text(root, id)));
    }


    @Test
    public void showsTheWeatherOfTheLocatedCity() {
        locate("北京市", "朝阳区");
        View root = weatherView(weatherTab());
        waitForText(root, R.id.network_tv_weather, "晴");
        assertEquals("北京市", text(root, R.id.network_tv_city));
        assertEquals("朝阳区", text(root, R.id.network_tv_district));
        assertEquals("30 / 18°C", text(root, R.id.network_tv_temperature));
        // The date is today's ISO form (yyyy-MM-dd), and the weekday is the full Chinese name that
        // DateTimeFormatter gives for EEEE in Locale.CHINA.
        assertEquals(LocalDate.now().toString(), text(root, R.id.network_tv_days));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE", Locale.CHINA)), text(root, R.id.network_tv_week));
        assertEquals("85", text(root, R.id.network_tv_aqi));
        assertEquals("良", text(root, R.id.network_tv_aqi_levid));
        assertEquals("48μg/m³", text(root, R.id.network_tv_aqi_pm2_5));
        assertEquals("92μg/m³", text(root, R.id.network_tv_aqi_pm10));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_aqi_pm10).getVisibility());
        ImageView icon = root.findViewById(R.id.network_iv_weather_icon);
        assertEquals(R.mipmap.wea0, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The located city is also saved under the preference key "city".
        assertEquals("北京市", MyApplication.preferences.getString("city", ""));
        waitFor(() -> text(root, R.id.network_tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void withoutALocatedCityTheSavedCityOrShanghai() {
        // Empty strings count as no located city, and the tab falls back to 上海市. After 广州市 is
        // saved and the tab is left and reopened, it shows the saved city.
        locate("", "");
        MainActivity main = weatherTab();
        View root = weatherView(main);
        waitForText(root, R.id.network_tv_weather, "多云");
        assertEquals("上海市", text(root, R.id.network_tv_city));

        // commit writes synchronously, so the preference is in place before the tab is reopened.
        MyApplication.preferences.edit().putString("city", "广州市").commit();
        click(main, R.id.rb_home);
        click(main, R.id.rb_network);
        waitForText(root, R.id.network_tv_weather, "雷阵雨");
        assertEquals("广州市", text(root, R.id.network_tv_city));
    }

    @Test
    public void pullDownReloadsAndToastsAFailure() {
        locate("拉萨市", "城关区");
        View root = weatherView(weatherTab());
        waitForToast("暂无该城市的天气数据：拉萨市");
        // Clearing the toasts means only a toast from the pull-down reload can satisfy the second
        // waitForToast.
        ShadowToast.reset();
        View layout = root.findViewById(R.id.refreshLayout);
        drag(layout, 400);
        waitForToast("暂无该城市的天气数据：拉萨市");
        // Once the failed reload ends, the refresh layout's first child is back at translation 0.
        assertEquals(0f, ((ViewGroup) layout).getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void networkButtonNeedsALoginAndWifi() {
        MainActivity main = weatherTab();
        click(main, R.id.btn_network);
        assertEquals("请先登录!!", ShadowToast.getTextOfLatestToast());
        login();
        click(main, R.id.btn_network);
        assertEquals("请连接WIFI!!", ShadowToast.getTextOfLatestToast());
        MainActivityTest.joinWifi("DongTi-Free");
        click(main, R.id.btn_network);
        waitForToast("联网成功，已连接DongTi-Free");
    }

    /**
     * Finds live threads whose class is WeatherFragment's nested ClockThread, matched by the end
     * of the class name.
     */
    private static Set<Thread> clocks() {
        Set<Thread> clocks = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().endsWith("WeatherFragment$ClockThread")) clocks.add(t);
        }
        return clocks;
    }

    @Test
    public void theClockStopsWithTheScreen() {
        // Taking a snapshot before launch and removing those threads afterwards keeps clock
        // threads left by other tests out of the count, so exactly one new clock must appear.
        Set<Thread> before = clocks();
        ActivityController<MainActivity> controller = MainActivityTest.launch();
        MainActivityTest.answer(controller.get(), null);
        click(controller.get(), R.id.rb_network);
        Set<Thread> started = clocks();
        started.removeAll(before);
        assertEquals(1, started.size());
        controller.pause().stop().destroy();
        // Destroying the activity must end that thread. It stops asynchronously, so the test polls
        // whether it is still alive.
        waitFor(() -> !started.iterator().next().isAlive());
    }

    @Test
    public void anHttpErrorComesToOnFailure() {
        String[] got = new String[2];
        // This path is expected to answer 404. onFailure must get the HTTP reason phrase "Not
        // Found", and onSuccess must never run.
        RequestManager.getInstance().post(System.getProperty("dongti.baseUrl") + "/webservice/ssjs/none", null, new ResultCallback() {
            public void onSuccess(String message) { got[0] = message; }
            public void onFailure(String message) { got[1] = message; }
        });
        waitFor(() -> got[0] != null || got[1] != null);
        assertNull(got[0]);
        assertEquals("Not Found", got[1]);
    }
}
