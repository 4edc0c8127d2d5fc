/*
 * Shows a full-width dialog at the bottom of the screen with two map icons. Tapping one hands the
 * given address to that map app through its URI scheme. Each tap first looks for the app's package
 * among installed packages. If it is found, the dialog closes and the app is launched; otherwise a
 * toast is shown and the dialog stays open for the other choice.
 */
package com.galnevo.dongti.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The context must be able to start activities directly, because startActivity is called without
 * FLAG_ACTIVITY_NEW_TASK, which a non-activity context requires.
 */
public class MapNavigationDialog {
    private Context context;

    public MapNavigationDialog(Context context) {
        this.context = context;
    }


    /**
     * 显示选择地图导航的dialog
     * @param address
     */
    public void showNavigationDialog(final String address){
        // A detail that has not loaded has no address to navigate to.
        if (address == null) {
            return;
        }

        // A new dialog is built on every call, and nothing keeps a reference to an earlier one.
        final Dialog dialog = new Dialog(context, R.style.load_dialog);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_content_normal, null);
        dialog.setContentView(customView);
        ViewGroup.LayoutParams layoutParams = customView.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is set to the screen width in pixels so the bottom sheet spans the whole
        // display.
        layoutParams.width = dm.widthPixels;
        customView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.show();

        ImageView map_bd = (ImageView) customView.findViewById(R.id.map_bd);
        ImageView map_gd = (ImageView) customView.findViewById(R.id.map_gd);

        map_bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled(context,"com.baidu.BaiduMap")){
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Uri.encode escapes spaces and non-ASCII characters, so the address stays a
                    // single query value.
                    intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=".concat(Uri.encode(address))));
                    context.startActivity(intent); //启动调用
                }else{
                    ToastUtils.showToast(context, "未安装百度地图");
                }
            }
        });


        map_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled(context,"com.autonavi.minimap")){
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname" + "&keywords=" + Uri.encode(address) + "&dev=0"));
                    context.startActivity(intent); //启动调用
                }else{
                    ToastUtils.showToast(context, "未安装高德地图");
                }

            }
        });



    }






    //判断指定包名的应用是否已安装
    private boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        // Membership is tested against every installed package name. On recent Android versions
        // this list holds only packages visible to this app, so the manifest's package visibility
        // declarations decide the answer.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        installed = pName.contains(packageName);
        return installed;
    }

}
