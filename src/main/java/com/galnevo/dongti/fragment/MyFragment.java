/*
 * Builds the account tab: it inflates the layout, shows the app version, and switches between a
 * logged-in and a logged-out display based on the "isLogin" flag in MyApplication.preferences.
 * onCreateView calls initViews, initData and initListeners in that order, because the later two
 * use the view fields the first one binds. The name, points and avatar are read from shared
 * preferences by showLoginInfo, which onResume calls again so the screen updates after login or
 * voting. All clicks go through one onClick switch; most entries require login and otherwise open
 * LoginActivity, and sign-in sends a points request whose reply updates the stored total.
 */
package com.galnevo.dongti.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.activity.AwardingPointsActivity;
import com.galnevo.dongti.activity.IntegralActivity;
import com.galnevo.dongti.activity.LoginActivity;
import com.galnevo.dongti.activity.MyCardBagActivity;
import com.galnevo.dongti.activity.PersonalDataActivity;
import com.galnevo.dongti.activity.QrCodeActivity;
import com.galnevo.dongti.activity.VoteActivity;
import com.galnevo.dongti.activity.WebViewActivity;
import com.galnevo.dongti.config.AppConfig;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ApiUrls;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private CircleImageView photoImage;
    private CircleImageView  pointsBadge;
    private Button quitButton;
    private TextView integralText;
    private TextView nameText;
    /**
     * Set in showLoginInfo from member_name when that is non-empty, otherwise from
     * app_member_account.
     */
    private String userName;
    /**
     * Captured in onCreateView before initData runs, since initData needs it for the package
     * manager lookup.
     */
    private Context context;
    private TextView versionText;
    private RelativeLayout voteLayout;
    private ImageView signImage;
    private RelativeLayout awardingPointsLayout;
    private RelativeLayout memberLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout redEnvelopesLayout;
    private RelativeLayout qrCodeLayout;
    /**
     * Reused by the click branches for the activity they start; the help branch declares its own
     * local intent, which shadows this field.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not attached here and the caller adds
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_my, null);
        context = getContext();
        // Views must be bound first, because initData and initListeners dereference these fields.
        initViews(view);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void initViews(View view) {
        pointsBadge = view.findViewById(R.id.img);
        photoImage = view.findViewById(R.id.img_photo);
        integralText = view.findViewById(R.id.my_integral);
        voteLayout = view.findViewById(R.id.my_vote);
        nameText = view.findViewById(R.id.my_name);
        signImage = view.findViewById(R.id.my_sign);
        awardingPointsLayout = view.findViewById(R.id.my_awarding_points);
        memberLayout = view.findViewById(R.id.my_member);
        helpLayout = view.findViewById(R.id.my_help);
        quitButton = view.findViewById(R.id.btn_quit);
        versionText = view.findViewById(R.id.my_version_num);
        redEnvelopesLayout = view.findViewById(R.id.my_red_envelopes);
        qrCodeLayout = view.findViewById(R.id.my_qr_code);
    }

    @Override
    public void initData() {
        try {
            // Looks up this app's own package with no extra flags to read versionName; if the
            // lookup throws, the version text keeps its layout default.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionText.setText("当前版本：V " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Logged out hides the quit button, points text and badge; INVISIBLE keeps their layout
        // space, so the header does not shift when they reappear.
        if (MyApplication.preferences.getBoolean("isLogin", false)) {
            showLoginInfo();
        } else {
            quitButton.setVisibility(View.GONE);
            integralText.setVisibility(View.INVISIBLE);
            pointsBadge.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Reads only preferences and makes no network call, so it can be called repeatedly from
     * initData and onResume.
     */
    public void showLoginInfo(){
        integralText.setVisibility(View.VISIBLE);
        pointsBadge.setVisibility(View.VISIBLE);
        // Points are stored as a string and shown as-is, defaulting to "0" when the key is absent.
        integralText.setText(MyApplication.preferences.getString("current_points_summ", "0"));
        String pointsSum = MyApplication.preferences.getString("current_points_summ", "0");
        // Prefers the display name; for example, with member_name "" and app_member_account
        // "u100", the label shows "u100".
        if (MyApplication.preferences.getString("member_name", "").equals("")) {
            userName = MyApplication.preferences.getString("app_member_account", "");
        } else {
            userName = MyApplication.preferences.getString("member_name", "");
        }
        nameText.setText(userName);
        signImage.setVisibility(View.VISIBLE);
        quitButton.setVisibility(View.VISIBLE);
        // The avatar is stored as a Base64 string, which is decoded to bytes and then to a bitmap.
        String headImage = MyApplication.preferences.getString("member_head_file", "");
        if (!TextUtils.isEmpty(headImage)) {
            try {
                if(!MyApplication.preferences.getString("member_head_file", "").equals("")) {
                    byte[] bitmapArray;
                    bitmapArray = Base64.decode(MyApplication.preferences.getString("member_head_file", ""), Base64.DEFAULT);
                    // decodeByteArray returns null for bytes that are not a decodable image, which
                    // clears the avatar instead of throwing.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    photoImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initListeners() {
        // Every clickable view routes to this fragment's onClick; versionText and pointsBadge are
        // not registered and do not respond.
        photoImage.setOnClickListener(this);
        integralText.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        awardingPointsLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        signImage.setOnClickListener(this);
        redEnvelopesLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
    }

    /**
     * Suppressed because the switch uses R.id values, which the lint check flags as possibly not
     * constant.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_photo:
                if (MyApplication.preferences.getBoolean("isLogin", false)) {
                    intent = new Intent(getActivity(), PersonalDataActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Tapping the name only acts when logged out; when logged in it does nothing.
            case R.id.my_name:
                if (!MyApplication.preferences.getBoolean("isLogin", false)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_integral:
                if (MyApplication.preferences.getBoolean("isLogin", false)) {
                    intent = new Intent(getActivity(), IntegralActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_sign:
                // Sign-in needs a session because the request updates the member's points.
                if (MyApplication.preferences.getBoolean("isLogin", false)) {
                    signIn();
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_member:
                // Shows a toast without navigating, whatever the login state.
                ToastUtils.show(getActivity(),"敬请期待");
                break;
            case R.id.my_vote:
                if (MyApplication.preferences.getBoolean("isLogin", false)) {
                    intent = new Intent(getActivity(), VoteActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.my_awarding_points:
                if (MyApplication.preferences.getBoolean("isLogin", false)) {
                    intent = new Intent(getActivity(), AwardingPointsActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_red_envelopes:
               if (MyApplication.preferences.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getActivity(), MyCardBagActivity.class));
                } else {
                   startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_help:
                // Help is available without login; the URL and title are passed as extras, and the
                // start goes through startActivityWithAnim from BaseFragment.
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", ApiUrls.helpCenterUrl);
                intent.putExtra("title","帮助中心");
                startActivityWithAnim(intent);
                break;
            case R.id.my_qr_code:
                Intent intent1=new Intent(getActivity(), QrCodeActivity.class);
                // Passes the full label, not just versionName; for example, versionName "1.2"
                // yields "当前版本：V 1.2".
                intent1.putExtra("version",versionText.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.btn_quit:
                // Clears the saved user and then the flag; commit writes synchronously, so the
                // next screen that reads isLogin already sees false.
                MyApplication.saveUser(null);
                MyApplication.preferences.edit().putBoolean("isLogin", false).commit();
                // Resets only the avatar, name, points text and quit button; other views keep
                // their current visibility until the next initData or onResume.
                photoImage.setImageResource(R.mipmap.icphoto);
                nameText.setText("点击登录");
                integralText.setText("");
                quitButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this tab, so coming back from LoginActivity or
        // PersonalDataActivity redraws the name, points and avatar from preferences.
        if (MyApplication.preferences.getBoolean("isLogin", false)) {
            showLoginInfo();
        } else {
            quitButton.setVisibility(View.GONE);
        }
        // A static flag in AppConfig; it is cleared before refreshing so the refresh happens once
        // each time the flag is set.
        if(AppConfig.voteSubmitted){
            AppConfig.voteSubmitted = false;
            //刷新积分
            if (MyApplication.preferences.getBoolean("isLogin", false)) {
                showLoginInfo();
            } else {
                quitButton.setVisibility(View.GONE);
                integralText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 签到
     */
    public void signIn() {
        // The "2" argument is passed through unchanged; the callback parses the JSON reply and, on
        // success, stores the new total.
        ApiRequests.updateMyPoints("2", new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // getString throws if result_code, reason or status is missing, or data on
                    // success. The response is then dropped with only a stack trace.
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.getString("result_code");
                    String reason = jsonObject.getString("reason");
                    String status = jsonObject.getString("status");
                    // Only a status of exactly "success" reads data; any other status just shows
                    // the server's reason.
                    if (status.equals("success")) {
                        // Reads data with getString and parses it again, which works whether the
                        // server sends a nested object or a JSON-encoded string.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
                        String currentPointsSumm = dataObject.getString("current_points_summ");
                        // Stores the total before displaying it, so the view and the preference
                        // that showLoginInfo later reads agree.
                        MyApplication.preferences.edit().putString("current_points_summ", currentPointsSumm).commit();
                        integralText.setText(MyApplication.preferences.getString("current_points_summ", "0"));
                    } else {
                        Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure shows nothing and leaves the stored points unchanged.
            @Override
            public void onFailure(String error) {

            }
        });
    }
}
