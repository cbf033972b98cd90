/*
 * Lets the user manage a personal tag list in two flex rows: a selected row and a catalog row
 * fetched from the server. onCreate styles the header and requests the catalog. The catalog
 * callback stores the array, then rebuilds the selected row from preferences, falling back to the
 * whole catalog when nothing is saved. Each tag view's enabled state gates its click listener, and
 * the edit button toggles it: in edit mode, catalog taps append tags (up to 20, no duplicates) and
 * selected taps remove them. Leaving edit mode saves the row per login key, returns RESULT_OK and
 * finishes.
 */
package com.zalvora.easybeauty.ui.find;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.doctor.DoctorUtils;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SPUtils;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLableActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.edit)
    TypefaceTextView mEdit;
    @BindView(R.id.lable)
    TypefaceTextView lable;
    @BindView(R.id.lableLayout)
    FlexboxLayout lableLayout;
    @BindView(R.id.allLable)
    TypefaceTextView allLable;
    @BindView(R.id.allLableLayout)
    FlexboxLayout allLableLayout;
    /**
     * Catalog from the last successful fetch; loadNativeTags uses it as the default selection, so
     * it stays null until loadAllTags parses a response.
     */
    JSONArray allArray;

    /**
     * True while the edit button shows the done label; editClicked flips it and enables or
     * disables the tag views to match.
     */
    boolean edit=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lable);
        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);

        fullScreen(this);
        initLable();
        // loadNativeTags is not called here: it runs from the catalog callback, after allArray is
        // set, so an empty saved list can fall back to the catalog.
        loadAllTags();
    }

    @OnClick({R.id.back, R.id.edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.edit:
                editClicked();
                break;
        }
    }

    private void initLable(){
        SpannableString span = new SpannableString("我的标签  最多添加20个");
        // The text has 13 characters: the title at indices 0–3, two spaces at 4–5, and the hint at
        // 6–12. The span range 6 to 13 therefore greys and shrinks to 14dp only the "最多添加20个"
        // hint, while the title keeps the view's own style.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#525252")), 6, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true), 6, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        lable.setText(span);
    }

    private void loadNativeTags() {

        try {
            // The key is the current login key plus "nativeTag", so each account keeps its own
            // list; "[]" is the default when nothing was saved.
            String nativeTag= (String) SPUtils.getParam(this,MainApplication.getInstance().getLoginKey()+"nativeTag","[]");
            JSONArray lableArray= new JSONArray(nativeTag);
            if(lableArray.length()==0){
                lableArray=allArray;
            }
            int count = lableArray.length();
            // Clearing first makes the rebuild repeatable; the fixed tags then always lead the
            // row.
            lableLayout.removeAllViews();
            TextView lableText=getTagView(true,"精选","-1");
            lableLayout.addView(lableText);
            if(ShopHelper.isLogin()){
                TextView attrnLableText=getTagView(true,"关注","-2");
                lableLayout.addView(attrnLableText);
            }
            for (int i = 0; i < count; i++) {
                // At most 20 tags in total, counting the fixed tags already added.
                if(lableLayout.getFlexItemCount()>=20){
                    break;
                }
                JSONObject item = lableArray.optJSONObject(i);
                // Saved tags are created disabled, so their remove listener only fires once edit
                // mode enables them. Example: for a logged-in user two fixed tags come first, so
                // at most 18 saved tags appear.
                TextView textView=getTagView(true,item.optString("name"),item.optString("id"));
                lableLayout.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lableLayout.removeView(textView);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void loadAllTags(){
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Fetches the catalog asynchronously; the path ends with DoctorUtils' digest of an empty
        // parameter map. The callback fills the catalog row and then builds the selected row,
        // whether parsing succeeds or fails.
        RemoteDoctorDataHandler.asyncDataStringGet("https://dr.shop.example/auth2/articleCategory/tags/" + DoctorUtils.getMD5String(params), new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                try {
                    JSONArray array=new JSONArray(data.getJson());
                    allArray=array;
                    int count = array.length();
                    allLableLayout.removeAllViews();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Catalog tags start disabled, so taps on them are ignored until edit mode
                        // enables the row.
                        final TextView textView=getTagView(false,item.optString("name"),item.optString("id"));
                        allLableLayout.addView(textView);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The limit counts every child of the selected row, fixed tags
                                // included.
                                if(lableLayout.getFlexItemCount()>=20){
                                    ShopHelper.showMessage(context,"标签已经添加20个了，不能继续添加了");
                                }else{
                                    // The catalog view's tag is its id, and findViewWithTag
                                    // compares tags with equals, so an id already in the selected
                                    // row blocks a second add.
                                    final TextView selectFilter =(TextView)lableLayout.findViewWithTag(textView.getTag());
                                    if(selectFilter==null){
                                        // Passing true creates the copy already enabled: it can
                                        // only be added during edit mode and must be removable at
                                        // once.
                                        final TextView textView=getTagView(true,item.optString("name"),item.optString("id"),true);
                                        textView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                lableLayout.removeView(textView);
                                            }
                                        });
                                        lableLayout.addView(textView);
                                    }else{
                                        ShopHelper.showMessage(context,"标签已经添加了，不能重复添加");
                                    }
                                }

                            }
                        });
                    }
                    // Runs after allArray is assigned, so an empty saved list can fall back to
                    // this catalog.
                    loadNativeTags();
                }catch (Exception e){
                    e.printStackTrace();
                    // The selected row is still built when the response cannot be parsed, so saved
                    // tags appear without the catalog.
                    loadNativeTags();
                }
            }
        });
    }

    /**
     * Builds one 32dp-high tag pill whose view tag holds the id. addFlg picks the selected style
     * (white text, red background, delete icon) or the catalog style (dark text, bordered
     * background, add icon). Selected pills are enabled only when the first optional flag is true;
     * catalog pills always start disabled.
     */
    private TextView getTagView(boolean addFlg,String name,String tag,boolean... flags){
        TextView textView = new TextView(this);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ShopHelper.dp2px(32));
        params.leftMargin = ShopHelper.dp2px(6);
        params.rightMargin = ShopHelper.dp2px(6);
        params.topMargin = ShopHelper.dp2px(10);
        params.bottomMargin= ShopHelper.dp2px(10);
        // The duplicate check, the fixed-tag tests and saveTags all read the id back from this
        // tag.
        textView.setTag(tag);
        textView.setPadding(ShopHelper.dp2px(12),ShopHelper.dp2px(4),ShopHelper.dp2px(12),ShopHelper.dp2px(4));
        textView.setCompoundDrawablePadding(ShopHelper.dp2px(5));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        if(addFlg){
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundResource(R.drawable.shape_red_corner_100);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_tag_delete_selector, 0);
            if(flags!=null&&flags.length>0&&flags[0]){
                textView.setEnabled(true);
            }else{
                textView.setEnabled(false);
            }
        }else{
            textView.setTextColor(Color.parseColor("#262626"));
            textView.setBackgroundResource(R.drawable.shape_gray_border_white_solid_100);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_tag_add_selector, 0);
            textView.setEnabled(false);
        }

        textView.setText(name);
        textView.setLayoutParams(params);
        return textView;
    }


    /**
     * The first tap enters edit mode; the second ends it and closes the screen. Both branches walk
     * both rows, so every tag's enabled state matches the mode.
     */
    private void editClicked(){
        if(!this.edit){//编辑状态
            mEdit.setText("完成");
            this.edit=true;
            int childCount=lableLayout.getChildCount();
            for (int i=0;i<childCount;i++){
                TextView textView = (TextView)lableLayout.getChildAt(i);

                // The fixed tags "-1" and "-2" are only dimmed, never enabled, so their clicks
                // never remove them.
                if("-1".equals(textView.getTag())||"-2".equals(textView.getTag())){
                    textView.setAlpha(0.6f);
                }else{
                    // Enabling lets this tag's remove listener run.
                    textView.setEnabled(true);
                }
            }
            int allchildCount=allLableLayout.getChildCount();
            for (int i=0;i<allchildCount;i++){
                TextView textView = (TextView)allLableLayout.getChildAt(i);
                // Enabling lets each catalog tag's add listener run.
                textView.setEnabled(true);
            }
        }else{//编辑完成
            mEdit.setText("编辑");
            this.edit=false;
            int childCount=lableLayout.getChildCount();
            for (int i=0;i<childCount;i++){
                TextView  textView = (TextView)lableLayout.getChildAt(i);
                if("-1".equals(textView.getTag())||"-2".equals(textView.getTag())){
                    textView.setAlpha(1.0f);
                }else{
                    textView.setEnabled(false);
                }

            }
            int allchildCount=allLableLayout.getChildCount();
            for (int i=0;i<allchildCount;i++){
                TextView textView = (TextView)allLableLayout.getChildAt(i);
                textView.setEnabled(false);
            }
            // Saving happens before finish, while the row still holds the edited tags; the caller
            // then receives RESULT_OK.
            saveTags();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    /**
     * Writes the selected row, minus the two fixed tags, as a JSON array of name and id objects
     * under the per-login key that loadNativeTags reads. Array order follows row order, so tags
     * come back in the order shown. Example: a row of "精选", A (id 5) and B (id 9) stores
     * [{"name":"A","id":"5"},{"name":"B","id":"9"}].
     */
    private void saveTags(){

        try{
            int lableCount=lableLayout.getChildCount();
            JSONArray lableArray=new JSONArray();
            for (int i=0;i<lableCount;i++){
                TextView  textView = (TextView)lableLayout.getChildAt(i);
                if(textView.getTag().toString().equals("-1")||textView.getTag().toString().equals("-2")){
                    continue;
                }
                JSONObject object=new JSONObject();
                object.put("name",textView.getText().toString());
                object.put("id",textView.getTag().toString());
                lableArray.put(object);
            }
            SPUtils.setParam(this,MainApplication.getInstance().getLoginKey()+"nativeTag",lableArray.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
