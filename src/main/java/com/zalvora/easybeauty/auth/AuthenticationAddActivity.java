/*
 * Collects a person's name, ID number and photos of both sides of an ID card, then submits them to
 * the shop server. Each photo picked in onActivityResult is uploaded at once through uploadImg,
 * and the returned file name and URL are kept in fields that onViewClicked later sends with the
 * name and number. When opened with an Authentication extra under "data", the screen starts in
 * edit mode: the text fields are filled in, and any stored card images are downloaded on
 * background threads and shown blurred. A successful submit (code 200) stores the returned
 * Authentication on MainApplication and closes the screen.
 */
package com.zalvora.easybeauty.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.Authentication;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.MessageDialog;
import com.base.zalvora.widget.TypefaceTextView;
import com.bumptech.glide.Glide;
import com.lling.photopicker.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationAddActivity extends BaseActivity{
    /**
     * Request codes given to the picker so onActivityResult can tell which card side a returned
     * photo belongs to; the two values must differ.
     */
    final int REQUEST_CODE_FRONT = 100;
    final int REQUEST_CODE_BACKGROUND = 101;
    /**
     * Server name and URL of each uploaded side, read from the upload response's "file_name" and
     * "file_url". They stay null until that side's upload succeeds, and onViewClicked sends them
     * as they are.
     */
    String frontFileUrl;
    String frontFileName;
    String backgroundFileUrl;
    String backgroundFileName;
    /**
     * True when an existing Authentication was passed in; set once in onCreate and read by the
     * upload callbacks.
     */
    boolean edit = false;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.name)
    AppCompatEditText mNameInput;
    @BindView(R.id.card)
    AppCompatEditText mCardInput;
    @BindView(R.id.sure)
    TypefaceTextView mSure;
    @BindView(R.id.authenDesc)
    TextView authenDesc;
    @BindView(R.id.frontCard)
    ImageView frontCard;
    @BindView(R.id.cardTip)
    TextView cardTip;
    @BindView(R.id.backgroundCardText)
    TextView backgroundCardText;
    @BindView(R.id.frontCardText)
    TextView frontCardText;
    @BindView(R.id.backgroundCard)
    ImageView backgroundCard;


    /**
     * Opens the photo picker with the camera on and at most one photo; the result arrives in
     * onActivityResult under REQUEST_CODE_FRONT.
     */
    @OnClick(R.id.frontCardLayout)
    public void onFrontClicked() {
        Intent intent = new Intent(AuthenticationAddActivity.this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, REQUEST_CODE_FRONT);
    }

    /**
     * Same picker setup as the front side, but tagged REQUEST_CODE_BACKGROUND so the result fills
     * the back card fields.
     */
    @OnClick(R.id.backgroundCardLayout)
    public void onBackgroundClicked() {
        Intent intent = new Intent(AuthenticationAddActivity.this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, REQUEST_CODE_BACKGROUND);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_add);
        // Binding has to come before any use of the view fields below, or they are still null.
        ButterKnife.bind(this);
        fullScreen(this);
        setCommonHeader(getString(R.string.authenticationTitle));
        // A non-null extra switches to edit mode with prefilled fields and visible labels; null
        // opens a blank form with the labels hidden.
        final Authentication authentication=getIntent().getParcelableExtra("data");
        if (authentication!=null){
            edit=true;
            mNameInput.setText(authentication.getId_name());
            mCardInput.setText(authentication.getId_number());
            cardTip.setVisibility(View.VISIBLE);
            frontCardText.setVisibility(View.VISIBLE);
            backgroundCardText.setVisibility(View.VISIBLE);
            // The download thread starts only when a stored image reference exists; otherwise the
            // view keeps its layout image.
            if (!ShopHelper.isEmpty(authentication.id_card_img1)){

                // download the stored front image off the UI thread, then show it blurred
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Glide's get() blocks until the file is on disk, which is why this
                            // runs on its own thread; the view's current size is passed as the
                            // target size.
                            final File file= Glide.with(AuthenticationAddActivity.this.context).load(authentication.id_card_img1).downloadOnly(frontCard.getWidth(),frontCard.getHeight()).get();
                            // Decoding and setting the blurred bitmap touch the ImageView, so that
                            // part is posted back to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Blurs with radius 20 after downsampling by 8 and tints the
                                    // result with semi-transparent black; async() keeps the blur
                                    // work off the main thread.
                                    Blurry.
                                            with(AuthenticationAddActivity.this)
                                            .radius(20)
                                            .sampling(8)
                                            .color(0x80000000)
                                            .async()
                                            .from(BitmapFactory.decodeFile(file.getAbsolutePath()))
                                            .into(AuthenticationAddActivity.this.frontCard);
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();
            }
            // Same download-and-blur path as the front image, for the second stored image into
            // backgroundCard.
            if (!ShopHelper.isEmpty(authentication.id_card_img2)){
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            final File file= Glide.with(AuthenticationAddActivity.this.context).load(authentication.id_card_img2).downloadOnly(backgroundCard.getWidth(),backgroundCard.getHeight()).get();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Blurry.
                                            with(AuthenticationAddActivity.this)
                                            .radius(20)
                                            .sampling(8)
                                            .color(0x80000000)
                                            .async()
                                            .from(BitmapFactory.decodeFile(file.getAbsolutePath()))
                                            .into(AuthenticationAddActivity.this.backgroundCard);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }else{
            // New entry: the tip and side labels stay hidden until the user picks a photo.
            edit=false;
            cardTip.setVisibility(View.GONE);
            frontCardText.setVisibility(View.GONE);
            backgroundCardText.setVisibility(View.GONE);
        }
        // Both inputs lose focus after any prefill, so neither starts focused.
        mNameInput.clearFocus();
        mCardInput.clearFocus();
        // Lets the description TextView scroll its own text inside its bounds.
        authenDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    /**
     * Submits the form. The checks run in order (login key, then non-empty name and number, then
     * ShopHelper.IDCardValidate), and any failure shows a message and returns without sending a
     * request.
     */
    @OnClick(R.id.sure)
    public void onViewClicked() {
        // The key is appended to the request URL; an empty key ends the method before the inputs
        // are read.
        String key=MainApplication.getInstance().getLoginKey();
        if (ShopHelper.isEmpty(key)){
            ShopHelper.showMessage(this,"请登录");
            return;
        }
        final String name=mNameInput.getText().toString();
        String id=mCardInput.getText().toString();
        if (!ShopHelper.isEmpty(name)&&!ShopHelper.isEmpty(id)){
            if (!ShopHelper.IDCardValidate(id)){
                MessageDialog.showDialog(this,"身份证号码有误,请核对后重试","重新输入",null).show();
            }else{
                String url="https://www.shop.example/app/v1.6/index.php?act=member_address&op=avatar_card_new&key="+key;
                HashMap<String,String> map=new HashMap<>();
                map.put("id_name",name);
                map.put("id_number",id);
                // Image values come from the last successful upload of each side and are null for
                // a side never uploaded.
                map.put("front_img_url",frontFileUrl);
                map.put("back_img_url",backgroundFileUrl);
                map.put("front_img_name",frontFileName);
                map.put("back_img_name",backgroundFileName);
                // The progress dialog opened here is dismissed at the start of the callback,
                // whatever the result.
                showDialog(this,"");
                RemoteDataHandler.asyncPostDataString(url, map, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        dissMissDialog();
                        try {
                            // The body is parsed before the code is checked so that the error
                            // branch can read "error". Unparsable JSON lands in the catch and
                            // shows the response code.
                            final JSONObject obj=new JSONObject(data.getJson());
                            if (data.getCode()==200){
                                // The whole response body is mapped onto Authentication and saved
                                // app-wide before the screen closes.
                                Authentication authentication=gson.fromJson(data.getJson(),Authentication.class);
                                MainApplication.getInstance().setAuthentication(authentication);
                                // Wrapping finish() in runOnUiThread makes the close run on the
                                // main thread whichever thread delivers the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }else{
                                // Any non-200 code shows the server's "error" text and keeps the
                                // form open for another try.
                                MessageDialog.showDialog(AuthenticationAddActivity.this,obj.optString("error"),"重新输入",null).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the body is not valid JSON, so only the response code
                            // can be shown.
                            ShopHelper.showApiError(AuthenticationAddActivity.this,"错误码"+data.getCode());
                        }


                    }
                });
            }
        }else {
            MessageDialog.showDialog(this,"请输入姓名和证件号码","重新输入",null).show();

        }
    }


    /**
     * Handles photos returned by the picker; cancelled results and unknown request codes change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FRONT) {
            if (data != null) {
                // The picker returns paths under "picker_result"; only the first is used, matching
                // the one-photo limit set when it was launched.
                ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
                if (photos!=null&&photos.size()>0){
                    final String imagePath=photos.get(0);
                    // The tip appears as soon as a photo is chosen, before the upload finishes.
                    cardTip.setVisibility(View.VISIBLE);
                    // The picked local file is uploaded, and the callback's response supplies the
                    // server-side name and URL for this side.
                    uploadImg(imagePath, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            // A non-200 upload shows the code and leaves the earlier front values
                            // and preview unchanged.
                            if (data.getCode()!=200){
                                ShopHelper.showApiError(AuthenticationAddActivity.this,"错误码"+data.getCode());
                            }else{
                                try{
                                    // Both branches blur the picked local file into frontCard with
                                    // the same settings as onCreate.
                                    if (edit){
                                        Blurry.
                                                with(AuthenticationAddActivity.this)
                                                .radius(20)
                                                .sampling(8)
                                                .color(0x80000000)
                                                .async()
                                                .from(BitmapFactory.decodeFile(imagePath))
                                                .into(frontCard);
                                    }else{
                                        Blurry.
                                                with(AuthenticationAddActivity.this)
                                                .radius(20)
                                                .sampling(8)
                                                .color(0x80000000)
                                                .async()
                                                .from(BitmapFactory.decodeFile(imagePath))
                                                .into(frontCard);
                                    }
                                    frontCardText.setVisibility(View.VISIBLE);
                                    // The body is parsed after the preview is set, so a bad body
                                    // still shows the preview but leaves the front file fields as
                                    // they were; any exception is only logged.
                                    final JSONObject obj=new JSONObject(data.getJson());
                                    frontFileName=obj.optString("file_name");
                                    frontFileUrl=obj.optString("file_url");
                                    Log.i("transform",obj.toString());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }else  if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BACKGROUND){
            ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
            if (photos!=null&&photos.size()>0){
                final String imagePath=photos.get(0);
                cardTip.setVisibility(View.VISIBLE);
                uploadImg(imagePath, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode()!=200){
                            ShopHelper.showApiError(AuthenticationAddActivity.this,"错误码"+data.getCode());
                        }else{
                            try{
                                if (edit){
                                    Blurry.
                                            with(AuthenticationAddActivity.this)
                                            .radius(20)
                                            .sampling(8)
                                            .color(0x80000000)
                                            .async()
                                            .from(BitmapFactory.decodeFile(imagePath))
                                            .into(backgroundCard);
                                }else{
                                    Blurry.
                                            with(AuthenticationAddActivity.this)
                                            .radius(20)
                                            .sampling(8)
                                            .color(0x80000000)
                                            .async()
                                            .from(BitmapFactory.decodeFile(imagePath))
                                            .into(backgroundCard);
                                }
                                // The label is shown only after a successful upload, while cardTip
                                // was already shown when the photo was picked.
                                backgroundCardText.setVisibility(View.VISIBLE);
                                // An absent key in the response leaves the matching back field
                                // empty, and the submit sends that value.
                                final JSONObject obj=new JSONObject(data.getJson());
                                backgroundFileName=obj.optString("file_name");
                                backgroundFileUrl=obj.optString("file_url");
                                Log.i("transform",obj.toString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }
}
