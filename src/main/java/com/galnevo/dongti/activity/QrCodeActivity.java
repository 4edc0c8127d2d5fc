/*
 * Shows a download QR code: it displays the version text passed in the "version" extra, then makes
 * one request that fetches the code image and draws it. The only click handled is the back title,
 * which closes the screen with its animation.
 */
package com.galnevo.dongti.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevo.dongti.R;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.crash.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

//二维码页面
public class QrCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleLift;
    private TextView titleText;
    private TextView versionText;
    private ImageView qrImage;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        qrImage = (ImageView) findViewById(R.id.image);
        titleLift = (TextView) findViewById(R.id.title_tv_lift);
        titleText = (TextView) findViewById(R.id.title_tv_text);
        versionText = findViewById(R.id.tv_version);
    }

    @Override
    public void initData() {
        titleLift.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("扫拍二维码");
        // Shows the "version" extra as given; a missing extra leaves the text empty.
        versionName = getIntent().getStringExtra("version");
        versionText.setText(versionName);
        loadQrCode();
    }

    @Override
    public void bindListeners() {
        titleLift.setOnClickListener(this);
    }

    /*
    获取下载二维码
    */
    public void loadQrCode(){
        ApiRequests.makeQrcode(new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    String status = result.optString("status");
                    if (status.equals("success")) {
                        JSONObject dataObject = result.optJSONObject("data");
                        String imgData = dataObject.optString("download_img_data");
                        // Drops the first 23 characters of the field and decodes the rest as
                        // Base64 into image bytes. If those bytes do not form an image,
                        // decodeByteArray returns null and the view is cleared.
                        String base64 = imgData.substring(23, imgData.length());
                        byte[] encodeByte = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                        qrImage.setImageBitmap(bitmap);
                    } else {
                        // Only an explicit "failure" shows the server's reason; any other status
                        // changes nothing.
                        if (status.equals("failure")) {
                            String reason = result.optString("reason");
                            Toast.makeText(QrCodeActivity.this, reason, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    // A parse error and a request failure end in the same toast.
                    e.printStackTrace();
                    Toast.makeText(QrCodeActivity.this, "获取二维码失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(QrCodeActivity.this, "获取二维码失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;
        }
    }
}
