/*
 * Shows and edits the member's profile. On creation it requests the member record and fills the
 * form from it. The user can change the photo, followed sports, joined fitness items and birthday
 * through other screens, and the save button sends everything back. The load callback and the
 * sport and fitness results go through ProfileHandler by message code (0 profile loaded, 1 sports
 * picked, 2 fitness picked), and the handler writes the views. userInfo, selectedSports,
 * selectedFitness and headBase64 are the shared state: the sport and fitness pickers and save do
 * nothing until userInfo is set, and a null selection list means the server's stored choice is
 * kept. Photos from the camera or the gallery are downsampled, shown, and kept as a Base64 JPEG
 * for the save request.
 */
package com.galnevo.dongti.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.FollowSportsInfoBean;
import com.galnevo.dongti.bean.FollowSportsListBean;
import com.galnevo.dongti.bean.JoinedFitnessInfoBean;
import com.galnevo.dongti.bean.JoinedFitnessListBean;
import com.galnevo.dongti.bean.UserInfo;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.crash.ApiRequests;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/*
 * 个人资料页
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleLift;
    private TextView titleText;
    private TextView accountText;  //账号
    private TextView pointsText;  //积分
    private TextView sportText;  //关注运动
    private TextView projectText;  //可参与项目
    private CircleImageView photoImage; //头像
    private EditText nicknameEdit;  //昵称
    private RadioButton maleRadio;  //男
    private RadioButton femaleRadio;  //女
    private TextView birthdayText;  //出生日期
    private EditText idCardEdit;  //身份证号码
    private Button uploadButton;  // 上传头像
    private Button saveButton;  // 保存按钮
    private EditText remarkEdit;  //备注

    /**
     * Created in initData, which runs from onCreate, so it is bound to the main thread's Looper.
     * The load callback and onActivityResult post to it, and it does every view update that comes
     * from loaded or picked data.
     */
    private ProfileHandler handler;
    private AlertDialog photoDialog;  //弹框
    /**
     * Camera file name shared between launching the capture and the code 6 result. Static, so
     * every instance of this activity in the process sees the same value; it is also kept in the
     * saved state, for a process that was ended while the camera app was in front.
     */
    private static String photoFileName = "";
    /**
     * Null until the load succeeds. The sport and fitness pickers and save check it before use,
     * and the pickers write select flags into its lists.
     */
    private UserInfo userInfo;
    /**
     * Starts as the server's stored head image (set in the code 0 message, unless a photo was
     * picked before it) and is replaced when a new photo is picked. Save always sends it and
     * stores it in preferences, even if no new photo was chosen.
     */
    private String headBase64 = "";
    /**
     * Sports chosen in SelectSportActivity, set from its result. While null, save sends the
     * server's stored codes and the picker marks its list from the stored follow info. An empty
     * list stays empty and saves as an empty code string.
     */
    ArrayList<FollowSportsListBean> selectedSports;
    /**
     * Same role as selectedSports for the joined-fitness picker, set from the result of request
     * code 1.
     */
    ArrayList<JoinedFitnessListBean> selectedFitness;
    /**
     * Comma-joined codes rebuilt on each save, either from the selection or copied from userInfo;
     * they only hold the last values sent.
     */
    private String sportCodes = "";
    private String fitnessCodes = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // Restores the camera file name before the views are set up, so a result for request code
        // 6 delivered to a recreated screen still finds the photo.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photoFileName", "");
        }

        findViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate; the static field alone is lost if the process ends.
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    public void findViews() {
        titleLift = (TextView) findViewById(R.id.title_tv_lift);
        titleText = (TextView) findViewById(R.id.title_tv_text);
        accountText = findViewById(R.id.tv_account);
        pointsText = findViewById(R.id.tv_points);
        sportText = findViewById(R.id.tv_sport);
        projectText = findViewById(R.id.tv_project);
        photoImage = findViewById(R.id.img_photo);
        nicknameEdit = findViewById(R.id.et_nickname);
        birthdayText = findViewById(R.id.et_birthday);
        idCardEdit = findViewById(R.id.et_idCard);
        maleRadio = findViewById(R.id.personal_rb1);
        femaleRadio = findViewById(R.id.personal_rb2);
        uploadButton = findViewById(R.id.btn_upload);
        saveButton = findViewById(R.id.btn_save);
        remarkEdit = findViewById(R.id.et_personal);
    }

    @Override
    public void initData() {
        handler = new ProfileHandler();

        titleLift.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("个人资料");

        // Loading starts only after the handler exists, since the success callback sends message 0
        // to it.
        loadUserInfo();
    }

    @Override
    public void bindListeners() {
        titleLift.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        projectText.setOnClickListener(this);
        sportText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;
            case R.id.btn_upload:   //上传个人头像
                showPhotoPicker();
                break;
            case R.id.btn_save:  //保存个人信息
                // Nothing to save over until the profile has loaded.
                if (userInfo == null) break;
                String nickName = nicknameEdit.getText().toString().trim();
                // Male sends "1"; female, or neither button checked, sends "0".
                String gender = "0";
                if (maleRadio.isChecked()){
                    gender = "1";
                } else if (femaleRadio.isChecked()){
                    gender = "0";
                }
                String idCard = idCardEdit.getText().toString().trim();
                String birthday = birthdayText.getText().toString().trim();
                // With no new pick the server's comma string is sent unchanged. Otherwise the
                // picked codes are joined with commas and no trailing comma, so codes A, B, C give
                // "A,B,C" and an empty pick gives "".
                if (selectedSports == null){
                    sportCodes = userInfo.getFollow_sports_cd();
                } else{
                    //关注运动code拼接
                    StringBuffer sportsBuffer = new StringBuffer();
                    for (int i = 0; i < selectedSports.size(); i++) {
                        if (i != (selectedSports.size() - 1)) {
                            sportsBuffer.append(selectedSports.get(i).getFollow_sports_cd()).append(",");
                        } else {
                            sportsBuffer.append(selectedSports.get(i).getFollow_sports_cd());
                        }
                    }
                    sportCodes = sportsBuffer.toString();
                }
                // Same rule for the joined fitness codes.
                if (selectedFitness == null){
                    fitnessCodes = userInfo.getJoined_fitness_cd();
                } else{
                    //参与项目code拼接
                    StringBuffer fitnessBuffer = new StringBuffer();
                    for (int i = 0; i < selectedFitness.size(); i++) {
                        if (i != (selectedFitness.size() - 1)) {
                            fitnessBuffer.append(selectedFitness.get(i).getJoined_fitness_cd()).append(",");
                        } else {
                            fitnessBuffer.append(selectedFitness.get(i).getJoined_fitness_cd());
                        }
                    }
                    fitnessCodes = fitnessBuffer.toString();
                }
                String remark = remarkEdit.getText().toString().trim();
                saveProfile(nickName,headBase64,gender,idCard,birthday,sportCodes,fitnessCodes,remark);
                break;
            case R.id.tv_sport:  //选择运动
                if (userInfo == null) break;
                // Sets the select flags on the server's full sports list before handing it to the
                // picker. On first open, items whose code appears in the stored follow info are
                // marked. After a pick, every flag is cleared and only the codes in selectedSports
                // are set again, so the picker reopens with the last choice.
                if (selectedSports == null){
                    for (int i = 0; i < userInfo.getFollow_sports_list().size(); i++) {
                        for (int j = 0; j < userInfo.getFollow_sports_info().size(); j++) {
                            if (userInfo.getFollow_sports_list().get(i).getFollow_sports_cd().equals(userInfo.getFollow_sports_info().get(j).getFollow_sports_cd())){
                                userInfo.getFollow_sports_list().get(i).setSelect(true);
                            }
                        }
                    }
                } else{
                    for (int i = 0; i < userInfo.getFollow_sports_list().size(); i++) {
                        userInfo.getFollow_sports_list().get(i).setSelect(false);
                        for (int j = 0; j < selectedSports.size(); j++) {
                            if (userInfo.getFollow_sports_list().get(i).getFollow_sports_cd().equals(selectedSports.get(j).getFollow_sports_cd())){
                                userInfo.getFollow_sports_list().get(i).setSelect(true);
                            }
                        }
                    }
                }
                // Request code 0; the picker's answer comes back in onActivityResult as the
                // "selectSport" extra.
                Intent intent = new Intent(PersonalDataActivity.this,SelectSportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("sportBean",userInfo.getFollow_sports_list());
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent,0);
                break;
            case R.id.tv_project:  //选择项目
                if (userInfo == null) break;
                // Same marking as for sports, on the joined-fitness list. On first open each list
                // code is matched against the codes of the stored joined-fitness info; later opens
                // mirror selectedFitness.
                if (selectedFitness == null){
                    for (int i = 0; i < userInfo.getJoined_fitness_list().size(); i++) {
                        for (int j = 0; j < userInfo.getJoined_fitness_info().size(); j++) {
                            if (userInfo.getJoined_fitness_list().get(i).getJoined_fitness_cd().equals(userInfo.getJoined_fitness_info().get(j).getFollow_sports_cd())){
                                userInfo.getJoined_fitness_list().get(i).setSelect(true);
                            }
                        }
                    }
                } else{
                    for (int i = 0; i < userInfo.getJoined_fitness_list().size(); i++) {
                        userInfo.getJoined_fitness_list().get(i).setSelect(false);
                        for (int j = 0; j < selectedFitness.size(); j++) {
                            if (userInfo.getJoined_fitness_list().get(i).getJoined_fitness_cd().equals(selectedFitness.get(j).getJoined_fitness_cd())){
                                userInfo.getJoined_fitness_list().get(i).setSelect(true);
                            }
                        }
                    }
                }
                // Request code 1; the picker answers with the "selectFitness" extra.
                Intent intent1 = new Intent(PersonalDataActivity.this,SelectFitnessActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("fitnessBean",userInfo.getJoined_fitness_list());
                intent1.putExtras(bundle1);
                startActivityForResultWithAnim(intent1,1);
                break;
            case R.id.et_birthday:
                // Request code 8. The date screen answers with result code 2 rather than RESULT_OK
                // and carries the text in the "date" extra.
                Intent intent2 = new Intent(PersonalDataActivity.this,Date_Picker.class);
                startActivityForResult(intent2, 8);
                break;
        }
    }

    /**
     * Builds the source chooser once and reuses it on later taps; the isShowing check keeps a
     * double tap from showing it twice.
     */
    private void showPhotoPicker(){
        if (photoDialog == null){
            photoDialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"相机","相册"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case 0:  //相机
                                    // The camera is used only when external storage is mounted;
                                    // otherwise choosing it does nothing.
                                    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

                                        try {
                                            // Makes a fresh name for each capture, the current
                                            // epoch milliseconds plus ".jpg". It is stored in the
                                            // static field before the camera starts, because the
                                            // result for request code 6 carries no path and is
                                            // matched to the file through this field.
                                            photoFileName = "";
                                            photoFileName = new Date().getTime() + ".jpg";
                                            // mkdirs creates the photo folder, and any missing
                                            // parents under the app's external files path, on
                                            // first use.
                                            File startPath = new File(MyApplication.externalFilesPath + "/photo/");
                                            if (!startPath.exists()) {
                                                startPath.mkdirs();
                                            }
                                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            Uri uri = Uri.fromFile(new File(startPath, photoFileName));
                                            takePictureIntent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                                            // EXTRA_OUTPUT tells the camera app to write the full
                                            // image to this file instead of returning a thumbnail
                                            // in the result intent.
                                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            startActivityForResult(takePictureIntent, 6);
                                        } catch (ActivityNotFoundException e) {
                                            // 没有可用的相机应用，忽略
                                        }

                                    }
                                    break;
                                case 1: // 相册
                                    // Request code 5; the picked image comes back as a URI in the
                                    // result data.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 5);
                                    break;
                            }
                        }
                    }).create();
        }
        if (!photoDialog.isShowing()){
            photoDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code: 5 gallery, 6 camera, 0 sports, 1 fitness, 8 birthday.
        // Cancelled results change nothing and only reach super.
        if (requestCode==5 && resultCode==RESULT_OK){
            if (data!=null) {
                Uri selectedImageUri = data.getData();
                // A URI with an authority, such as a content URI, is resolved to a file path
                // through the MediaStore DATA column. One without an authority, such as a file
                // URI, already holds the path.
                if (!TextUtils.isEmpty(selectedImageUri.getAuthority())) {
                    Cursor cursor = getContentResolver().query(selectedImageUri,
                            new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    // A null cursor shows a toast and returns before super.onActivityResult is
                    // reached.
                    if (null == cursor) {
                        Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first row is read, and the cursor is closed before decoding.
                    cursor.moveToFirst();
                    String imgpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    try {
                        Bitmap bitmap = decodeSampledBitmap(imgpath);
                        // A file that does not decode, or any decode or encode failure, leaves the
                        // previous image and headBase64 as they were.
                        if (bitmap != null) {
                            photoImage.setImageBitmap(bitmap);
                            headBase64 = encodeBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// 没有authority时直接使用uri路径
                    try {
                        Bitmap bitmap = decodeSampledBitmap(selectedImageUri.getPath());
                        if (bitmap != null) {
                            photoImage.setImageBitmap(bitmap);
                            headBase64 = encodeBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // Rebuilds the path the camera wrote to from the same folder and the saved file name.
            File file = new File(MyApplication.externalFilesPath + "/photo/", photoFileName);
            try {
                Bitmap bitmap = decodeSampledBitmap(file.getAbsolutePath());
                if (bitmap != null) {
                    photoImage.setImageBitmap(bitmap);
                    headBase64 = encodeBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK){
            // Keeps the picker's list and lets the handler redraw the sport text through message
            // 1.
            selectedSports = (ArrayList<FollowSportsListBean>) data.getExtras().getSerializable("selectSport");
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else if (requestCode == 1 && resultCode == RESULT_OK){
            // Same for fitness, through message 2.
            selectedFitness = (ArrayList<JoinedFitnessListBean>) data.getExtras().getSerializable("selectFitness");
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }else if (requestCode == 8&& resultCode == 2) {
            String dateString = data.getExtras().getString("date");
            birthdayText.setText(dateString);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取用户信息
    public void loadUserInfo(){

        // Requests the member record. On status "success" the data object is mapped onto UserInfo
        // and message 0 fills the form; otherwise the server's reason is shown in a toast. A parse
        // error is only logged, which leaves userInfo null, so the sport and fitness pickers and
        // save stay inert.
        ApiRequests.getMemberInfo(new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("userInfo",response);
                try {
                    JSONObject result = JSON.parseObject(response);
                    String reason = result.getString("reason");
                    String status = result.getString("status");
                    if (status.equals("success")){
                        JSONObject dataObject = JSON.parseObject(result.getString("data"));
                        // userInfo is assigned before the message is sent, because the handler
                        // reads it.
                        userInfo = JSON.parseObject(dataObject.toString(),UserInfo.class);
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else {
                        Toast.makeText(PersonalDataActivity.this.getBaseContext(), reason, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * 将bitmap文件转成Base64格式 参数：bitmap格式
     */
    public static String encodeBitmap(Bitmap bitmap) {
        // Compresses to JPEG at quality 100 and Base64-encodes the bytes with DEFAULT flags, which
        // break the output into lines. Returns null for a null bitmap or on an IOException.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /*
    保存个人资料
     */
    public void saveProfile(final String nickname, String headFile, String gender, String idCard, String birth, String sports, String fitness, String remark){
        Log.e("==========",sports+"  "+fitness);
        ApiRequests.updateMemberInfo(nickname, headFile, gender, idCard,birth,sports
                ,fitness,remark,new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            org.json.JSONObject result = new org.json.JSONObject(response);
                            String status = result.optString("status");
                            // On "success" the nickname and the headBase64 field are written with
                            // commit, which writes synchronously, and the screen closes. The
                            // headBase64 field holds the same value the one caller passes as
                            // headFile. A "failure" status shows the reason in a toast; any other
                            // status shows nothing.
                            if (status.equals("success")) {
                                MyApplication.preferences.edit().putString("member_name",nickname).commit();
                                MyApplication.preferences.edit().putString("member_head_file",headBase64).commit();
                                Toast.makeText(PersonalDataActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                                PersonalDataActivity.this.finish();
                            } else {
                                if (status.equals("failure")) {
                                    String reason = result.optString("reason");
                                    Toast.makeText(PersonalDataActivity.this, reason, Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        Toast.makeText(PersonalDataActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, reads only the size; the second
     * decodes with a sample size equal to the shorter side divided by 100 and truncated. A
     * 3000x4000 image gives 30, a 150x150 image gives 1, and a shorter side of 100 or less keeps
     * the default 2. The decoder may round the sample size down to a power of two. An unreadable
     * file leaves the bounds at -1, which gives 2, and the second pass then returns null, which
     * the callers check.
     */
    public Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 计算压缩比例
        int radio = 2;
        float w = 100f;
        float h = 100f;
        // minLen is the shorter side. w and h are equal, so the comparison uses 100 either way.
        int minLen = (options.outHeight > options.outWidth) ? options.outWidth
                : options.outHeight;
        if (minLen > (w > h ? w : h)) {
            radio = (int) (minLen / (w > h ? w : h));
        }
        // 压缩图片
        options.inJustDecodeBounds = false;
        options.inSampleSize = radio;// 图片被使用的抽样

        return BitmapFactory.decodeFile(path, options);
    }

    private class ProfileHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Message 0 fills every field from userInfo, which the load callback set
                    // before sending.
                    accountText.setText(userInfo.getApp_member_account());
                    pointsText.setText(userInfo.getCurrent_points_summ() + "");
                    // The head image arrives as a Base64 string. If it is empty, the bundled
                    // default icon is shown instead. A photo picked before the profile arrived
                    // (as in a screen recreated for the camera's result) stays.
                    if (TextUtils.isEmpty(headBase64) && !TextUtils.isEmpty(userInfo.getMember_head_file())) {
                        headBase64 = userInfo.getMember_head_file();
                    byte[] head = Base64.decode(headBase64, Base64.DEFAULT);
                    Bitmap bm = BitmapFactory.decodeByteArray(head, 0, head.length);
                        photoImage.setImageBitmap(bm);
                    } else if (TextUtils.isEmpty(headBase64)) {
                        photoImage.setImageResource(R.mipmap.icphoto);
                    }
                    nicknameEdit.setText(userInfo.getMember_name());
                    // A gender code of 0 checks female and any other value checks male, matching
                    // the "1" and "0" that save sends.
                    if (userInfo.getGender_cd() == 0){
                        femaleRadio.setChecked(true);
                    } else maleRadio.setChecked(true);
                    birthdayText.setText(userInfo.getBorn_date());
                    idCardEdit.setText(userInfo.getIdcard_number());
                    // Shows the stored sport names joined with commas, so Run and Swim give
                    // "Run,Swim". An empty list shows empty text.
                    StringBuffer sportsBuffer = new StringBuffer();
                    for (int i = 0; i < userInfo.getFollow_sports_info().size(); i++) {
                        if (i != userInfo.getFollow_sports_info().size() - 1){
                            sportsBuffer.append(userInfo.getFollow_sports_info().get(i).getFollow_sports_name()).append(",");
                        } else sportsBuffer.append(userInfo.getFollow_sports_info().get(i).getFollow_sports_name());
                    }
                    sportText.setText(sportsBuffer);
                    // Joined fitness names come from each info entry's getFollow_sports_name and
                    // are joined the same way.
                    StringBuffer fitnessBuffer = new StringBuffer();
                    for (int i = 0; i < userInfo.getJoined_fitness_info().size(); i++) {
                        if (i != userInfo.getJoined_fitness_info().size() - 1){
                            fitnessBuffer.append( userInfo.getJoined_fitness_info().get(i).getFollow_sports_name()).append(",");
                        } else fitnessBuffer.append(userInfo.getJoined_fitness_info().get(i).getFollow_sports_name());
                    }
                    projectText.setText(fitnessBuffer);
                    remarkEdit.setText(userInfo.getRemark_info());
                    break;

                case 1:
                    // Message 1 redraws the sport text from the picker's names; the codes are
                    // joined later, at save.
                    StringBuffer sportsBuilder = new StringBuffer();
                    for (int i = 0; i < selectedSports.size(); i++) {
                        if (i != selectedSports.size() - 1){
                            sportsBuilder.append(selectedSports.get(i).getFollow_sports_name()).append(",");
                        } else{
                            sportsBuilder.append(selectedSports.get(i).getFollow_sports_name());
                        }
                    }
                    sportText.setText(sportsBuilder);
                    break;

                case 2:
                    // Message 2 does the same for the fitness picker's names.
                    StringBuffer fitnessBuilder = new StringBuffer();
                    for (int i = 0; i < selectedFitness.size(); i++) {
                        if (i != selectedFitness.size() - 1){
                            fitnessBuilder.append(selectedFitness.get(i).getJoined_fitness_name()).append(",");
                        } else{
                            fitnessBuilder.append(selectedFitness.get(i).getJoined_fitness_name());
                        }
                    }
                    projectText.setText(fitnessBuilder);
                    break;

            }
        }
    }
}
