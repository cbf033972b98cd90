/*
 * Drives one order item's review screen in three modes, taken from the "status" intent extra:
 * writing a new review with four star ratings, text, an anonymous flag and up to three photos;
 * viewing a finished review read-only; and adding a follow-up review with its own photos.
 * initViews shows the layouts for the mode, builds the photo strips and then loads the item from
 * the shop server. A photo tile starts the picker with its strip's request code. onActivityResult
 * adds the chosen file, uploads it and keeps the upload reply for the commit, which posts the form
 * and closes the screen.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lling.photopicker.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to all four rating bars itself, so onRatingChanged must tell them apart by view id.
 */
public class EvaluateNewActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    @BindView(R.id.evaluteLayout)
    ViewGroup evaluteLayout;
    @BindView(R.id.evaluateMessage)
    TextView evaluateMessage;
    @BindView(R.id.evaluateAgainInput)
    ClearWriteEditText evaluateAgainInput;
    @BindView(R.id.evaluateTime)
    TextView evaluateTime;
    @BindView(R.id.evaluateAgainPictures)
    RecyclerView evaluateAgainPictures;
    @BindView(R.id.goodsEvaluateAgainLayout)
    ViewGroup goodsEvaluateAgainLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.btnCommit)
    TextView mCommit;
    @BindView(R.id.goodsImg)
    ImageView mGoodsImg;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsLayout)
    ViewGroup mGoodsLayout;
    @BindView(R.id.anonymousPublish)
    CheckedTextView anonymousPublish;
    @BindView(R.id.evaluateInput)
    ClearWriteEditText evaluateInput;
    @BindView(R.id.goodsEvaluateLayout)
    ViewGroup mGoodsEvaluateLayout;
    @BindView(R.id.evaluatePictures)
    RecyclerView evaluatePictures;
    @BindView(R.id.evaluateScoreLayout)
    ViewGroup evaluateScoreLayout;
    @BindView(R.id.goodsScore)
    RatingBar mGoodsScore;
    @BindView(R.id.goodsConsistentScore)
    RatingBar goodsConsistentScore;
    @BindView(R.id.ServiceConsistentScore)
    RatingBar serviceConsistentScore;
    @BindView(R.id.logisticsConsistentScore)
    RatingBar logisticsConsistentScore;
    @BindView(R.id.evaluateImages)
    RecyclerView evaluateImages;
    @BindView(R.id.evaluateInputTip)
    TextView evaluateInputTip;
    @BindView(R.id.evaluateAgainInputTip)
    TextView evaluateAgainInputTip;
    /**
     * Each adapter passes its own request code to startActivityForResult, and onActivityResult
     * routes the picked photo by it.
     */
    final int REQUEST_CODE_EVALUATE = 101;
    final int REQUEST_CODE_AGAIN = 102;
    /**
     * Row of the evaluate_goods reply kept by loadAgainData; its geval_id keys the follow-up form
     * fields, and it stays null until that reply arrives with at least one row.
     */
    JSONObject goodsAgainData;
    /**
     * First order_goods row kept by loadAddData; its rec_id keys the new review form fields, and
     * while it is null the commit sends no per-item score, text, flag or images.
     */
    JSONObject goodsData;
    /**
     * Strips for follow-up photos, for the read-only photos of the existing review (built with
     * code -1) and for new review photos; each is created only in the modes that call its load
     * method, so the others stay null.
     */
    PictrueAddAdapter againEvaluateAdapter;
    PictrueAddAdapter evaluateImagesAdapter;
    PictrueAddAdapter evaluateAdapter;
    /**
     * The String lists hold what the strips show: local paths or URLs plus the "null" add slot.
     * The JSONObject lists hold upload responses sent on commit. The delete handler and the
     * upload callbacks keep each pair in step.
     */
    List<String> evaluatePictrues = new ArrayList<>();
    List<String> evaluateImagesPictrues = new ArrayList<>();
    List<JSONObject> evaluatePictruesObj = new ArrayList<>();
    List<String> againPictrues = new ArrayList<String>();
    List<JSONObject> againEvaluatePictruesObj = new ArrayList<>();
    /**
     * Login key read once in initViews and used by the add and detail loads; the follow-up load
     * and both commits read it again from MainApplication instead.
     */
    String key;
    /**
     * Intent extras: order_id and goods_id go to the add, follow-up and save requests, and
     * geval_id goes only to the detail request of the view mode.
     */
    String order_id;
    String goods_id;
    String geval_id;

    @OnClick(R.id.back)
    public void onBackClicked() {
        onBackPressed();
    }

    int status;//1 普通评论 2 查看评论 3 追加评论
    /**
     * Values expected in the "status" extra; any other value leaves every layout as inflated and
     * loads nothing.
     */
    public static final int STATUS_ADD = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_AGAIN = 3;

    /**
     * The view mode sends nothing; its button is also hidden in initViews.
     */
    @OnClick(R.id.btnCommit)
    public void onSubmmitClicked() {
        switch (status) {
            case STATUS_ADD:
                commitEvaluate();
                break;
            case STATUS_COMPLETE:
                break;
            case STATUS_AGAIN:
                commitAgain();
                break;
        }
    }

    @OnClick(R.id.anonymousPublish)
    public void onAnonymousPublishClicked() {
        anonymousPublish.setChecked(!anonymousPublish.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews, which touches the bound views straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_new);
        ButterKnife.bind(this);
        initViews();
        fullScreen(this, Color.WHITE);
        // Hides any soft keyboard over the window at start.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Order matters: loadEvaluateImages has to create evaluateImagesAdapter before
     * loadCompleteData or loadAgainData runs, because their callbacks notify that adapter. In add
     * mode it is never created, and loadAddData never touches it.
     */
    private void initViews() {
        key = MainApplication.getInstance().getLoginKey();
        // A missing extra gives add mode.
        status = getIntent().getIntExtra("status", STATUS_ADD);
        order_id = getIntent().getStringExtra("order_id");
        goods_id = getIntent().getStringExtra("goods_id");
        geval_id = getIntent().getStringExtra("geval_id");
        // Registered before the view-mode loaders call setRating, so those calls also reach
        // onRatingChanged and update the score fields.
        mGoodsScore.setOnRatingBarChangeListener(this);
        goodsConsistentScore.setOnRatingBarChangeListener(this);
        serviceConsistentScore.setOnRatingBarChangeListener(this);
        logisticsConsistentScore.setOnRatingBarChangeListener(this);
        switch (status) {
            case STATUS_ADD:
                mGoodsEvaluateLayout.setVisibility(View.VISIBLE);
                evaluteLayout.setVisibility(View.GONE);
                goodsEvaluateAgainLayout.setVisibility(View.GONE);
                evaluateScoreLayout.setVisibility(View.VISIBLE);
                mCommit.setVisibility(View.VISIBLE);
                loadEvaluateImageOption();
                loadAddData();
                break;
            case STATUS_COMPLETE:
                mGoodsEvaluateLayout.setVisibility(View.GONE);
                evaluteLayout.setVisibility(View.VISIBLE);
                goodsEvaluateAgainLayout.setVisibility(View.VISIBLE);
                evaluateScoreLayout.setVisibility(View.GONE);
                mCommit.setVisibility(View.GONE);
                loadEvaluateImages();
                loadAgainEvaluateImageOption();
                // The new review strip is built here too, although its layout is hidden in this
                // mode.
                loadEvaluateImageOption();
                loadCompleteData();
                break;
            case STATUS_AGAIN:
                mGoodsEvaluateLayout.setVisibility(View.GONE);
                evaluteLayout.setVisibility(View.VISIBLE);
                goodsEvaluateAgainLayout.setVisibility(View.VISIBLE);
                evaluateScoreLayout.setVisibility(View.GONE);
                mCommit.setVisibility(View.VISIBLE);
                loadAgainEvaluateImageOption();
                loadEvaluateImages();
                loadAgainData();
                break;
        }
    }

    /**
     * Sets up the editable strip for new review photos and seeds it with the add slot, so an empty
     * list still shows one tile for opening the picker.
     */
    private void loadEvaluateImageOption() {
        evaluateAdapter = new PictrueAddAdapter(REQUEST_CODE_EVALUATE, evaluatePictrues);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        evaluatePictures.setLayoutManager(layoutManager);
        evaluatePictures.setAdapter(evaluateAdapter);
        evaluateAdapter.bindToRecyclerView(evaluatePictures);
        // The "null" entry is the add slot: convert treats it as empty and shows the add tile in
        // its place.
        evaluatePictrues.add("null");
        evaluateAdapter.notifyDataSetChanged();
    }

    /**
     * Read-only strip for the photos of an existing review. With code -1, convert shows no delete
     * button, and no add slot is seeded into this list.
     */
    private void loadEvaluateImages() {
        evaluateImagesAdapter = new PictrueAddAdapter(-1, evaluateImagesPictrues);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        evaluateImages.setLayoutManager(layoutManager);
        evaluateImages.setAdapter(evaluateImagesAdapter);
        evaluateImagesAdapter.bindToRecyclerView(evaluateImages);
        evaluateImagesAdapter.notifyDataSetChanged();
    }

    /**
     * Editable strip for follow-up photos, seeded with the add slot like the new review strip; the
     * view mode later replaces its contents with server URLs.
     */
    private void loadAgainEvaluateImageOption() {
        againEvaluateAdapter = new PictrueAddAdapter(REQUEST_CODE_AGAIN, againPictrues);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        evaluateAgainPictures.setLayoutManager(layoutManager);
        evaluateAgainPictures.setAdapter(againEvaluateAdapter);
        againEvaluateAdapter.bindToRecyclerView(evaluateAgainPictures);
        againPictrues.add("null");
        againEvaluateAdapter.notifyDataSetChanged();
    }

    /**
     * Scores sent by commitEvaluate. They start at 5.0, so a bar the user never touches is sent as
     * "5.0".
     */
    float goodsScore = 5.0F;
    float consistentScore = 5.0F;
    float serviceScore = 5.0F;
    float logisticsScore = 5.0F;

    /**
     * Fetches the order item for a new review with a GET carrying key, order_id and goods_id, and
     * shows its image and name.
     */
    private void loadAddData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=index&key=" + key + "&order_id=" + order_id + "&goods_id=" + goods_id;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());
                    JSONArray goodsArray = jsonObject.optJSONArray("order_goods");
                    // Only the first order_goods row is used; an absent or empty array leaves
                    // goodsData null.
                    if(goodsArray != null && goodsArray.length() > 0){
                        JSONObject goodsObj = goodsArray.optJSONObject(0);
                        ShopHelper.loadImage(mGoodsImg,goodsObj.optString("goods_image_url"));
                        goodsName.setText(goodsObj.optString("goods_name"));
                        goodsData = goodsObj;
                    }
                    Log.i("transform", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches a finished review by geval_id with a POST and fills the read-only views: image,
     * name, locked score, text, date, original photos, and the follow-up text and photos.
     */
    private void loadCompleteData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=eval_detail";
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("geval_id", geval_id);
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());
                    ShopHelper.loadImage(mGoodsImg,jsonObject.optString("geval_goodsimage"));
                    goodsName.setText(jsonObject.optString("geval_goodsname"));
                    // setIsIndicator keeps the shown score from being changed by touch.
                    mGoodsScore.setRating((float) jsonObject.optDouble("geval_scores"));
                    mGoodsScore.setIsIndicator(true);
                    evaluateMessage.setText(jsonObject.optString("geval_content"));
                    // geval_addtime is read as seconds and scaled to milliseconds before
                    // formatting, e.g. 1500000000 becomes the string "1500000000000"; a missing
                    // field gives 0.
                    evaluateTime.setText(TimeUtil.timeStamp2DateEx(String.valueOf(jsonObject.optLong("geval_addtime") * 1000), "yyyy-MM-dd"));
                    JSONArray evaluateImageArray = jsonObject.optJSONArray("geval_image_240");
                    if (evaluateImageArray != null) {
                        int len = evaluateImageArray.length();
                        for (int i = 0; i < len; i++) {
                            String url = evaluateImageArray.optString(i);
                            // The adapter is notified after each URL; the strip was built in
                            // initViews before this request was sent.
                            evaluateImagesPictrues.add(url);
                            evaluateImagesAdapter.notifyDataSetChanged();
                        }
                    }
                    evaluateAgainInput.setText(jsonObject.optString("geval_content_again"));
                    // The follow-up text is shown in the input but disabled, since this mode
                    // commits nothing.
                    evaluateAgainInput.setEnabled(false);
                    JSONArray AgainEvaluateImageArray = jsonObject.optJSONArray("geval_image_again_240");
                    if(AgainEvaluateImageArray !=null){
                        // Clears the add slot seeded by loadAgainEvaluateImageOption, so the strip
                        // holds only server URLs, which convert shows without delete buttons.
                        againPictrues.clear();
                        evaluateAgainPictures.setVisibility(View.VISIBLE);
                        int len = AgainEvaluateImageArray.length();
                        for (int i = 0; i < len; i++) {
                            String url = AgainEvaluateImageArray.optString(i);
                            againPictrues.add(url);
                        }
                        againEvaluateAdapter.setNewData(againPictrues);
                        againEvaluateAdapter.notifyDataSetChanged();
                    }else{
                        // Without a follow-up photo array the whole strip is hidden, add slot
                        // included.
                        evaluateAgainPictures.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches the review to follow up with a GET, shows its content read-only like the view mode,
     * and keeps the first evaluate_goods row for commitAgain.
     */
    private void loadAgainData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=again&key=" + MainApplication.getInstance().getLoginKey() + "&order_id=" + order_id + "&goods_id=" + goods_id;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());
                    JSONArray goodsArray = jsonObject.optJSONArray("evaluate_goods");
                    if(goodsArray != null && goodsArray.length() > 0){
                        JSONObject goodsObj = goodsArray.optJSONObject(0);
                        ShopHelper.loadImage(mGoodsImg,goodsObj.optString("geval_goodsimage"));
                        goodsName.setText(goodsObj.optString("geval_goodsname"));
                        evaluateMessage.setText(goodsObj.optString("geval_content"));
                        mGoodsScore.setRating((float) goodsObj.optDouble("geval_scores"));
                        mGoodsScore.setIsIndicator(true);
                        evaluateTime.setText(TimeUtil.timeStamp2DateEx(String.valueOf(goodsObj.optLong("geval_addtime") * 1000), "yyyy-MM-dd"));
                        JSONArray evaluateImageArray = goodsObj.optJSONArray("geval_image_240");
                        if (evaluateImageArray != null) {
                            int len = evaluateImageArray.length();
                            for (int i = 0; i < len; i++) {
                                String url = evaluateImageArray.optString(i);
                                evaluateImagesPictrues.add(url);
                                evaluateImagesAdapter.notifyDataSetChanged();
                            }
                        }
                        // Set last, after the views are filled; if no row is found, commitAgain
                        // sends no comment or images.
                        goodsAgainData = goodsObj;
                    }
                    Log.i("transform", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the follow-up text and the file names of uploaded follow-up photos, keyed by the kept
     * row's geval_id; empty text stops before any request is made.
     */
    public void commitAgain() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=save_again";
        HashMap<String, String> params = new HashMap<>();
        String evaluateContent = evaluateAgainInput.getText().toString();
        if (ShopHelper.isEmpty(evaluateContent)) {
            ShopHelper.showMessage(this, "评论内容不能为空");
            return;
        }
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("order_id", order_id);
        params.put("goods_id", goods_id);
        if (goodsAgainData != null) {
            // The form key is built from geval_id, e.g. geval_id "7" gives "goods[7][comment]".
            params.put("goods[" + goodsAgainData.optString("geval_id") + "][comment]", evaluateContent);
            int imageSize = againEvaluatePictruesObj.size();
            // Images are numbered by their place in againEvaluatePictruesObj, which follows upload
            // completion order, not the order shown in the strip: two replies give
            // goods[7][evaluate_image][0] and [1].
            for (int i = 0; i < imageSize; i++) {
                JSONObject jsonObject = againEvaluatePictruesObj.get(i);
                params.put("goods[" + goodsAgainData.optString("geval_id") + "][evaluate_image][" + i + "]", jsonObject.optString("file_name"));
            }
        }
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // Only a body of exactly "1" counts as success and shows the toast; the screen
                // closes either way.
                if (responseData.getJson().equals("1")) {
                    T.showShort(EvaluateNewActivity.this, "评论成功");
                }
                EvaluateNewActivity.this.finish();
            }
        });
    }

    /**
     * Posts a new review: per-item score, text, anonymous flag and photo file names keyed by
     * rec_id, plus three store ratings. Empty text stops before any request is made.
     */
    private void commitEvaluate() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=save";
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("order_id", order_id);
        params.put("goods_id", goods_id);
        String evaluateContent = evaluateInput.getText().toString();
        if (ShopHelper.isEmpty(evaluateContent)) {
            ShopHelper.showMessage(this, "评论内容不能为空");
            return;
        }
        if (goodsData != null) {
            // Floats are sent via String.valueOf, so three stars become "3.0"; rec_id "12" gives
            // "goods[12][score]".
            params.put("goods[" + goodsData.optString("rec_id") + "][score]", String.valueOf(goodsScore));
            params.put("goods[" + goodsData.optString("rec_id") + "][comment]", evaluateContent);
            // The anonymous flag is sent as "1" or "0", taken from the check state that
            // onAnonymousPublishClicked toggles.
            params.put("goods[" + goodsData.optString("rec_id") + "][anony]", anonymousPublish.isChecked() ?"1":"0");
            int imageSize = evaluatePictruesObj.size();
            for (int i = 0; i < imageSize; i++) {
                JSONObject jsonObject = evaluatePictruesObj.get(i);
                params.put("goods[" + goodsData.optString("rec_id") + "][evaluate_image][" + i + "]", jsonObject.optString("file_name"));
            }
        }
        // The store ratings are sent even when goodsData is still null.
        params.put("store_desccredit", String.valueOf(consistentScore));
        params.put("store_servicecredit", String.valueOf(serviceScore));
        params.put("store_deliverycredit", String.valueOf(logisticsScore));
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if (responseData.getJson().equals("1")) {
                    T.showShort(EvaluateNewActivity.this, "评论成功");
                    // Called only when the body is "1", before the screen closes.
                    ShopHelper.finishMission(EvaluateNewActivity.this.context,3,0,"",null);
                }
                EvaluateNewActivity.this.finish();
            }
        });
    }

    /**
     * fromUser is ignored, so the setRating calls in the view modes also overwrite goodsScore;
     * only commitEvaluate reads these fields. Bars with other ids change nothing.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch (ratingBar.getId()) {
            case R.id.goodsScore:
                goodsScore = rating;
                break;
            case R.id.goodsConsistentScore:
                consistentScore = rating;
                break;
            case R.id.ServiceConsistentScore:
                serviceScore = rating;
                break;
            case R.id.logisticsConsistentScore:
                logisticsScore = rating;
                break;
        }
    }

    /**
     * Handles the picker result for either editable strip; other request codes or a cancelled pick
     * do nothing beyond the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EVALUATE) {
            if (data != null) {
                // The picker is started with max_num 1, so only the first path is used.
                ArrayList<String> filePaths = data.getStringArrayListExtra("picker_result");
                if (filePaths != null && filePaths.size() > 0) {
                    String filePath = filePaths.get(0);
                    // New photos go to the front so the add slot stays last.
                    evaluatePictrues.add(0, filePath);
                    // Caps each strip at three photos. From [b, a, null], picking c gives four
                    // entries, so the slot is dropped and [c, b, a] shows no add tile; with fewer
                    // photos the slot is kept or restored.
                    if (evaluatePictrues.size() > 3) {
                        evaluatePictrues.remove("null");
                    } else {
                        if (!evaluatePictrues.contains("null")) {
                            evaluatePictrues.add("null");
                        }
                    }
                    evaluateAdapter.notifyDataSetChanged();
                    // Scrolls to the end, where the add slot sits while one is present.
                    evaluatePictures.scrollToPosition(evaluatePictrues.size() - 1);
                    // The upload runs asynchronously, and the reply is stored only if the path is
                    // still in the strip. A photo deleted before its upload finishes therefore
                    // leaves no file name to send.
                    uploadImage(filePath, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData responseData) {
                            try {
                                // A non-200 code or a missing body is turned into a JSONException,
                                // so it takes the same path as an unparsable body.
                                if (responseData.getCode() != 200 || responseData.getJson() == null) {
                                    throw new JSONException("upload failed");
                                }
                                JSONObject jsonObject = new JSONObject(responseData.getJson());
                                if (evaluatePictrues.contains(filePath)) {
                                    evaluatePictruesObj.add(jsonObject);
                                }
                                Log.i("transform", jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On failure the photo is taken out and the add slot is restored,
                                // keeping the strip and the reply list in step.
                                evaluatePictrues.remove(filePath);
                                if (!evaluatePictrues.contains("null")) {
                                    evaluatePictrues.add("null");
                                }
                                evaluateAdapter.notifyDataSetChanged();
                                T.showShort(EvaluateNewActivity.this, "图片上传失败");
                            }
                        }
                    });
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_AGAIN) {
            // Same steps as the branch above, applied to the follow-up strip and its reply list.
            if (data != null) {
                ArrayList<String> filePaths = data.getStringArrayListExtra("picker_result");
                if (filePaths != null && filePaths.size() > 0) {
                    String filePath = filePaths.get(0);
                    againPictrues.add(0, filePath);
                    if (againPictrues.size() > 3) {
                        againPictrues.remove("null");
                    } else {
                        if (!againPictrues.contains("null")) {
                            againPictrues.add("null");
                        }
                    }
                    againEvaluateAdapter.notifyDataSetChanged();
                    evaluateAgainPictures.scrollToPosition(againPictrues.size() - 1);
                    uploadImage(filePath, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData responseData) {
                            try {
                                if (responseData.getCode() != 200 || responseData.getJson() == null) {
                                    throw new JSONException("upload failed");
                                }
                                JSONObject jsonObject = new JSONObject(responseData.getJson());
                                if (againPictrues.contains(filePath)) {
                                    againEvaluatePictruesObj.add(jsonObject);
                                }
                                Log.i("transform", jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                againPictrues.remove(filePath);
                                if (!againPictrues.contains("null")) {
                                    againPictrues.add("null");
                                }
                                againEvaluateAdapter.notifyDataSetChanged();
                                T.showShort(EvaluateNewActivity.this, "图片上传失败");
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Shows one strip of review photos; code serves both as the picker's request code and as the
     * mode switch, with -1 meaning read-only.
     */
    class PictrueAddAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        int code;

        public PictrueAddAdapter(int code, List<String> strings) {
            super(R.layout.activity_evaluate_picture_item, strings);
            this.code = code;
        }

        /**
         * Runs for each tile; item is the list entry, and the click listeners below capture it.
         */
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Empty entries, such as the "null" slot, show only the add tile.
            if (ShopHelper.isEmpty(item)) {
                helper.setGone(R.id.image, false);
                helper.setGone(R.id.add, true);
                helper.setGone(R.id.delete, false);
            } else {
                helper.setGone(R.id.image, true);
                helper.setGone(R.id.add, false);
                // Read-only strip: rounded image and never a delete button.
                if (code == -1) {
                    helper.setGone(R.id.delete, false);
                    ShopHelper.loadRoundImage(mContext, (ImageView) helper.getView(R.id.image), item, ShopHelper.dp2px(5));
                } else {
                    // URLs come from the server and get no delete button; local paths are photos
                    // picked on this screen and can be deleted.
                    if (item.startsWith("http")) {
                        ShopHelper.loadImage((ImageView) helper.getView(R.id.image), item);
                        helper.setGone(R.id.delete, false);
                    } else {
                        helper.setGone(R.id.delete, true);
                        // Local files are decoded and shown blurred with a 5 dp radius.
                        Blurry.with(mContext).radius(ShopHelper.dp2px(5)).async().from(BitmapFactory.decodeFile(item))
                                .into((ImageView) helper.getView(R.id.image));
                    }
                }
            }
            helper.getView(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set on every tile, so this check keeps filled tiles from
                    // opening the picker.
                    if (ShopHelper.isEmpty(item)) {
                        Intent intent = new Intent(mContext, PhotoPickerActivity.class);
                        intent.putExtra("is_show_camera", true);
                        intent.putExtra("select_mode", 0);
                        intent.putExtra("max_num", 1);
                        // Launched from the activity with the strip's code, so onActivityResult
                        // can route the result back to the right strip.
                        startActivityForResult(intent, code);
                    }
                }
            });
            // Removes a picked photo from its strip and its upload reply from the matching list,
            // then restores the add slot.
            helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ShopHelper.isEmpty(item)) {
                        if (code == REQUEST_CODE_EVALUATE) {
                            evaluatePictrues.remove(item);
                            // A reply matches when the tile's local path contains its
                            // origin_file_name; only the first match is removed.
                            for (JSONObject jsonObject : evaluatePictruesObj) {
                                String filePathName = jsonObject.optString("origin_file_name");
                                if (item.contains(filePathName)) {
                                    // Breaking right after the removal stops the for-each before
                                    // it touches the changed list, which would otherwise throw
                                    // ConcurrentModificationException.
                                    evaluatePictruesObj.remove(jsonObject);
                                    break;
                                }
                            }
                            // The slot is restored unless more than three entries remain: deleting
                            // b from [c, b, a] gives [c, a, null].
                            if (evaluatePictrues.size() > 3) {
                                evaluatePictrues.remove("null");
                            } else {
                                if (!evaluatePictrues.contains("null")) {
                                    evaluatePictrues.add("null");
                                }
                            }
                            evaluateAdapter.notifyDataSetChanged();
                        } else if (code == REQUEST_CODE_AGAIN) {
                            // Same steps for the follow-up strip and its reply list.
                            againPictrues.remove(item);
                            for (JSONObject jsonObject : againEvaluatePictruesObj) {
                                String filePathName = jsonObject.optString("origin_file_name");
                                if (item.contains(filePathName)) {
                                    againEvaluatePictruesObj.remove(jsonObject);
                                    break;
                                }
                            }
                            if (againPictrues.size() > 3) {
                                againPictrues.remove("null");
                            } else {
                                if (!againPictrues.contains("null")) {
                                    againPictrues.add("null");
                                }
                            }
                            againEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

    }
}
