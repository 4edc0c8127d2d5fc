/*
 * Shows the user's card bag as a paged list that supports pull-down refresh and pull-up load-more.
 * A pull-down clears the list, resets to page 1 and requests it. A pull-up moves to the next page
 * and appends its items. The callback checks the page it was made for against the current page
 * number, and it rolls the number back when a next page fails or comes back empty. Two static
 * helpers report the device's IPv4 address as a dotted string.
 */
package com.galnevo.dongti.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.MyCardBagAdapter;
import com.galnevo.dongti.config.AppConfig;
import com.galnevo.dongti.bean.MyCardBagListBean;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.crash.ApiRequests;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class MyCardBagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent to the server as the text "10" on every page request.
     */
    public String pageSize;
    /**
     * The page shown last. If it is 3, a pull-up makes it 4 and asks for page 4. If that page
     * fails or is empty, it drops back to 3, so the next pull asks for page 4 again.
     */
    public int pageNumber;
    /**
     * Chooses which finish method a reply calls and whether a failure rolls back pageNumber.
     * Replies read the current value, not the value at the time of the request.
     */
    boolean isRefresh = true;
    private TextView backView;
    private TextView titleView;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private MyCardBagAdapter cardBagAdapter;
    /**
     * Collects items across pages; the adapter gets the whole list after each successful page.
     */
    private ArrayList<MyCardBagListBean> cardBagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_bag);
        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        backView = (TextView) findViewById(R.id.title_tv_lift);
        titleView = (TextView) findViewById(R.id.title_tv_text);
        listView = (ListView) findViewById(R.id.mycardbag_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        cardBagAdapter = new MyCardBagAdapter(this);

        listView.setAdapter(cardBagAdapter);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared before page 1 is requested, so the reply rebuilds it from
                // the start.
                cardBagList.clear();
                isRefresh = true;
                pageNumber = 1;
                loadCardBag(pageNumber);
                // Ends the refresh animation after at most one second even if no reply has
                // arrived; the callback ends it sooner when a reply comes.
                refreshlayout.finishRefresh(1000);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Incremented before the request. The callback decrements it again on a failed
                // or empty page so the same page is retried.
                pageNumber++;
                loadCardBag(pageNumber);
                refreshlayout.finishLoadmore(1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppConfig.voteSubmitted is set, the list is emptied and a refresh runs again on
        // every resume.
        if (AppConfig.voteSubmitted) {
            cardBagList.clear();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initData() {
        getLocalIpAddress(this);
        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的卡包");
        pageSize = "10";
    }

    /**
     * Returns null when there is no connected network. On mobile data it walks the network
     * interfaces and returns the first address that is IPv4 and not loopback. On Wi-Fi it formats
     * the address from WifiManager. Any other network type, a SocketException, or no match also
     * gives null.
     */
    public static String getLocalIpAddress(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//手机网络
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIPAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {//wifi
                WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                // WifiInfo returns the address as an int, so it has to be turned into dotted text.
                return formatIpAddress(ipAddress);
            }
        } else {
            return null;
        }
        return null;
    }

    public static String formatIpAddress(int ipAdress) {

        // The int holds the first octet in its low byte. For example, 0x0100A8C0 gives
        // 192.168.0.1. Each shift takes the next byte, and & 0xFF removes sign bits for negative
        // ints.
        return (ipAdress & 0xFF) + "." +
                ((ipAdress >> 8) & 0xFF) + "." +
                ((ipAdress >> 16) & 0xFF) + "." +
                (ipAdress >> 24 & 0xFF);
    }


    @Override
    public void bindListeners() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_lift:
                this.finishWithAnimation();
                break;
        }
    }

    public void loadCardBag(final int no) {
        ApiRequests.getMyRedPacketList(no, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // A next-page reply that a pull-down refresh overtook would append to the new list.
                if (no > pageNumber) {
                    return;
                }
                try {
                    // Both animations are stopped before parsing, so a malformed reply does not
                    // leave a spinner showing.
                    refreshLayout.finishRefresh();//加载结束
                    refreshLayout.finishLoadmore();
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response);
                    String result_code = jsonObject.getString("result_code");  //状态编码
                    String reason = jsonObject.getString("reason");
                    String status = jsonObject.getString("status");

                    // Only "success" adds items; every other status goes to the error branch
                    // below.
                    if (status.equals("success")) {
                        String data = jsonObject.getString("data");
                        com.alibaba.fastjson.JSONObject dataObject = com.alibaba.fastjson.JSON.parseObject(data);
                        com.alibaba.fastjson.JSONArray result = dataObject.getJSONArray("redpacket_list");
                        // Each entry of "redpacket_list" is mapped to a bean and appended, so
                        // after a pull-up the new page follows the earlier ones.
                        for (int i = 0; i < result.size(); i++) {
                            MyCardBagListBean cardBag = com.alibaba.fastjson.JSON.parseObject(result.get(i).toString(), MyCardBagListBean.class);
                            cardBagList.add(cardBag);
                        }

                        cardBagAdapter.setCardBags(cardBagList);

                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            // An empty next page is rolled back, so the next pull asks for it
                            // again.
                            if (result.size() == 0) {
                                pageNumber--;
                            }
                        }
                    } else {
                        //请求失败
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                            pageNumber--;
                        }
                        // The server's "reason" text is shown for any status other than "success",
                        // on both refresh and load-more.
                        Toast.makeText(getBaseContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    // A reply that cannot be parsed is handled like a failed status, except that
                    // no message is shown.
                    e.printStackTrace();
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadmore();
                        pageNumber--;
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                // A failed next-page load is rolled back, so the next pull asks for the same page.
                if (!isRefresh) {
                    pageNumber--;
                }
            }
        });

    }
}
