/*
 * Shows the current weather and air quality for the device's city, a clock updated every second,
 * and a button that sends the Wi-Fi network name to a server. onStart takes the LocationManager
 * held by MyApplication, registers locationListener and starts it. Each location result sets the
 * district and city, saves the city in preferences and calls loadWeather, which fills the views
 * from the JSON returned by ApiRequests.getWeather. onStop and hiding unregister and stop the
 * location manager, and showing registers and starts it again. ClockThread sends a message every
 * second to timeHandler, which writes the time on the handler's thread.
 */
package com.galnevo.dongti.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.data.LocationManager;
import com.galnevo.dongti.util.NetworkUtils;
import com.galnevo.dongti.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFragment extends BaseFragment implements View.OnClickListener{

    //标题
    private TextView titleTv;
    //城市
    private TextView cityTv;
    //天气
    private TextView weatherTv;
    //温度
    private TextView temperatureTv;
    //日期
    private TextView daysTv;
    //星期
    private TextView weekTv;
    //时间
    private TextView timeTv;
    //空气质量指数
    private TextView aqiValueTv;
    //空气质量指数等级
    private TextView aqiLevelTv;
    //pm2.5
    private TextView pm25Tv;
    //pm10
    private TextView pm10Tv;
    //定位点
    private TextView districtTv;
    //内容
    private TextView aqiIndexTv,aqiLevelIdTv,pm25IndexTv,pm10IndexTv;
    //联网
    private Button networkButton;
    //天气Icon
    private ImageView weatherIconIv;
    //下拉刷新
    private SmartRefreshLayout refreshLayout;
    /**
     * This is null until the first location result arrives. Pull-to-refresh then uses the saved
     * city, or "上海市", as the location listener does.
     */
    private String city;
    /**
     * Written by onClick just before queryWifiWeather runs, because queryWifiWeather reads this
     * field rather than a parameter.
     */
    private String wifiInfo;
    /**
     * Assigned only in onStart. onStop and onHiddenChanged use it and rely on onStart having run
     * first.
     */
    private LocationManager locationHelper;
    /**
     * A new thread is created and started on each initData call, and it is interrupted in
     * onDestroyView, so its life follows the fragment's view.
     */
    private ClockThread clockThread;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent. The view comes back unattached, and the fragment
        // framework adds it to the container.
        View layout = inflater.inflate(R.layout.fragment_network, null);
        // The order matters: initData and initListeners use the fields that initViews assigns, so
        // they would fail on null views if they ran first.
        initViews(layout);
        initData();
        initListeners();
        return layout;
    }

    @Override
    public void initListeners() {
        // Only the network button is wired here. The pull-to-refresh listener is set in initData.
        networkButton.setOnClickListener(this);
    }

    @Override
    public void initViews(View layout) {
        titleTv = layout.findViewById(R.id.title_tv_text);
        cityTv = layout.findViewById(R.id.network_tv_city);
        weatherTv = layout.findViewById(R.id.network_tv_weather);
        temperatureTv = layout.findViewById(R.id.network_tv_temperature);
        daysTv = layout.findViewById(R.id.network_tv_days);
        weekTv = layout.findViewById(R.id.network_tv_week);
        timeTv = layout.findViewById(R.id.network_tv_time);
        aqiValueTv = layout.findViewById(R.id.network_tv_aqi);
        aqiLevelTv = layout.findViewById(R.id.network_tv_aqi_levid);
        districtTv = layout.findViewById(R.id.network_tv_district);
        pm25Tv = layout.findViewById(R.id.network_tv_aqi_pm2_5);
        pm10Tv = layout.findViewById(R.id.network_tv_aqi_pm10);
        weatherIconIv = layout.findViewById(R.id.network_iv_weather_icon);
        networkButton = layout.findViewById(R.id.btn_network);
        aqiIndexTv = layout.findViewById(R.id.tv_aqi);
        aqiLevelIdTv = layout.findViewById(R.id.tv_aqi_levid);
        pm25IndexTv = layout.findViewById(R.id.tv_aqi_pm2_5);
        pm10IndexTv = layout.findViewById(R.id.tv_aqi_pm10);
        refreshLayout = layout.findViewById(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("联网");
        //新线程启动时间线程
        clockThread = new ClockThread();
        // The clock starts as soon as the view is built, before any location result, so the time
        // shows even if weather loading never succeeds.
        clockThread.start();

        // Pull-to-refresh reloads the weather using whatever city the location listener last set,
        // or before any, the saved city or "上海市".
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadWeather(city != null ? city : MyApplication.preferences.getString("city", "上海市"));
            }
        });
    }

    /**
     * 百度地图的监听
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        // 百度定位定位结束，以下为定位结果，详见BDLocation.java
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or a server-error result is ignored. The city is not changed and no
            // weather request is made.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer locTypeBuf = new StringBuffer(256);
                locTypeBuf.append("time : ");
                locTypeBuf.append(location.getTime());
                locTypeBuf.append("\nlocType : ");// 定位类型
                locTypeBuf.append(location.getLocType());
                locTypeBuf.append("\nlocType description : ");// *****对应的定位类型说明*****
                locTypeBuf.append(location.getLocTypeDescription());
                locTypeBuf.append("\nlatitude : ");// 纬度
                locTypeBuf.append(location.getLatitude());
                locTypeBuf.append("\nlontitude : ");// 经度
                locTypeBuf.append(location.getLongitude());
                locTypeBuf.append("\nradius : ");// 半径
                locTypeBuf.append(location.getRadius());
                locTypeBuf.append("\nCountryCode : ");// 国家码
                locTypeBuf.append(location.getCountryCode());
                locTypeBuf.append("\nCountry : ");// 国家名称
                locTypeBuf.append(location.getCountry());
                locTypeBuf.append("\ncitycode : ");// 城市编码
                locTypeBuf.append(location.getCityCode());
                locTypeBuf.append("\ncity : ");// 城市
                locTypeBuf.append(location.getCity());
                locTypeBuf.append("\nDistrict : ");// 区
                locTypeBuf.append(location.getDistrict());
                locTypeBuf.append("\nStreet : ");// 街道
                locTypeBuf.append(location.getStreet());
                locTypeBuf.append("\naddr : ");// 地址信息
                locTypeBuf.append(location.getAddrStr());
                locTypeBuf.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                locTypeBuf.append(location.getUserIndoorState());
                locTypeBuf.append("\nDirection(not all devices have value): ");
                locTypeBuf.append(location.getDirection());// 方向
                locTypeBuf.append("\nlocationdescribe: ");
                locTypeBuf.append(location.getLocationDescribe());// 位置语义化信息
                locTypeBuf.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        locTypeBuf.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    locTypeBuf.append("\nspeed : ");
                    locTypeBuf.append(location.getSpeed());// 速度 单位：km/h
                    locTypeBuf.append("\nsatellite : ");
                    locTypeBuf.append(location.getSatelliteNumber());// 卫星数目
                    locTypeBuf.append("\nheight : ");
                    locTypeBuf.append(location.getAltitude());// 海拔高度 单位：米
                    locTypeBuf.append("\ngps status : ");
                    locTypeBuf.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    locTypeBuf.append("\ndescribe : ");
                    locTypeBuf.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        locTypeBuf.append("\nheight : ");
                        locTypeBuf.append(location.getAltitude());// 单位：米
                    }
                    locTypeBuf.append("\noperationers : ");// 运营商信息
                    locTypeBuf.append(location.getOperators());
                    locTypeBuf.append("\ndescribe : ");
                    locTypeBuf.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    locTypeBuf.append("\ndescribe : ");
                    locTypeBuf.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    locTypeBuf.append("\ndescribe : ");
                    locTypeBuf.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    locTypeBuf.append("\ndescribe : ");
                    locTypeBuf.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    locTypeBuf.append("\ndescribe : ");
                    locTypeBuf.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                // The district is shown as reported. A location with no district leaves the text
                // empty.
                districtTv.setText(location.getDistrict());
                // A missing or empty city falls back to the saved city, or to "上海市" if none was
                // saved. A real city is saved with commit, which writes synchronously. For
                // example, one result with "杭州市" saves it; a later result with an empty city then
                // shows and loads "杭州市".
                if (location.getCity() == null || location.getCity().equals("")) {
                    city = MyApplication.preferences.getString("city", "上海市");
                } else {
                    city = location.getCity();
                    MyApplication.preferences.edit().putString("city", location.getCity()).commit();
                }
                cityTv.setText(city);
                // Every accepted location callback starts a new weather request, so repeated
                // location updates each fetch the weather again.
                loadWeather(city);
            }
        }
    };

    //创建Handler
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 is the tick sent by ClockThread. Other codes are ignored.
                case 1:
                    // 获取当前的时间
                    long time = System.currentTimeMillis();
                    // The current time is formatted in 24-hour form with the default locale, for
                    // example 14:05:09.
                    String formatTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(time);
                    timeTv.setText(formatTime);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        // This pairs with the registration in onStart, so no location callbacks arrive to update
        // views while the fragment is stopped.
        locationHelper.unregisterListener(locationListener);
        locationHelper.stop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The clock started with this view stops with it.
        clockThread.interrupt();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding does the same teardown as onStop, and showing repeats onStart's setup. Location
        // updates therefore run only while the fragment is visible.
        if (hidden) {  //隐藏了，执行Fragment被销毁时的操作

            locationHelper.unregisterListener(locationListener);
            locationHelper.stop();

        } else {  //显示了，执行Fragment创建时的操作

            locationHelper.registerListener(locationListener);
            // With no option set yet, the manager's default option is applied. Otherwise the
            // existing option is applied again before starting.
            if (locationHelper.getOption() == null) {
                locationHelper.setOption(locationHelper.getDefaultOption());
            } else {
                locationHelper.setOption(locationHelper.getOption());
            }

            locationHelper.start();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The manager is the instance held by the application object, not one created by this
        // fragment, and it is fetched again on every start.
        locationHelper = ((MyApplication) getActivity().getApplication()).locationManager;
        locationHelper.registerListener(locationListener);
        if (locationHelper.getOption() == null) {
            locationHelper.setOption(locationHelper.getDefaultOption());
        } else {
            locationHelper.setOption(locationHelper.getOption());
        }
        locationHelper.start();
    }

    /**
     * 访问天气
     */
    public void loadWeather(String mCity){
        // The city name is passed as given. Both the location listener and pull-to-refresh call
        // this method with a non-null city.
        ApiRequests.getWeather(mCity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The refresh header is closed before parsing, so it closes even when the body is
                // not valid JSON.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key. A response without
                    // "status" therefore takes the else branch and shows the reason, or an empty
                    // toast.
                    String status = jsonObject.optString("status");
                    String reason = jsonObject.optString("reason");
                    if (status.equals("success")){
                        // On success, the code expects "data", "data.aqi" and "aqi.aqiinfo" to be
                        // JSON objects. optJSONObject returns null for an absent key, and these
                        // values are used without a check.
                        JSONObject data = jsonObject.optJSONObject("data");
                        // The four label views become visible only once a request succeeds, so
                        // before that only the value views are laid out.
                        aqiIndexTv.setVisibility(View.VISIBLE);
                        aqiLevelIdTv.setVisibility(View.VISIBLE);
                        pm25IndexTv.setVisibility(View.VISIBLE);
                        pm10IndexTv.setVisibility(View.VISIBLE);
                        weatherTv.setText(data.optString("weather"));
                        // This builds "high / low°C". For example, temphigh "12" and templow "3"
                        // give "12 / 3°C".
                        temperatureTv.setText(data.optString("temphigh").concat(" / ").concat(data.optString("templow")).concat("°C"));
                        String iconCode = data.optString("img");
                        // The "img" string is converted to a drawable id by getWeatherIcon, which
                        // returns 0 for a code it does not list.
                        weatherIconIv.setImageResource(getWeatherIcon(iconCode));
                        daysTv.setText(data.optString("date"));
                        weekTv.setText(data.optString("week"));
                        JSONObject aqi = data.optJSONObject("aqi");
                        aqiValueTv.setText(aqi.optString("aqi"));
                        JSONObject aqiInfo = aqi.optJSONObject("aqiinfo");
                        aqiLevelTv.setText(aqiInfo.optString("level"));
                        // The unit is appended to the raw value, so "35" is shown as "35μg/m³". An
                        // absent key shows only the unit.
                        pm25Tv.setText(aqi.optString("ipm2_5").concat("μg/m³"));
                        pm10Tv.setText(aqi.optString("ipm10").concat("μg/m³"));
                    }else {
                        refreshLayout.finishRefresh();
                        // The server's reason text is shown to the user. The toast takes its
                        // context from the refresh layout's view.
                        Toast.makeText(refreshLayout.getContext(), reason, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged. Views already filled keep their old values.
                    e.printStackTrace();
                }

            }

            // A failed weather request hides the refresh header and leaves the other views unchanged.
            @Override
            public void onFailure(String reason) {
                // Only the header is closed. No message is shown for a failed request.
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_network:
                // A user who never logged in reads false here and gets the login prompt.
                boolean isLogin = MyApplication.preferences.getBoolean("isLogin", false);
                if (isLogin){
                    // The request needs both a login and an active Wi-Fi connection. Each missing
                    // condition gives its own toast.
                    if (NetworkUtils.isWifiConnected(getContext())){
                        //WIFI连接状态下的WIFI名
                        wifiInfo = NetworkUtils.getWifiName(getContext());
                        queryWifiWeather();
                    }else {
                        ToastUtils.showToast(getContext(),"请连接WIFI!!");
                    }
                }else {
                    ToastUtils.showToast(getContext(),"请先登录!!");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 查询连接WIFI信息
     */
    public void queryWifiWeather(){
        // The response is parsed with getString, so a body missing "result_code", "reason" or
        // "status" throws JSONException. That exception is logged and no toast appears. With all
        // keys present, the reason is shown whatever the status is.
        ApiRequests.connectAc(wifiInfo, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.getString("result_code");
                    String reason = jsonObject.getString("reason");
                    String status = jsonObject.getString("status");
                    if (status.equals("success")){
                        Toast.makeText(networkButton.getContext(), reason, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(networkButton.getContext(), reason, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed Wi-Fi request shows nothing to the user.
            @Override
            public void onFailure(String reason) {

            }
        });
    }

    /**
     * 获取天气图标
     */
    private int getWeatherIcon(String code) {
        // The result stays 0 for any code not listed, for example "33" or "100", so
        // setImageResource receives 0. A listed code maps to the drawable with the same number,
        // for example "7" to wea7.
        int weatherIcon = 0;
        // Integer.parseInt throws NumberFormatException for an empty or non-numeric code. Leading
        // zeros parse normally, so "07" selects wea7.
        switch (Integer.parseInt(code)) {
            case 0:
                weatherIcon = R.mipmap.wea0;
                break;
            case 1:
                weatherIcon = R.mipmap.wea1;
                break;
            case 2:
                weatherIcon = R.mipmap.wea2;
                break;
            case 3:
                weatherIcon = R.mipmap.wea3;
                break;
            case 4:
                weatherIcon = R.mipmap.wea4;
                break;
            case 5:
                weatherIcon = R.mipmap.wea5;
                break;
            case 6:
                weatherIcon = R.mipmap.wea6;
                break;
            case 7:
                weatherIcon = R.mipmap.wea7;
                break;
            case 8:
                weatherIcon = R.mipmap.wea8;
                break;
            case 9:
                weatherIcon = R.mipmap.wea9;
                break;
            case 10:
                weatherIcon = R.mipmap.wea10;
                break;
            case 11:
                weatherIcon = R.mipmap.wea11;
                break;
            case 12:
                weatherIcon = R.mipmap.wea12;
                break;
            case 13:
                weatherIcon = R.mipmap.wea13;
                break;
            case 14:
                weatherIcon = R.mipmap.wea14;
                break;
            case 15:
                weatherIcon = R.mipmap.wea15;
                break;
            case 16:
                weatherIcon = R.mipmap.wea16;
                break;
            case 17:
                weatherIcon = R.mipmap.wea17;
                break;
            case 18:
                weatherIcon = R.mipmap.wea18;
                break;
            case 19:
                weatherIcon = R.mipmap.wea19;
                break;
            case 20:
                weatherIcon = R.mipmap.wea20;
                break;
            case 21:
                weatherIcon = R.mipmap.wea21;
                break;
            case 22:
                weatherIcon = R.mipmap.wea22;
                break;
            case 23:
                weatherIcon = R.mipmap.wea23;
                break;
            case 24:
                weatherIcon = R.mipmap.wea24;
                break;
            case 25:
                weatherIcon = R.mipmap.wea25;
                break;
            case 26:
                weatherIcon = R.mipmap.wea26;
                break;
            case 27:
                weatherIcon = R.mipmap.wea27;
                break;
            case 28:
                weatherIcon = R.mipmap.wea28;
                break;
            case 29:
                weatherIcon = R.mipmap.wea29;
                break;
            case 30:
                weatherIcon = R.mipmap.wea30;
                break;
            case 31:
                weatherIcon = R.mipmap.wea31;
                break;
            case 32:
                weatherIcon = R.mipmap.wea32;
                break;
            case 49:
                weatherIcon = R.mipmap.wea49;
                break;
            case 53:
                weatherIcon = R.mipmap.wea53;
                break;
            case 54:
                weatherIcon = R.mipmap.wea54;
                break;
            case 55:
                weatherIcon = R.mipmap.wea55;
                break;
            case 56:
                weatherIcon = R.mipmap.wea56;
                break;
            case 57:
                weatherIcon = R.mipmap.wea57;
                break;
            case 58:
                weatherIcon = R.mipmap.wea58;
                break;
            case 99:
                weatherIcon = R.mipmap.wea99;
                break;
            case 301:
                weatherIcon = R.mipmap.wea301;
                break;
            case 302:
                weatherIcon = R.mipmap.wea302;
                break;
            default:
                break;
        }
        return weatherIcon;
    }

    /**
     * 同步时间线程
     */
    private class ClockThread extends Thread {

        @Override
        public void run() {
            // The thread sleeps 1000 ms, then posts one tick. An interrupt (onDestroyView) ends it.
            while (true) {
                try {
                    sleep(1000);
                    // Each tick sends a new Message with what set to 1, which is the only code
                    // timeHandler acts on. If the thread is interrupted outside sleep, the
                    // interrupt flag stays set, so the next sleep throws at once and the loop
                    // still ends.
                    Message msg = new Message();
                    msg.what = 1;//计时
                    timeHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // Returning here ends run(), which ends the thread. No more ticks are sent
                    // after onDestroyView.
                    return;
                }

            }
        }
    }
}
