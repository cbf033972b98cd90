/*
 * Turns JSON section descriptions into Android views for a sectioned page, one static builder per
 * section style. Each builder inflates its layout without a parent and fills titles and images
 * from the JSON. It wires taps to ShopHelper.globalClick with a type and data pair, and tags the
 * returned root view with "special_item_id". Most builders read only their argument. generalGoods
 * also uses the private style constants, both to pick a layout and to tell
 * SpecialGoodsAdapterFactory which adapter to build. Image heights come from the screen width,
 * either as a fixed ratio or as the JSON-given width and height of the images. generalBannerUi and
 * generalHome1 can return null, so callers must handle a missing view.
 */
package com.zalvora.easybeauty.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.BrandGoodsAdapter;
import com.zalvora.easybeauty.adapter.CircleImageViewAdapter;
import com.zalvora.easybeauty.adapter.ViewHome3Adapter;
import com.zalvora.easybeauty.adapter.fenxiao.Home3ListAdapter;
import com.zalvora.easybeauty.bean.Home3Data;
import com.zalvora.easybeauty.bean.HomeGoodsList;
import com.zalvora.easybeauty.home.AnchorAdapter;
import com.zalvora.easybeauty.special.SpecialGoodsAdapterFactory;
import com.zalvora.easybeauty.track.SimpleTrackCallback;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.utils.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state; every builder is static and gets its context and JSON from the caller,
 * so views can be built in any order.
 */
public class SpecialViewGeneralHelper {

    /**
     * 根据 ITEM json 创建轮播广告栏视图
     *
     * @param activity    所在的上下文
     * @param paramssData 商品数据
     *                    {
     * "image": "",  图片地址
     * "special_item_id": "" 类型不同对应ID不同,
     * "type": "", 操作 类型
     * "data": "" 操作所对应的ID
     * }
     */
    public static View generalBannerUi(final Context activity, JSONObject paramssData) {
        // optJSONArray yields null when "item" is absent or not an array; that case, and an empty
        // array, skip all building and the method returns null.
        JSONArray itemArray = paramssData.optJSONArray("item");
        View view = null;
        if (itemArray != null && itemArray.length() > 0) {
            // Inflated with a null parent, so the caller decides where the banner view is
            // attached.
            view = View.inflate(activity, R.layout.special_view_banner, null);
            final Banner banner = (Banner) view.findViewById(R.id.banner);
            banner.setBackgroundColor(Color.WHITE);
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            int width = DisplayUtil.getScreenWidth(activity);
            // Keeps a 900:480 aspect ratio over the full screen width, e.g. a 1080 px wide screen
            // gives a height of round(1080 × 480 / 900) = 576 px.
            int height = Math.round(width * (480.0f / 900));
            // The cast requires the banner's params to be LinearLayout.LayoutParams, which holds
            // only while the banner sits directly inside a LinearLayout in special_view_banner.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) banner.getLayoutParams();
            ll.width = width;
            ll.height = height;
            banner.setLayoutParams(ll);
            //设置图片加载器
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Each path is one of the JSONObjects handed to setImages below, which is why
                    // the cast holds; only its "image" field is used for loading.
                    JSONObject jsonObject = (JSONObject) path;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ShopHelper.loadBannerImage(context, imageView, jsonObject.optString("image"));
                }
            });
            //设置轮播时间
            banner.setDelayTime(3000);
            //循环播放
            banner.isAutoPlay(true);
            //设置指示器位置
            banner.setIndicatorGravity(BannerConfig.CENTER);
            // Copies the array in index order so a clicked banner position maps back to the same
            // JSON entry; the listener below captures this list.
            List<JSONObject> bannerItems = new ArrayList<>();
            for (int i = 0; i < itemArray.length(); i++) {
                bannerItems.add(itemArray.optJSONObject(i));
            }
            //设置数据
            banner.setImages(bannerItems);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Guards against a position past the end of the list, in which case the click
                    // is ignored and nothing is tracked.
                    if (bannerItems.size() > position) {
                        JSONObject bannerItem = bannerItems.get(position);
                        String type = bannerItem.optString("type");
                        String data = bannerItem.optString("data");
                        ShopHelper.globalClick(activity, type, data);
                        // The click is routed before tracking; the entry's "data" is reported as
                        // the promo id, "type" as the promo name, plus the zero-based slot
                        // position.
                        Statistics.Instance.track("bannerClck",
                                Statistics.Instance.params()
                                        .add("promoID_var", data)
                                        .add("promoName_var", type)
                                        .add("position_var", position));
                    }
                }
            });
            //开始轮播
            banner.start();
            // Set last, after start(), so the tag exists only on a fully configured banner view.
            view.setTag(paramssData.optString("special_item_id"));
        }
        // Null here means the JSON had no usable "item" array.
        return view;

    }

    /**
     * 根据 ITEM json 创建横幅广告栏目视图
     *
     * @param activity   所在的上下文
     * @param itemJson 商品数据
     *                   {
     * "image": "",  图片地址
     * "special_item_id": "" 类型不同对应ID不同,
     * "type": "", 操作 类型
     * "data": "" 操作所对应的ID
     * }
     */
    public static View generalHome1(final Context activity, final JSONObject itemJson) {
        // optString returns an empty string for a missing key, so a section without "image" is
        // caught by the isEmpty check below.
        String src = itemJson.optString("image");
        if (ShopHelper.isEmpty(src)) {
            // 如果没有图片就别显示这个了
            return null;
        }

        // The suffix test is case sensitive, so a ".GIF" address falls through to the plain image
        // branch and is not animated.
        if (src.endsWith(".gif")) {
            //gif图片用 Fresco 自动播放动画
            View view = View.inflate(activity, R.layout.special_view_home1_gif, null);
            final TextView title = (TextView) view.findViewById(R.id.title);
            final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.ImageViewHome1Imagepic01);
            final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            // The title row is hidden entirely when "title" is empty, so no blank header space
            // remains.
            if (!ShopHelper.isEmpty(itemJson.optString("title"))) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText(itemJson.optString("title"));
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // Auto-play makes the gif start animating as soon as Fresco has loaded it, without any
            // extra call.
            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(src)
                            .setAutoPlayAnimations(true)
                            .build();
            imageView.setController(draweeController);
            // Only the image is clickable, not the title row; the type and data are read from the
            // JSON at tap time.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopHelper.globalClick(activity, itemJson.optString("type"), itemJson.optString("data"));
                }
            });
            ShopHelper.wrapView(imageView, itemJson);
            // Both branches tag and return the view the same way; only the image widget and loader
            // differ.
            view.setTag(itemJson.optString("special_item_id"));
            return view;
        } else {
            View view = View.inflate(activity, R.layout.special_view_home1, null);
            final TextView title = (TextView) view.findViewById(R.id.title);
            final ImageView imageView = (ImageView) view.findViewById(R.id.ImageViewHome1Imagepic01);
            final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            if (!ShopHelper.isEmpty(itemJson.optString("title"))) {
                titleLayout.setVisibility(View.VISIBLE);
                title.setText(itemJson.optString("title"));
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // Reads "image" again, which is the same value as src checked above.
            ShopHelper.loadImage(activity, imageView, itemJson.optString("image"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopHelper.globalClick(activity, itemJson.optString("type"), itemJson.optString("data"));
                }
            });

            ShopHelper.wrapView(imageView, itemJson);
            view.setTag(itemJson.optString("special_item_id"));
            return view;
        }
    }

    /**
     * These values are indexes into the layout array in generalGoods and are also the type codes
     * passed to SpecialGoodsAdapterFactory, so their order must match both.
     */
    private static final int NOWRAP = 0;
    private static final int LIST1 = 1;
    private static final int LIST3 = 2;
    private static final int NOWRAP2 = 3;
    /**
     * Fallback for any "style" that matches none of the four names, including an empty or missing
     * style.
     */
    private static final int NEWLIST3 = 4;


    /**
     * 根据 ITEM json 创建广告栏目视图
     *
     * @param activity                         所在的上下文
     * @param item                           商品数据
     * @param defaultTopPaddingInDp 默认上边距
     *                                         {
     * "style": "", 栏目内商品风格
     * "image": "",  图片地址
     * "title": "", 标题
     * "desc": ", 副标题"
     * "special_item_id": "" 类型不同对应ID不同,
     * "type": "", 操作 类型
     * "data": "" 操作所对应的ID
     * }
     */
    public static View generalGoods(final Context activity, final JSONObject item, int... defaultTopPaddingInDp) {
        String image = item.optString("image");
        String style = item.optString("style");
        int type;

        // optString never returns null, so these equals calls cannot fail; matching is exact and
        // case sensitive, e.g. "List1" ends up as NEWLIST3.
        if (style.equals("nowrap")) {
            type = NOWRAP;
        } else if (style.equals("list1")) {
            type = LIST1;
        } else if (style.equals("list3")) {
            type = LIST3;
        } else if (style.equals("nowrap2")) {
            type = NOWRAP2;
        } else {
            type = NEWLIST3;
        }
        // Indexed by the type constant: nowrap → special_view_good_nowrap, list1 → list, list3 and
        // the fallback both → grid, nowrap2 → nowrap_left. The two grid styles differ only by
        // column count below.
        int[] res = new int[]{R.layout.special_view_good_nowrap, R.layout.special_view_good_list,
                R.layout.special_view_good_grid, R.layout.special_view_good_nowrap_left,
                R.layout.special_view_good_grid};

        int resId = res[type];
        View view = View.inflate(activity, resId, null);
        // No null checks follow, so every layout in the array must contain the title, images,
        // goods, titleLayout and secondTitle ids.
        final TextView title = view.findViewById(R.id.title);
        final ImageView imageBanner = view.findViewById(R.id.images);
        final RecyclerView recyclerView = view.findViewById(R.id.goods);
        final LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        TextView secondTitle = view.findViewById(R.id.secondTitle);
        // The subtitle stays hidden even though its text is filled in below when a title exists.
        secondTitle.setVisibility(View.GONE);
        if (!ShopHelper.isEmpty(item.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(item.optString("title"));
            // setLetterSpacing exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                title.setLetterSpacing(.05f);
            }
            // "desc" is set only when there is a title, while its view stays gone either way.
            secondTitle.setText(item.optString("desc"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // Applied whether or not the title row is visible.
        titleLayout.setBackgroundColor(Color.WHITE);
        if (!ShopHelper.isEmpty(image)) {
            imageBanner.setVisibility(View.VISIBLE);
            // Only the nowrap2 style resizes the header image; other styles keep the size from
            // their layout.
            if (type == NOWRAP2) {
                ViewGroup.LayoutParams layoutParams = imageBanner.getLayoutParams();
                /*高度固定为192dp，宽度按图片宽高比计算*/
                int imageWidth = item.optInt("image_width");
                int imageHeight = item.optInt("image_height");
                int cal_height = ShopHelper.dp2px(192);
                layoutParams.height = cal_height;
                // Width follows the image's aspect ratio, e.g. at a density where 192dp is 576 px,
                // a 750×500 image gets 576 × 750 / 500 = 864 px. A height of 0 keeps the layout's
                // own width and also avoids dividing by zero.
                layoutParams.width = imageHeight > 0 ? (int) ((float) cal_height * imageWidth / imageHeight) : layoutParams.width;
                imageBanner.setLayoutParams(layoutParams);
                ShopHelper.loadImage(activity, imageBanner, image);
            } else {
                ShopHelper.loadImage(activity, imageBanner, image);
            }
            // The header image uses the section's own type and data, not those of any goods entry.
            imageBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.globalClick(activity, item.optString("type"), item.optString("data"));
                }
            });
        } else {
            // No image means no header at all, and no click listener is attached.
            imageBanner.setVisibility(View.GONE);// 如果没有Image 这只BANNER为View.GONE
        }
        // The goods array becomes a list for the adapter; the factory picks an adapter from the
        // same type code that picked the layout.
        BaseQuickAdapter adapter = SpecialGoodsAdapterFactory.getInstance().createAdapter(type, (ShopHelper.jsonArray2List(item.optJSONArray("item"))));
        // Horizontal strip with no item spacing decoration.
        if (type == NOWRAP) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else if (type == LIST1) {
            // Turned off for the vertical list and the nowrap2 strip so the nested list does not
            // take focus.
            recyclerView.setFocusable(false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Adds 10dp spacing to each list row through the third divider argument.
            recyclerView.addItemDecoration(new CustomDivider(0, 0, ShopHelper.dp2px(10), 0));
        } else if (type == LIST3) {
            // Three-column grid for list3 with small spacing on every side.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 3);
            ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(3), ShopHelper.dp2px(3)));
        } else if (type == NOWRAP2) {
            recyclerView.setFocusable(false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(0, 0, ShopHelper.dp2px(10), 0));
        } else {
            // Fallback style: a two-column grid with the same spacing as list3.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 2);
            ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(3), ShopHelper.dp2px(3)));
        }
        // The tag is set for every style, so callers can find any goods section by its id.
        view.setTag(item.optString("special_item_id"));
        return view;
    }

    /**
     * 根据 ITEM json 创建品牌馆视图
     *
     * @param activity 上下文
     * @param itemJson 商品数据
     *                   {
     * "image": "", 品牌商icon
     * "title": "", 品牌商标题
     * "desc": "", 品牌商描述
     * "brand_id": "  品牌Id"
     * }
     */
    public static View generalBrand(final Context activity, final JSONObject itemJson) {
        // Builds a brand header of icon, name and description above a horizontal goods strip.
        View view = View.inflate(activity, R.layout.special_view_brand, null);
        final ImageView icon = view.findViewById(R.id.brandIcon);
        final TextView titile = view.findViewById(R.id.brandName);
        final TextView desc = view.findViewById(R.id.brandDesc);
        final RecyclerView recyclerView = view.findViewById(R.id.brandGoods);
        titile.setText(itemJson.optString("title"));
        ShopHelper.loadImage(activity, icon, itemJson.optString("image"));


        // "item" is read as a string and handed to HomeGoodsList for parsing, unlike other
        // builders that read it as a JSONArray.
        ArrayList<HomeGoodsList> goodsList = HomeGoodsList.newInstanceList(itemJson.optString("item"));
        desc.setText(itemJson.optString("desc"));
        BrandGoodsAdapter adapter = new BrandGoodsAdapter(goodsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // One listener is shared by the icon, name and description, so tapping any of them opens
        // the same brand. It reads "brand_id" and "brand_name" at tap time; the goods strip is not
        // wired here.
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the fixed type "brand" plus a fourth argument, the brand name, which
                // other builders do not supply.
                ShopHelper.globalClick(activity, "brand", itemJson.optString("brand_id"), itemJson.optString("brand_name"));
            }
        };
        icon.setOnClickListener(itemClickListener);
        titile.setOnClickListener(itemClickListener);
        desc.setOnClickListener(itemClickListener);
        view.setTag(itemJson.optString("special_item_id"));
        return view;
    }

    /**
     * 根据 ITEM json 创建顶部icon视图
     *
     * @param activity 上下文
     * @param itemJson 商品数据
     *                   {
     * "image": "",  图片地址
     * "title": "", 标题
     * "special_item_id": "" 类型不同对应ID不同,
     * "type": "", 操作 类型
     * "data": "" 操作所对应的ID
     * }
     */
    public static View generalIcon(Context activity, JSONObject itemJson) {
        // Icons are laid out five per row and wrap into more rows as needed.
        View view = View.inflate(activity, R.layout.special_view_icon, null);
        RecyclerView icons = view.findViewById(R.id.iconItems);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 5);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        // Clipping to padding stops icons from drawing into the list's padding area.
        icons.setClipToPadding(true);
        icons.setLayoutManager(layoutManager);
        // Each entry in "item" becomes one icon; a missing array is passed through jsonArray2List
        // as is.
        CircleImageViewAdapter adapter = new CircleImageViewAdapter(ShopHelper.jsonArray2List(itemJson.optJSONArray("item")));
        icons.setAdapter(adapter);
        view.setTag(itemJson.optString("special_item_id"));
        return view;
    }

    /**
     * 根据 ITEM json 创建TAB视图
     *
     * @param context 上下文
     * @param data    商品数据
     *                {
     * "title": "", 标题
     * "special_item_id": "" 类型不同对应ID不同,
     * }
     */
    public static View generalHome6(Context context, JSONObject data) {
        // The whole section JSON is reserialized and parsed into Home3Data; its item field is then
        // parsed again into the list the adapter shows.
        Home3Data home3Data = Home3Data.newInstanceDetelis(data.toString());
        ArrayList<Home3Data> home3List = Home3Data.newInstanceList(home3Data.getItem());
        View view = View.inflate(context, R.layout.special_view_home6, null);
        RecyclerView mRcImage = (RecyclerView) view.findViewById(R.id.rc_image);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcImage.setLayoutManager(layoutManager);
        // Horizontal strip of Home3Data entries; the third argument is passed as given.
        Home3ListAdapter mAdapter = new Home3ListAdapter(context, home3List, 0);
        // Taps inside the strip are reported under the "ZTJXClck" event name through the adapter's
        // track callback.
        mAdapter.setTrackCallback(new SimpleTrackCallback("ZTJXClck"));
        mRcImage.setAdapter(mAdapter);
        // Refreshes the adapter once after attaching, so the strip shows the list it was built
        // with.
        mAdapter.notifyDataSetChanged();
        // Visibility is decided from the raw JSON title, while the shown text comes from the
        // parsed Home3Data title.
        if (data == null || ShopHelper.isEmpty(data.optString("title"))) {
            titleLayout.setVisibility(View.GONE);
        } else if (!ShopHelper.isEmpty(data.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(home3Data.getTitle());
        }
        view.setTag(data.optString("special_item_id"));
        return view;
    }

    /**
     * 根据 ITEM json 创建显示一排大图视图
     */
    public static View generalHome5(Context context, JSONObject data) {
        View view = View.inflate(context, R.layout.special_view_home5, null);
        final TextView title = view.findViewById(R.id.title);
        final LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        // Title row is shown only when a non-empty "title" exists, otherwise it is removed from
        // layout.
        if (data != null && !ShopHelper.isEmpty(data.optString("title"))) {
            title.setText(data.optString("title"));
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        //将屏幕均分成3份然后计算高度，得到图片
        ImageView recImage1 = view.findViewById(R.id.iv_image1);
        // Each of the three images routes to its own rectangleN_type and rectangleN_data pair,
        // read at tap time.
        recImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle1_type"), data.optString("rectangle1_data"));
            }
        });
        ImageView recImage2 = view.findViewById(R.id.iv_image2);
        recImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle2_type"), data.optString("rectangle2_data"));
            }
        });
        ImageView recImage3 = view.findViewById(R.id.iv_image3);
        recImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle3_type"), data.optString("rectangle3_data"));
            }
        });
        // Missing "width" or "height" read as 0 through optInt.
        int width = data.optInt("width");
        int height = data.optInt("height");
        // Each image gets a third of the screen width as the basis for its height.
        int screenWidth = DisplayUtil.getScreenWidth(context) / 3;
        float divisor = screenWidth / (float) width;
        // Scales the height by the image ratio, e.g. screen 1080 → 360 per slot; for width 250 and
        // height 300 that is 360 / 250 × 300 = 432 px. A width of 0 or less falls back to
        // WRAP_CONTENT.
        int cHeight = width > 0 ? (int) (divisor * height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only the height is set on the three images; their widths come from the layout, unlike
        // generalHome8, which sets both.
        ViewGroup.LayoutParams layoutParams1 = recImage1.getLayoutParams();
        layoutParams1.height = cHeight;
        recImage1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = recImage2.getLayoutParams();
        layoutParams2.height = cHeight;
        recImage2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = recImage3.getLayoutParams();
        layoutParams3.height = cHeight;
        recImage3.setLayoutParams(layoutParams3);
        // Images are loaded after sizing, so they are drawn into their final slot size.
        ShopHelper.loadImage(context, recImage1, data.optString("rectangle1_image"));
        ShopHelper.loadImage(context, recImage2, data.optString("rectangle2_image"));
        ShopHelper.loadImage(context, recImage3, data.optString("rectangle3_image"));
        view.setTag(data.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a titled two-column grid from the same Home3Data parsing used by generalHome6, with
     * ViewHome3Adapter and no tracking callback.
     */
    public static View generalHome3(Context context, JSONObject data) {
        Home3Data home3Data = Home3Data.newInstanceDetelis(data.toString());
        ArrayList<Home3Data> home3List = Home3Data.newInstanceList(home3Data.getItem());
        View view = View.inflate(context, R.layout.special_view_home3, null);
        RecyclerView mRcImage = view.findViewById(R.id.rc_image);
        final TextView title = view.findViewById(R.id.title);
        final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        mRcImage.setLayoutManager(layoutManager);
        ViewHome3Adapter tabImageAdapter = new ViewHome3Adapter(home3List);
        mRcImage.setAdapter(tabImageAdapter);
        // As in generalHome6, visibility is decided from the raw title while the text comes from
        // the parsed data.
        if (data == null || ShopHelper.isEmpty(data.optString("title"))) {
            titleLayout.setVisibility(View.GONE);
        } else if (!ShopHelper.isEmpty(data.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(home3Data.getTitle());
        }
        view.setTag(data.optString("special_item_id"));
        return view;
    }

    /**
     * Builds one square and two rectangle images, each loaded from its own *_image key and routed
     * from its own *_type and *_data pair.
     */
    public static View generalHome2(final Context context, final JSONObject data) {
        View view = View.inflate(context, R.layout.special_view_home2, null);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        final ImageView iv_sq = view.findViewById(R.id.square);
        final ImageView iv_hr = view.findViewById(R.id.image1);
        final ImageView iv_hv = view.findViewById(R.id.image2);

        // Sizes are left to the special_view_home2 layout; no screen-based sizing is done here.
        ShopHelper.loadImage(context, iv_sq, data.optString("square_image"));
        ShopHelper.loadImage(context, iv_hr, data.optString("rectangle1_image"));
        ShopHelper.loadImage(context, iv_hv, data.optString("rectangle2_image"));
        iv_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("square_type"), data.optString("square_data"));
            }
        });
        iv_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle1_type"), data.optString("rectangle1_data"));
            }
        });
        iv_hv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle2_type"), data.optString("rectangle2_data"));
            }
        });
        // The title row is shown only for a non-empty "title".
        if (data != null && !ShopHelper.isEmpty(data.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(data.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        view.setTag(data.optString("special_item_id"));
        return view;
    }

    /**
     * Same fields and wiring as generalHome2, but placed in the special_view_home4 layout.
     */
    public static View generalHome4(final Context context, final JSONObject data) {
        View view = View.inflate(context, R.layout.special_view_home4, null);
        final TextView title = view.findViewById(R.id.title);
        final ImageView iv_sq = view.findViewById(R.id.square);
        final ImageView iv_hr = view.findViewById(R.id.image1);
        final ImageView iv_hv = view.findViewById(R.id.image2);

        ShopHelper.loadImage(context, iv_sq, data.optString("square_image"));
        ShopHelper.loadImage(context, iv_hr, data.optString("rectangle1_image"));
        ShopHelper.loadImage(context, iv_hv, data.optString("rectangle2_image"));
        //方图对应广告跳转的id
        iv_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("square_type"), data.optString("square_data"));
            }
        });
        iv_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle1_type"), data.optString("rectangle1_data"));
            }
        });
        iv_hv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle2_type"), data.optString("rectangle2_data"));
            }
        });
        // The title row is looked up after the listeners, but it is handled the same way as in
        // generalHome2.
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        if (data != null && !ShopHelper.isEmpty(data.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(data.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        view.setTag(data.optString("special_item_id"));
        return view;
    }

    /**
     * 将屏幕分成4份，每份根据比例计算高度
     */
    public static View generalHome8(final Context context, final JSONObject data) {
        View view = View.inflate(context, R.layout.special_view_home8, null);
        //将屏幕均分成4份然后计算高度，得到图片
        ImageView ivRange1 = view.findViewById(R.id.range1);
        ImageView ivRange2 = view.findViewById(R.id.range2);
        ImageView ivRange3 = view.findViewById(R.id.range3);
        ImageView ivRange4 = view.findViewById(R.id.range4);
        View titleLayout = view.findViewById(R.id.titleLayout);
        TextView title = view.findViewById(R.id.title);
        // has("title") is checked as well, though optString alone already yields an empty string
        // for a missing key.
        if (data != null && data.has("title") && !ShopHelper.isEmpty(data.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(data.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        int width = data.optInt("width");
        int height = data.optInt("height");
        // A quarter of the screen width becomes both the width and the basis for the height of
        // each of the four images.
        int screenWidth = DisplayUtil.getScreenWidth(context) / 4;
        float divisor = screenWidth / (float) width;
        // e.g. screen 1080 → 270 per slot; for width 200 and height 300 that is 270 / 200 × 300 =
        // 405 px. A width of 0 or less falls back to WRAP_CONTENT, so no division by zero is used.
        int cHeight = width > 0 ? (int) (divisor * height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams1 = ivRange1.getLayoutParams();
        // Setting the width explicitly makes all four images equal in width, whatever the layout
        // says.
        layoutParams1.width = screenWidth;
        layoutParams1.height = cHeight;
        ivRange1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = ivRange2.getLayoutParams();
        layoutParams2.width = screenWidth;
        layoutParams2.height = cHeight;
        ivRange2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = ivRange3.getLayoutParams();
        layoutParams3.width = screenWidth;
        layoutParams3.height = cHeight;
        ivRange3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = ivRange4.getLayoutParams();
        layoutParams4.width = screenWidth;
        layoutParams4.height = cHeight;
        ivRange4.setLayoutParams(layoutParams4);

        // Each slot loads rectangleN_image and taps route through rectangleN_type and
        // rectangleN_data for N from 1 to 4.
        ShopHelper.loadImage(context, ivRange1, data.optString("rectangle1_image"));
        ShopHelper.loadImage(context, ivRange2, data.optString("rectangle2_image"));
        ShopHelper.loadImage(context, ivRange3, data.optString("rectangle3_image"));
        ShopHelper.loadImage(context, ivRange4, data.optString("rectangle4_image"));
        ivRange1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle1_type"), data.optString("rectangle1_data"));
            }
        });
        ivRange2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle2_type"), data.optString("rectangle2_data"));
            }
        });
        ivRange3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle3_type"), data.optString("rectangle3_data"));
            }
        });
        ivRange4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, data.optString("rectangle4_type"), data.optString("rectangle4_data"));
            }
        });
        view.setTag(data.optString("special_item_id"));
        return view;
    }

    /**
     * 通过 锚点数据列表 项  创建动态锚点列表
     *
     * @param context 上下文
     * @param data    锚点数据列表 根 json,要获得  item
     * @return 锚点列表  view
     */
    public static View generalAnchor(Context context, JSONObject data, AnchorAdapter.AnchorListener anchorListener) {
        View view = View.inflate(context, R.layout.home_view_anchor, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // Each entry in "item" becomes one anchor cell.
        List<JSONObject> jsonObjects = ShopHelper.jsonArray2List(data.optJSONArray("item"));
        // With no entries, no layout manager is set; the adapter is still attached below.
        if (jsonObjects != null && jsonObjects.size() > 0) {
            int size = jsonObjects.size();
            // Columns equal the entry count up to five, so 3 anchors fill one row of 3 columns,
            // while 7 anchors use 5 columns over two rows.
            if (size < 5) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, size);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
        try {
            // "select" and "unselect" are read as hex color codes without the leading "#". If
            // either one fails to parse, parseColor throws IllegalArgumentException and the catch
            // below builds the adapter without colors.
            int checked = Color.parseColor("#" + data.optString("select"));
            int unChecked = Color.parseColor("#" + data.optString("unselect"));
            // The first matching state wins, so the activated and enabled entry must come before
            // the enabled-only entry, or selected anchors would show the unselected color.
            int[][] stateList = {{android.R.attr.state_activated, android.R.attr.state_enabled}, {android.R.attr.state_enabled}};
            int[] textColor = {checked, unChecked};
            ColorStateList colorStateList = new ColorStateList(stateList, textColor);
            final AnchorAdapter adapter = new AnchorAdapter(jsonObjects, colorStateList);
            adapter.setAnchorListener(anchorListener);
            recyclerView.setAdapter(adapter);
            // The strip background uses the unselected color, so unselected text is shown against
            // a background of that same color.
            recyclerView.setBackgroundColor(unChecked);
            // Binding after setAdapter ties the adapter to this RecyclerView in both the colored
            // and plain paths.
            adapter.bindToRecyclerView(recyclerView);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Fallback adapter with no color list; the listener is wired the same way, so anchor
            // taps still reach the caller.
            final AnchorAdapter adapter = new AnchorAdapter(jsonObjects);
            adapter.setAnchorListener(anchorListener);
            recyclerView.setAdapter(adapter);
            adapter.bindToRecyclerView(recyclerView);
        }
        // Tagged on both paths, so the anchor view can be found by its id like every other
        // section.
        view.setTag(data.optString("special_item_id"));
        return view;
    }
}
