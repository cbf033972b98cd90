/*
 * Builds the home screen's content blocks as Android Views from JSON block objects, one static
 * builder per block kind, each inflating its own layout with no parent. Every builder shows the
 * title row only when "title_isshow" reads "1". Most builders load images through one of several
 * loaders and hand a type/data pair from the same JSON to ShopHelper.globalClick when an image is
 * tapped. List-style blocks parse their items and give them to a RecyclerView adapter under a grid
 * or horizontal layout manager. generalBannerUi and generalHome1 can return null when there is
 * nothing to show, so callers must check for null before adding the result. The three static
 * fields are the only shared state, and only generalHome2 uses them.
 */
package com.zalvora.easybeauty.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.BrandViewAdapter;
import com.zalvora.easybeauty.adapter.GoodsAdapter;
import com.zalvora.easybeauty.adapter.ViewHome3Adapter;
import com.zalvora.easybeauty.adapter.fenxiao.Home3ListAdapter;
import com.zalvora.easybeauty.bean.Home2Data;
import com.zalvora.easybeauty.bean.Home3Data;
import com.zalvora.easybeauty.bean.HomeGoodsList;
import com.zalvora.easybeauty.bean.item.Home5Date;
import com.zalvora.easybeauty.track.SimpleTrackCallback;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.widght.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every builder inflates with a null root, so the layout root's layout_ attributes are not applied
 * during inflation; the caller decides the params when it adds the returned view to a parent.
 */
public class ViewGeneralHelper {

    /**
     * Universal Image Loader singleton, fetched once when the class loads; generalHome2 is the
     * only method that uses it, always with options and animateFirstListener below.
     */
    static com.nostra13.universalimageloader.core.ImageLoader imageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Display options are read from SystemHelper once, in the static initializer, and every
     * generalHome2 image request shares this same reference.
     */
    static DisplayImageOptions options= SystemHelper.getDisplayImageOptions();
    /**
     * One listener instance serves every generalHome2 image request, so any state it keeps spans
     * all blocks and all calls.
     */
    static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    /**
     * Builds an auto-playing carousel from the "item" array, where each element is expected to be
     * a JSONObject carrying image, type and data. Returns null when "item" is missing, is not an
     * array, or is empty, and callers must then skip the block.
     */
    public static View generalBannerUi(final Context context, final JSONObject dataItem) {
        // optJSONArray yields null both for a missing key and for a value that is not an array,
        // and the check below treats both like an empty array.
        final JSONArray items = dataItem.optJSONArray("item");
        if (items != null && items.length() > 0) {
            View view  = View.inflate(context, R.layout.view_banner, null);
            Banner banner = (Banner) view.findViewById(R.id.banner);
            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            TextView title = (TextView) view.findViewById(R.id.title);
            // The title row shows only when title_isshow reads exactly "1". A numeric 1 also
            // passes because optString turns it into "1". A value of "true", "0" or a missing key
            // hides the row.
            if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText(dataItem.optString("title"));
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            //设置轮播样式（没有标题默认为CIRCLE_INDICATOR）
            banner.setBackgroundColor(Color.WHITE);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new ImageLoader() {
                // The banner hands each element of the list given to setImages back as path, so
                // the cast below holds only while bannerItems contains the JSONObjects taken from
                // the array.
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    JSONObject item = (JSONObject) path;
                    // FIT_CENTER keeps the whole picture visible inside the slide, and the white
                    // banner background set above fills any space around it.
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ShopHelper.loadImage(context,imageView,item.optString("image"));
                }
            });
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置是否为自动轮播
            banner.isAutoPlay(true);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);

            // Items are copied into one list that feeds both the image loader and the click
            // listener, so the click position maps to the same index used for display; the third
            // slide shown is index 2 here.
            final ArrayList bannerItems = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                bannerItems.add(items.optJSONObject(i));
            }
            banner.setImages(bannerItems);

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (bannerItems.size() >= position) {
                        JSONObject bannerItemClicked = (JSONObject) bannerItems.get(position);

                        // The clicked slide's own type and data go to globalClick, and a missing
                        // key arrives there as an empty string.
                        String bannerItemClickedType = bannerItemClicked.optString("type");
                        String bannerItemClickedData = bannerItemClicked.optString("data");
                        ShopHelper.globalClick(context,bannerItemClickedType,bannerItemClickedData);

                        // Records a "bannerClck" event with the slide's data as promoID_var, its
                        // type as promoName_var and the zero-based position, in that order.
                        Statistics.Instance.track("bannerClck",Statistics.Instance.params().add("promoID_var", bannerItemClickedData ).add("promoName_var", bannerItemClickedType).add("position_var",position));
                    }
                }
            });
            // start() is called last so the banner runs with the images, loader, delay and
            // listener configured above.
            banner.start();
            return view;
        }
       // An absent or empty "item" array produces no view at all rather than an empty banner.
       return null;
    }

    /**
     * Builds a single-image block. URLs ending in ".gif" go to a Fresco SimpleDraweeView in
     * view_home1_gif, and any other URL goes to a plain ImageView in view_home1 through
     * ShopHelper.loadImage. Both branches share the same title rule and click target.
     */
    public static View generalHome1(final Context context, final JSONObject dataItem) {
        String image = dataItem.optString("image");
        if (ShopHelper.isEmpty(image)) {//图片资源不存在,隐藏该block
            return null;
        }

        // The match is case-sensitive and looks only at the string's end, so "a.GIF" or
        // "a.gif?x=1" both take the static-image branch below.
        if (image.endsWith(".gif")) {
            View view =View.inflate(context, R.layout.view_home1_gif, null);
            TextView title = (TextView) view.findViewById(R.id.TextViewHome1Title01);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.ImageViewHome1Imagepic01);
            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);

            if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText(dataItem.optString("title"));
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // The controller is built from the URL with auto-play enabled, so an animated image
            // starts playing once it loads, with no separate start call.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(image).setAutoPlayAnimations(true).build();
            imageView.setController(controller);

            // type and data are read from dataItem at click time, not at build time, so the tap
            // always uses whatever the object holds then.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.globalClick(context,dataItem.optString("type"),dataItem.optString("data"));
                }

            });
            return view;
        } else {
            View view = View.inflate(context, R.layout.view_home1, null);
            TextView title = (TextView) view.findViewById(R.id.TextViewHome1Title01);
            ImageView imageView = (ImageView) view.findViewById(R.id.ImageViewHome1Imagepic01);
            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText(dataItem.optString("title"));
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            ShopHelper.loadImage(context,imageView,dataItem.optString("image"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.globalClick(context,dataItem.optString("type"),dataItem.optString("data"));
                }

            });
            return view;
        }
    }

    /**
     * Builds a titled two-column grid. The whole block text is parsed into a Home3Data, and that
     * object's item is then parsed into the list handed to ViewHome3Adapter.
     */
    public static View generalHome3(Context context, JSONObject dataItem) {
        //把得到的数据JsonObject转为集合
        Home3Data home3Data = Home3Data.newInstanceDetelis(dataItem.toString());
        // List order becomes grid order, filled row by row two at a time; five items give three
        // rows, and the last row has a single cell.
        ArrayList<Home3Data> item = Home3Data.newInstanceList(home3Data.getItem());
        View view = View.inflate(context, R.layout.view_home3, null);
        RecyclerView rcHome3 = (RecyclerView) view.findViewById(R.id.rc_image);
        TextView title = (TextView) view.findViewById(R.id.tv_home3_title);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        // 创建布局管理，每行两个
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // 设置为垂直布局
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // 设置布局管理器
        rcHome3.setLayoutManager(gridLayoutManager);
        //渲染集合
        ViewHome3Adapter adapter = new ViewHome3Adapter(item);
        rcHome3.setAdapter(adapter);

        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            // The title comes from the parsed Home3Data, while the decision to show it still reads
            // the raw dataItem.
            title.setText(home3Data.getTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Builds a block with one square image and two rectangles. Image URLs come from the parsed
     * Home2Data and are displayed through the shared static Universal Image Loader fields. Click
     * targets are read from raw dataItem keys such as square_type and square_data.
     */
    public static View generalHome2(Context context, JSONObject dataItem) {
        Home2Data mHome2Data   =     Home2Data.newInstanceDetelis(dataItem.toString());
        View view = View.inflate(context, R.layout.view_home2, null);
        TextView title = (TextView) view.findViewById(R.id.TextViewTitle);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        ImageView ImageViewSquare = (ImageView) view.findViewById(R.id.ImageViewSquare);
        ImageView ImageViewRectangle1 = (ImageView) view.findViewById(R.id.ImageViewRectangle1);
        ImageView ImageViewRectangle2 = (ImageView) view.findViewById(R.id.ImageViewRectangle2);
        //渲染图片
        imageLoader.displayImage(mHome2Data.getSquare_image(), ImageViewSquare, options, animateFirstListener);
        // Each displayImage call is an independent asynchronous request, so the three images can
        // appear in any order.
        imageLoader.displayImage(mHome2Data.getRectangle1_image(), ImageViewRectangle1, options, animateFirstListener);
        imageLoader.displayImage(mHome2Data.getRectangle2_image(), ImageViewRectangle2, options, animateFirstListener);

        // Unlike generalHome4, these listeners read their type/data from dataItem on each click
        // instead of from the parsed Home2Data.
        ImageViewSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("square_type"),dataItem.optString("square_data"));
            }

        });
        ImageViewRectangle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle1_type"),dataItem.optString("rectangle1_data"));
            }
        });
        ImageViewRectangle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle2_type"),dataItem.optString("rectangle2_data"));
            }
        });
        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            // The shown title comes from Home2Data, while visibility is still decided from the raw
            // JSON.
            title.setText(mHome2Data.getTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }

            return view;
    }

    /**
     * Has the same square-plus-two-rectangles structure as generalHome2 but uses layout
     * view_home4. Images load through ShopHelper.loadImage, and every click target comes from
     * Home2Data getters instead of raw keys.
     */
    public static View generalHome4(final Context context, final JSONObject dataItem) {
        // Declared final so the anonymous listeners below can capture it; every click target in
        // this method is read from this object, not from dataItem.
        final Home2Data mHome2Data   =     Home2Data.newInstanceDetelis(dataItem.toString());
        View view = View.inflate(context, R.layout.view_home4, null);
        TextView title = (TextView) view.findViewById(R.id.TextViewTitle);
        ImageView ImageViewSquare = (ImageView) view.findViewById(R.id.ImageViewSquare);
        ImageView ImageViewRectangle1 = (ImageView) view.findViewById(R.id.ImageViewRectangle1);
        ImageView ImageViewRectangle2 = (ImageView) view.findViewById(R.id.ImageViewRectangle2);
        //渲染图片
        ShopHelper.loadImage(context,ImageViewSquare,mHome2Data.getSquare_image());
        ShopHelper.loadImage(context,ImageViewRectangle1,mHome2Data.getRectangle1_image());
        ShopHelper.loadImage(context,ImageViewRectangle2,mHome2Data.getRectangle2_image());

        ImageViewSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,mHome2Data.getSquare_type(),mHome2Data.getSquare_data());

            }

        });
        ImageViewRectangle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,mHome2Data.getRectangle1_type(),mHome2Data.getRectangle1_data());
            }
        });
        ImageViewRectangle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,mHome2Data.getRectangle2_type(),mHome2Data.getRectangle2_data());
            }
        });
        // The title row is looked up after the listeners are attached; the order does not matter
        // because all of these views belong to the same inflated tree.
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(mHome2Data.getTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }
            return view;
    }


    /**
     * Builds a row of three equally sized images. The size is computed from the screen width, and
     * the aspect ratio comes from the block's width and height fields. Images load with Glide, and
     * click targets come from the parsed Home5Date.
     */
    public static View generalHome5(final Context context, JSONObject dataItem) {
        //把得到的数据JsonObject转为对象
        final Home5Date  mHome5Date=  Home5Date.newInstanceList(dataItem.toString());
        //渲染这些类型的UI
        View view = View.inflate(context, R.layout.view_home5, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            title.setText(mHome5Date.getTitle());
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        LinearLayout   ll_home5_image = (LinearLayout) view.findViewById(R.id.contentLayout);
        // optInt gives 0 for a missing or non-numeric value, which sends the sizing below to its
        // default branch.
        int width =   dataItem.optInt("width");
        int height =   dataItem.optInt("height");
        int imageWidth;
        int imageHight;//图片高度
        if (width > 0 && height > 0) {
             // Width is the screen width minus 105dp and two 2dp gaps, split three ways. On a
             // 1080px screen where dp2px multiplies by 3, this is (1080 - 315 - 12) / 3 = 251.
             imageWidth = (ScreenUtils.getScreenWidth(context)-ShopHelper.dp2px(105)-ShopHelper.dp2px(2)*2) / 3;
             // The float cast keeps the ratio from truncating. With width 300 and height 400,
             // integer 251/300 would be 0, but the float form gives 251/300*400 = 334.67, stored
             // as 334.
             imageHight = (int) ((float) imageWidth/width *height);
        } else {//设置一个默认值
             imageWidth = (ScreenUtils.getScreenWidth(context)-ShopHelper.dp2px(105)-ShopHelper.dp2px(2)*2) / 3;
            // With no usable ratio the height is left as WRAP_CONTENT, so each image takes the
            // height of whatever loads, while the width stays fixed at the computed value.
            imageHight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ImageView imageView1,imageView2,imageView3;
        imageView1 = (ImageView) view.findViewById(R.id.iv_image1);
        // The cast requires each image's parent in view_home5 to be a LinearLayout. The params are
        // changed in place and set back so the new size takes effect, and all three images get the
        // same width and height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        params.width=imageWidth; params.height=imageHight;
        imageView1.setLayoutParams(params);

        // Each image uses its own rectangleN type and data pair from Home5Date; image 1 maps to
        // rectangle1, image 2 to rectangle2 and image 3 to rectangle3.
        imageView1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击跳转不同页面
            ShopHelper.globalClick(context,mHome5Date.getRectangle1_type(),mHome5Date.getRectangle1_data());
        }
        });
        imageView2 = (ImageView) view.findViewById(R.id.iv_image2);
        params = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params.width=imageWidth; params.height=imageHight;
        imageView2.setLayoutParams(params);


        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,mHome5Date.getRectangle2_type(),mHome5Date.getRectangle2_data());
            }
        });
        imageView3 = (ImageView) view.findViewById(R.id.iv_image3);
        params = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
        params.width=imageWidth; params.height=imageHight;
        imageView3.setLayoutParams(params);

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,mHome5Date.getRectangle3_type(),mHome5Date.getRectangle3_data());
            }
        });
        //渲染UI
        Glide.with(context)
                .load(mHome5Date.getRectangle1_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView1);

        // All three loads use DiskCacheStrategy.ALL, so Glide keeps both the original download and
        // the resized result on disk for reuse.
        Glide.with(context)
                .load(mHome5Date.getRectangle2_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView2);

        Glide.with(context)
                .load(mHome5Date.getRectangle3_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView3);

        return view;
    }
    /**
     * Follows the same parsing as generalHome3, but shows the items in a horizontally scrolling
     * list through Home3ListAdapter with click tracking, inside layout view_home6.
     */
    public static View generalHome6(Context context, JSONObject dataItem) {
        //把得到的数据JsonObject转为集合
        Home3Data home3Data = Home3Data.newInstanceDetelis(dataItem.toString());
        ArrayList<Home3Data> item = Home3Data.newInstanceList(home3Data.getItem());
        View view = View.inflate(context, R.layout.view_home6, null);
        RecyclerView rcHome3 = (RecyclerView) view.findViewById(R.id.rc_image);
        TextView title = (TextView) view.findViewById(R.id.tv_home3_title);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        // 创建布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // 设置为水平布局
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        // 设置布局管理器
        rcHome3.setLayoutManager(linearLayoutManager);
        //渲染集合
        Home3ListAdapter adapter = new Home3ListAdapter(context,item,0);
        // The callback carries the event name "ZTJXClck" and is set before setAdapter, so it is in
        // place before any item is bound.
        adapter.setTrackCallback(new SimpleTrackCallback("ZTJXClck"));
        rcHome3.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(home3Data.getTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Builds a block of a square image plus three rectangles in layout view_home7. Each image's
     * URL and click keys share a prefix; seven_range3, for example, loads rectangle3_image and
     * clicks through with rectangle3_type and rectangle3_data.
     */
    public static View generalHome7(final Context context, final JSONObject dataItem) {
        View view = View.inflate(context, R.layout.view_home7, null);
        ImageView ImageViewSquare = (ImageView) view.findViewById(R.id.seven_square);
        ImageView ImageViewRectangle1 = (ImageView) view.findViewById(R.id.seven_range1);
        ImageView ImageViewRectangle2 = (ImageView) view.findViewById(R.id.seven_range2);
        ImageView seven_range3 = (ImageView) view.findViewById(R.id.seven_range3);
        // A missing image key reaches loadImage as an empty string, because optString returns ""
        // instead of null.
        ShopHelper.loadImage(context,ImageViewSquare,dataItem.optString("square_image"));
        ShopHelper.loadImage(context,ImageViewRectangle1,dataItem.optString("rectangle1_image"));
        ShopHelper.loadImage(context,ImageViewRectangle2,dataItem.optString("rectangle2_image"));
        ShopHelper.loadImage(context,seven_range3,dataItem.optString("rectangle3_image"));

        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(dataItem.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        ImageViewSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("square_type"),dataItem.optString("square_data"));
            }

        });
        ImageViewRectangle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle1_type"),dataItem.optString("rectangle1_data"));
            }
        });
        ImageViewRectangle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle2_type"),dataItem.optString("rectangle2_data"));
            }
        });
        seven_range3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle3_type"),dataItem.optString("rectangle3_data"));
            }
        });
        return view;
    }



    /**
     * Builds a block of a square image plus four rectangles in layout view_home8, matching the
     * views square and range1 to range4 with the keys square and rectangle1 to rectangle4 for both
     * images and clicks.
     */
    public static View generalHome8(final Context context, final JSONObject dataItem) {
        View view = View.inflate(context, R.layout.view_home8, null);

        ImageView ImageViewSquare = (ImageView) view.findViewById(R.id.square);
        ImageView ImageViewRectangle1 = (ImageView) view.findViewById(R.id.range1);
        ImageView ImageViewRectangle2 = (ImageView) view.findViewById(R.id.range2);
        ImageView range3 = (ImageView) view.findViewById(R.id.range3);
        ImageView range4 = (ImageView) view.findViewById(R.id.range4);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(dataItem.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        ShopHelper.loadImage(context,ImageViewSquare,dataItem.optString("square_image"));
        ShopHelper.loadImage(context,ImageViewRectangle1,dataItem.optString("rectangle1_image"));
        ShopHelper.loadImage(context,ImageViewRectangle2,dataItem.optString("rectangle2_image"));
        ShopHelper.loadImage(context,range3,dataItem.optString("rectangle3_image"));
        ShopHelper.loadImage(context,range4,dataItem.optString("rectangle4_image"));
        ImageViewSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("square_type"),dataItem.optString("square_data"));
            }

        });
        ImageViewRectangle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle1_type"),dataItem.optString("rectangle1_data"));
            }
        });
        ImageViewRectangle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle2_type"),dataItem.optString("rectangle2_data"));
            }
        });
        range3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle3_type"),dataItem.optString("rectangle3_data"));
            }
        });
        range4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle4_type"),dataItem.optString("rectangle4_data"));
            }
        });



        return view;
    }

    /**
     * Builds a block of four rectangles with no square in layout view_home9; range1 to range4 map
     * to the keys rectangle1 to rectangle4 for both the image and the click pair.
     */
    public static View generalHome9(final Context context, final JSONObject dataItem) {
        View view = View.inflate(context, R.layout.view_home9, null);

        ImageView ImageViewRectangle1 = (ImageView) view.findViewById(R.id.range1);
        ImageView ImageViewRectangle2 = (ImageView) view.findViewById(R.id.range2);
        ImageView range3 = (ImageView) view.findViewById(R.id.range3);
        ImageView range4 = (ImageView) view.findViewById(R.id.range4);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(dataItem.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        ShopHelper.loadImage(context,ImageViewRectangle1,dataItem.optString("rectangle1_image"));
        ShopHelper.loadImage(context,ImageViewRectangle2,dataItem.optString("rectangle2_image"));
        ShopHelper.loadImage(context,range3,dataItem.optString("rectangle3_image"));
        ShopHelper.loadImage(context,range4,dataItem.optString("rectangle4_image"));

        ImageViewRectangle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle1_type"),dataItem.optString("rectangle1_data"));
            }
        });
        ImageViewRectangle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle2_type"),dataItem.optString("rectangle2_data"));
            }
        });
        range3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle3_type"),dataItem.optString("rectangle3_data"));
            }
        });
        range4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转不同页面
                ShopHelper.globalClick(context,dataItem.optString("rectangle4_type"),dataItem.optString("rectangle4_data"));
            }
        });
        return view;
    }



    /**
     * Builds a product block. A style of "nowrap" gives one horizontally scrolling row in
     * view_goods_nowrap, and any other style gives a vertical grid in view_good_list. An optional
     * header image on the right links to the block's own type/data. spanCount sets the grid's
     * column count.
     */
    public static View generalGoods(final Context context, final JSONObject dataItem, int... spanCount) {
        // "item" is read as text rather than as an array, because HomeGoodsList.newInstanceList
        // takes a string and the emptiness checks below compare that text directly.
        String item = dataItem.optString("item");
        final String title = dataItem.optString("title");
        String style = dataItem.optString("style");
        String image = dataItem.optString("image");


        final String type = dataItem.optString("type");
        final String data = dataItem.optString("data");
        // Parsed once before the style branch, so both layouts share the same goods list.
        ArrayList<HomeGoodsList> homeGoodsList = HomeGoodsList.newInstanceList(item);
        //是不是一行
        if (style.equals("nowrap")) {
            View view = View.inflate(context, R.layout.view_goods_nowrap, null);
            TextView TextViewTitle = (TextView) view.findViewById(R.id.tv_iewTitle);
            ImageView ImageViewRight = (ImageView) view.findViewById(R.id.iv_goods);
            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.Title);
            if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
                titleLayout.setVisibility(View.VISIBLE);
                TextViewTitle.setText(title);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // An empty string covers a missing key, and "null" covers a JSON null, which optString
            // renders as that literal text; either one hides the header image and leaves it
            // without a listener.
            if (image.equals("") || image.equals("null") || image == null) {

                ImageViewRight.setVisibility(View.GONE);
            } else {
                //渲染图片
                ImageViewRight.setVisibility(View.VISIBLE);
                // The nowrap branch loads the header image with Glide directly, while the grid
                // branch below uses ShopHelper.loadImage.
                Glide.with(context).load(image).into(ImageViewRight);
                ImageViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转不同页面
                        ShopHelper.globalClick(context,type,data);
                    }

                });
            }
            // This is a plain text comparison, so only exactly "[]" skips the list; in that case
            // the RecyclerView gets neither a layout manager nor an adapter.
            if (!item.equals("[]")) {
                RecyclerView rc_home1 = (RecyclerView) view.findViewById(R.id.rc_home1_yes);
                // 创建布局管理
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                // 设置为水平布局
                linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
                // 设置布局管理器
                rc_home1.setLayoutManager(linearLayoutManager);
                //渲染集合
                GoodsAdapter goodsAdapter = new GoodsAdapter(homeGoodsList);
                // Click tracking with "JXHWClck" is attached only when the title equals this fixed
                // label; other goods blocks get an adapter with no track callback set.
                if (title.equals("精选好物")) {
                    goodsAdapter.setTrackCallback(new SimpleTrackCallback("JXHWClck"));
                }
                rc_home1.setAdapter(goodsAdapter);
            }
            return view;
        } else {
            View view = View.inflate(context, R.layout.view_good_list, null);
            TextView TextViewTitle = (TextView) view.findViewById(R.id.TextViewTitle);
            ImageView ImageViewRight = (ImageView) view.findViewById(R.id.iv_goods);
            RecyclerView gridview = (RecyclerView) view.findViewById(R.id.gridview);
            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.Title);
            gridview.setFocusable(false);
            if (!item.equals("[]")) {
                GoodsAdapter goodsAdapter = new GoodsAdapter(homeGoodsList);
                if (title.equals("精选好物")) {
                    goodsAdapter.setTrackCallback(new SimpleTrackCallback("JXHWClck"));
                }
                // With no extra argument the varargs array is empty and the grid has 3 columns;
                // generalGoods(context, item, 2) gives 2 columns, and any values after the first
                // are ignored.
                int spans = spanCount == null || spanCount.length <= 0 ? 3 : spanCount[0];
                // 创建布局管理
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spans);
                // 设置为垂直布局
                gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                // 设置布局管理器
                gridview.setLayoutManager(gridLayoutManager);
                gridview.setAdapter(goodsAdapter);
            }
            if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
                titleLayout.setVisibility(View.VISIBLE);
                TextViewTitle.setText(title);
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            // Follows the same hide rule as the nowrap branch, for both an empty value and a
            // literal "null".
            if (image.equals("") || image.equals("null") || image == null) {
                ImageViewRight.setVisibility(View.GONE);
            } else {
                //渲染图片
                ImageViewRight.setVisibility(View.VISIBLE);
                ShopHelper.loadImage(context, ImageViewRight, image);
                ImageViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转不同页面
                        ShopHelper.globalClick(context,type,data);
                    }

                });
            }

            return view;
        }

    }

    /**
     * Builds a brand block. A style of "nowrap" lays the brands out in a horizontal row, and
     * anything else in a three-column vertical grid. The raw item JSONObjects go straight to
     * BrandViewAdapter.
     */
    public static View generalBrand(Context context, JSONObject dataItem) {
           View view = View.inflate(context, R.layout.view_brand, null);
          RecyclerView brandRecyclerView=view.findViewById(R.id.brandItems);
        TextView title =(TextView) view.findViewById(R.id.title);
        LinearLayout titleLayout=view.findViewById(R.id.titleLayout);
        // A missing style reads as "", which selects the grid.
        if ( dataItem.optString("style").equals("nowrap")){
             // 创建布局管理
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // 设置为水平布局
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            // 设置布局管理器
            brandRecyclerView.setLayoutManager(linearLayoutManager);
        }else{
            // 创建布局管理
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
            // 设置为垂直布局
            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            // 设置布局管理器
            brandRecyclerView.setLayoutManager(gridLayoutManager);
        }
        JSONArray jsonArray = dataItem.optJSONArray("item");
        List<JSONObject> list=new ArrayList<>();
        // A missing or non-array "item" leaves the list empty, but the adapter is still attached,
        // so the block shows its title with no brands.
        if (jsonArray!=null) {
            int size = jsonArray.length();
            for(int i=0;i<size;i++){
                // optJSONObject returns null for an entry that is not an object, and that null is
                // added to the list as is, keeping positions aligned with the array.
                JSONObject item= jsonArray.optJSONObject(i);
                list.add(item);
            }
        }
        BrandViewAdapter brandViewAdapter=new BrandViewAdapter(list);
        brandRecyclerView.setAdapter(brandViewAdapter);
        if (dataItem != null && dataItem.has("title_isshow") && dataItem.optString("title_isshow").equals("1")) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(dataItem.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
