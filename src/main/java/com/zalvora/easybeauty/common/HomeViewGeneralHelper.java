/*
 * Builds the home screen's section views from JSON section descriptions, one static factory per
 * section kind, with no state kept between calls. Each factory inflates a fixed layout, fills it
 * from keys of the given object, and loads images through ShopHelper. Taps are wired to
 * ShopHelper.globalClick with the section's own type and data pair, except the spike goods images,
 * which call ShopHelper.showGoods. Every returned root view is tagged with the section's
 * special_item_id. The banner factory alone can return null, when the section has no items, so
 * callers must handle that case before adding the view.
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
import com.zalvora.easybeauty.adapter.HomeViewHome3Adapter;
import com.zalvora.easybeauty.adapter.LimitGoodsAdapter;
import com.zalvora.easybeauty.bean.HomeGoodsList;
import com.zalvora.easybeauty.home.AnchorAdapter;
import com.zalvora.easybeauty.home.GoodsAdapterFactory;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.utils.DisplayUtil;
import com.base.zalvora.widget.TimeCountTextView;
import com.base.zalvora.widget.TimeCountView;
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
 * Holds only static factory methods and no fields, so every call works only on its own context and
 * JSON object and can run in any order.
 */
public class HomeViewGeneralHelper {
    /**
     * Returns a self-playing image carousel for the "item" array, scaled to screen width, or null
     * when the array is missing or empty.
     */
    public static View generalBannerUi(final Context context, final JSONObject object) {

        JSONArray jsonArray = object.optJSONArray("item");
        // Bail out before inflating anything, so an empty section adds no blank banner to the
        // page.
        if (jsonArray != null && jsonArray.length() > 0) {

            View view = View.inflate(context, R.layout.home_view_banner, null);
            final Banner banner = (Banner) view.findViewById(R.id.banner);
            banner.setBackgroundColor(Color.WHITE);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            int width = DisplayUtil.getScreenWidth(context);
            // Scale factor from the design width in the JSON to the real screen width; it is only
            // used when that width is positive, because a width of 0 divides to infinity in float.
            float rate = (float) width / (float) object.optInt("width");
            // Height keeps the design aspect ratio: a 1080 px screen with width 750 and height 300
            // gives rate 1.44 and a height of Math.round(432.0) = 432 px; a missing or zero width
            // leaves the height as WRAP_CONTENT.
            int height = object.optInt("width") > 0 ? Math.round(rate * object.optInt("height")) : ViewGroup.LayoutParams.WRAP_CONTENT;

            // The cast assumes the banner's parent in home_view_banner is a LinearLayout; another
            // parent type would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
            // The loader receives each element passed to setImages as its path, which is why the
            // cast to JSONObject holds; the slide's "image" field is the URL actually shown.
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    JSONObject slide = (JSONObject) path;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ShopHelper.loadBannerImage(context, imageView, slide.optString("image"));
                }
            });
            // Three seconds per slide while autoplay is on.
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            // Copies the JSON array into a list so the banner and the click listener share the
            // same slides, indexed by the same position.
            final ArrayList<JSONObject> bannerItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                bannerItems.add(jsonArray.optJSONObject(i));
            }

            banner.setImages(bannerItems);

            // A tap runs the slide's type and data action and then logs a "bannerClck" event with
            // its data, type and position.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (bannerItems.size() >= position) {
                        JSONObject slide = bannerItems.get(position);
                        final String type = slide.optString("type");
                        final String data = slide.optString("data");
                        ShopHelper.globalClick(context, type, data);
                        Statistics.Instance.track("bannerClck",
                                Statistics.Instance.params()
                                        .add("promoID_var",data)
                                        .add("promoName_var",type)
                                        .add("position_var",position)
                                );
                    }
                }
            });
            // Started only after images, loader, timing and listener are set, so the first frame
            // already uses the full configuration.
            banner.start();
            view.setTag(object.optString("special_item_id"));
            return view;
        }
        return null;
    }

    /**
     * Builds a single full-width picture section with an optional title; a URL ending in ".gif"
     * gets an animated Fresco view, anything else gets the plain image layout.
     */
    public static View generalHome1(final Context context, final JSONObject object) {
        // Takes "image" when the key exists, even if its value is empty, and only falls back to
        // "value" when "image" is absent.
        String imageUrl = "";
        if (object.has("image"))
            imageUrl = object.optString("image");
        else
            imageUrl = object.optString("value");

        // The match is case-sensitive, so a URL ending in ".GIF" takes the static-image branch.
        if (imageUrl.endsWith(".gif")) {
            View view = View.inflate(context, R.layout.view_home1_gif, null);
            TextView textView = (TextView) view.findViewById(R.id.TextViewHome1Title01);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.ImageViewHome1Imagepic01);
            LinearLayout titlelayout = view.findViewById(R.id.titleLayout);
            // The title bar is shown only for a non-empty title and is otherwise removed from
            // layout with GONE, so it takes no space.
            if (!ShopHelper.isEmpty(object.optString("title"))) {
                titlelayout.setVisibility(View.VISIBLE);
                textView.setText(object.optString("title"));
            } else {
                titlelayout.setVisibility(View.GONE);
            }
            // A Fresco controller with autoplay is needed for the GIF to animate; setting only a
            // URI on the SimpleDraweeView would show a still frame.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(imageUrl).setAutoPlayAnimations(true).build();
            imageView.setController(controller);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.globalClick(context, object.optString("type"), object.optString("data"));
                }
            });

            // Both branches pass the image view and the JSON to ShopHelper.wrapView after the
            // click listener is set.
            ShopHelper.wrapView(imageView, object);
            view.setTag(object.optString("special_item_id"));
            return view;
        } else {
            View view = View.inflate(context, R.layout.view_home1, null);
            TextView textView = (TextView) view.findViewById(R.id.TextViewHome1Title01);
            ImageView imageView = (ImageView) view.findViewById(R.id.ImageViewHome1Imagepic01);
            LinearLayout titlelayout = view.findViewById(R.id.titleLayout);

            if (!ShopHelper.isEmpty(object.optString("title"))) {
                titlelayout.setVisibility(View.VISIBLE);
                textView.setText(object.optString("title"));
            } else {
                titlelayout.setVisibility(View.GONE);
            }
            // Repeats the "image" then "value" choice made at the top of the method, so both
            // branches load the same URL.
            ShopHelper.loadImage(context, imageView, object.has("image") ? object.optString("image") : object.optString("value"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.globalClick(context, object.optString("type"), object.optString("data"));
                }
            });
            ShopHelper.wrapView(imageView, object);
            view.setTag(object.optString("special_item_id"));
            return view;
        }
    }

    /**
     * Builds a goods section: an optional title and header image above a RecyclerView whose layout
     * follows the "style" key; the extra flag arguments are not read.
     */
    public static View generalGoods(final Context context, final JSONObject object, int... flag) {
        String image = object.optString("image");
        String style = object.optString("style");
        // Index 4 is the default, so any style other than the four names below, including a
        // missing one, gets the two-column grid.
        int styleInt = 4;
        if (style.equals("nowrap")) {
            styleInt = 0;
        } else if (style.equals("list1")) {
            styleInt = 1;
        } else if (style.equals("list3")) {
            styleInt = 2;
        } else if (style.equals("nowrap2")) {
            styleInt = 3;
        }

        // The style index picks the layout: 0 "nowrap" and 3 "nowrap2" are horizontal rows, 1
        // "list1" is a vertical list, and 2 "list3" and the default 4 share the grid layout file;
        // the array must keep this order to match the index.
        int viewResId = new int[]{R.layout.home_view_good_nowrap, R.layout.home_view_good_list, R.layout.home_view_good_grid, R.layout.home_view_good_nowrap_left, R.layout.home_view_good_grid}[styleInt];
        View view = View.inflate(context, viewResId, null);

        TextView textView = (TextView) view.findViewById(R.id.title);
        ImageView imageView = (ImageView) view.findViewById(R.id.images);
        RecyclerView recyclerView = view.findViewById(R.id.goods);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        TextView description = view.findViewById(R.id.secondTitle);
        if (!ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            textView.setText(object.optString("title"));
            // setLetterSpacing exists only from API 21, hence the version check; older devices
            // show the title without extra spacing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textView.setLetterSpacing(0.05f);
            }
            // The subtitle from "desc" is set only together with a non-empty title, because it
            // sits inside the title bar.
            description.setText(object.optString("desc"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        if (image.equals("") || image.equals("null") || image == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The "nowrap2" header image is fixed at 192 dp tall and its width follows the image's
            // own ratio: with h = 576 px and image_width 400, image_height 600, the width is 576 *
            // 400 / 600 = 384 px.
            if (styleInt == 3) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                int width = object.optInt("image_width");
                int height = object.optInt("image_height");
                int h = ShopHelper.dp2px(192);
                layoutParams.height = h;
                // The width is kept as in the layout when image_height is missing or zero, which
                // also avoids dividing by zero.
                layoutParams.width = height > 0 ? (int) ((float) h * width / height) : layoutParams.width;
                imageView.setLayoutParams(layoutParams);
                ShopHelper.loadGoodLeftImage(context, imageView, image, ShopHelper.dp2px(8));
            } else {
                ShopHelper.loadGoodImage(context, imageView, image, ShopHelper.dp2px(8), 0);
            }
            // The header image opens the section's type and data target; a hidden image gets no
            // listener.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.globalClick(context, object.optString("type"), object.optString("data"));
                }
            });
        }

        // The factory builds the item adapter for the same style index, so the adapter's item
        // layout matches the layout manager chosen below.
        BaseQuickAdapter adapter = GoodsAdapterFactory.getInstance().createAdapter(styleInt, ShopHelper.jsonArray2List(object.optJSONArray("item")));

        // Each style pairs a layout manager with item spacing through CustomDivider: horizontal
        // rows get a small gap on one side, the vertical list gets gaps on two sides, and the
        // grids get 3 dp on all sides.
        if (styleInt == 0) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(0, ShopHelper.dp2px(2), 0, 0));
            view.setTag("nowrap");
        } else if (styleInt == 1) {
            // The vertical list is made non-focusable so it does not take focus when the page
            // loads.
            recyclerView.setFocusable(false);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(0, 0, ShopHelper.dp2px(5), ShopHelper.dp2px(5)));
            view.setTag("list");
        } else if (styleInt == 2) {
            // "list3" uses a three-column grid; the default style at the end uses two columns.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(ShopHelper.dp2px(3), ShopHelper.dp2px(3), ShopHelper.dp2px(3), ShopHelper.dp2px(3)));
            view.setTag("list3");
        } else if (styleInt == 3) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(0, ShopHelper.dp2px(2), 0, 0));
            view.setTag("nowrap2");
        } else {
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CustomDivider(ShopHelper.dp2px(3), ShopHelper.dp2px(3), ShopHelper.dp2px(3), ShopHelper.dp2px(3)));
            view.setTag("grid");
        }
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a brand section: icon, name and description over a horizontal strip of the brand's
     * goods, where tapping the header opens the brand.
     */
    public static View generalBrand(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_brand, null);
        ImageView brandIcon = (ImageView) view.findViewById(R.id.brandIcon);
        TextView brandName = (TextView) view.findViewById(R.id.brandName);
        TextView brandDesc = (TextView) view.findViewById(R.id.brandDesc);
        RecyclerView brandGoods = view.findViewById(R.id.brandGoods);

        brandName.setText(object.optString("title"));
        ShopHelper.loadImage(context, brandIcon, object.optString("image"));
        // The goods are parsed from the "item" value read as a string, rather than as a JSON array
        // as the other sections do.
        ArrayList<HomeGoodsList> goodsList = HomeGoodsList.newInstanceList(object.optString("item"));
        brandDesc.setText(object.optString("desc"));
        BrandGoodsAdapter adapter = new BrandGoodsAdapter(goodsList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brandGoods.setLayoutManager(manager);
        brandGoods.setAdapter(adapter);
        // One listener shared by icon, name and description opens the "brand" target with brand_id
        // and passes brand_name as an extra argument.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, "brand", object.optString("brand_id"), object.optString("brand_name"));
            }
        };
        brandIcon.setOnClickListener(clickListener);
        brandName.setOnClickListener(clickListener);
        brandDesc.setOnClickListener(clickListener);
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a flash sale section with a running countdown and three fixed goods slots, each read
     * from its own numbered keys (goods1_ to goods3_).
     */
    public static View genneralSpike(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_spike, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView description = (TextView) view.findViewById(R.id.secondTitle);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        TimeCountTextView timeCountView = (TimeCountTextView) view.findViewById(R.id.timeCountView);
        RecyclerView spikeGoods = (RecyclerView) view.findViewById(R.id.goods);
        ImageView goodImage1 = (ImageView) view.findViewById(R.id.image1);
        ImageView goodImage2 = (ImageView) view.findViewById(R.id.image2);
        ImageView goodImage3 = (ImageView) view.findViewById(R.id.image3);
        TextView price1 = view.findViewById(R.id.price1);
        TextView price2 = view.findViewById(R.id.price2);
        TextView price3 = view.findViewById(R.id.price3);
        TextView originPrice1 = view.findViewById(R.id.originPrice1);
        TextView originPrice2 = view.findViewById(R.id.originPrice2);
        TextView originPrice3 = view.findViewById(R.id.originPrice3);
        // Both the promotion price and the market price get the currency symbol from
        // ShopHelper.getSymbol() in front of the raw JSON text, so the JSON supplies numbers only.
        price1.setText(ShopHelper.getSymbol() + object.optString("goods1_promotion_price"));
        price2.setText(ShopHelper.getSymbol() + object.optString("goods2_promotion_price"));
        price3.setText(ShopHelper.getSymbol() + object.optString("goods3_promotion_price"));
        originPrice1.setText(ShopHelper.getSymbol() + object.optString("goods1_marketprice"));
        originPrice2.setText(ShopHelper.getSymbol() + object.optString("goods2_marketprice"));
        originPrice3.setText(ShopHelper.getSymbol() + object.optString("goods3_marketprice"));
        if (!ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(object.optString("title"));
            description.setText(object.optString("desc"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                title.setLetterSpacing(0.05f);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // The remaining time comes from "item_countdown" as a long, 0 when the key is missing, and
        // the countdown starts right away.
        timeCountView.setTime(object.optLong("item_countdown"));
        timeCountView.start();
        ShopHelper.loadImage(context, goodImage1, object.optString("goods1_image"));
        ShopHelper.loadImage(context, goodImage2, object.optString("goods2_image"));
        ShopHelper.loadImage(context, goodImage3, object.optString("goods3_image"));

        // Goods images open the product page by its goodsN_id through showGoods instead of the
        // generic type and data dispatch used elsewhere.
        goodImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(context, object.optString("goods1_id"));
            }
        });

        goodImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(context, object.optString("goods2_id"));
            }
        });

        goodImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showGoods(context, object.optString("goods3_id"));
            }
        });
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds the older flash sale layout: a countdown, a three-column grid of the "item" goods and
     * three rectangle promo images.
     */
    public static View genneralOldSpike(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_old_spike, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView description = (TextView) view.findViewById(R.id.secondTitle);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        TextView limitTitle = (TextView) view.findViewById(R.id.limitTitle);
        TimeCountView timeCountView = (TimeCountView) view.findViewById(R.id.timeCountView);
        RecyclerView spikeGoods = (RecyclerView) view.findViewById(R.id.goods);

        ImageView spikeImage1 = (ImageView) view.findViewById(R.id.img1);
        ImageView spikeImage2 = (ImageView) view.findViewById(R.id.img2);
        ImageView spikeImage3 = (ImageView) view.findViewById(R.id.img3);

        if (!ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(object.optString("title"));
            description.setText(object.optString("desc"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                title.setLetterSpacing(0.05f);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // Same countdown handling as the newer spike section, using the TimeCountView widget
        // instead of TimeCountTextView.
        timeCountView.setTime(object.optLong("item_countdown"));
        timeCountView.start();

        LimitGoodsAdapter adapter = new LimitGoodsAdapter(ShopHelper.jsonArray2List(object.optJSONArray("item")));

        // A three-column vertical grid; unlike the goods sections, no item spacing is added here.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        spikeGoods.setLayoutManager(manager);
        spikeGoods.setAdapter(adapter);

        ShopHelper.loadImage(context, spikeImage1, object.optString("rectangle1_image"));
        ShopHelper.loadImage(context, spikeImage2, object.optString("rectangle2_image"));
        ShopHelper.loadImage(context, spikeImage3, object.optString("rectangle3_image"));
        // Each rectangle image opens its own rectangleN_type and rectangleN_data target.
        spikeImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle1_type"), object.optString("rectangle1_data"));
            }
        });
        spikeImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle2_type"), object.optString("rectangle2_data"));
            }
        });
        spikeImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle3_type"), object.optString("rectangle3_data"));
            }
        });
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds an expert profile section showing a round photo, name, job title and description,
     * with an "all" link and an optional section title.
     */
    public static View genneralExpert(final Context context, final JSONObject object) {

        View view = View.inflate(context, R.layout.home_view_expert, null);
        ImageView brandIcon = (ImageView) view.findViewById(R.id.brandIcon);
        TextView brandName = (TextView) view.findViewById(R.id.brandName);
        TextView brandDesc = (TextView) view.findViewById(R.id.brandDesc);
        TextView allTextView = view.findViewById(R.id.all);
        TextView description = view.findViewById(R.id.description);

        // The photo is loaded round with a 40 dp radius from DisplayUtil, converted for this
        // context's screen density.
        ShopHelper.loadRoundImage(context, brandIcon, object.optString("image"), DisplayUtil.dip2px(context, 40));
        brandName.setText(object.optString("experts_name"));
        brandDesc.setText(object.optString("experts_title"));
        description.setText(object.optString("experts_desc"));

        // The "all" link and every profile field open the same target, the section's type and
        // data, and also pass its title.
        allTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("type"), object.optString("data"), object.optString("title"));
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("type"), object.optString("data"), object.optString("title"));
            }
        };
        brandName.setOnClickListener(clickListener);
        brandIcon.setOnClickListener(clickListener);
        brandDesc.setOnClickListener(clickListener);
        description.setOnClickListener(clickListener);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView secondTitle = view.findViewById(R.id.secondTitle);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);

        // The section title is looked up after the profile fields and shown only for a non-empty
        // title, like the other sections.
        if (!ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(object.optString("title"));
            secondTitle.setText(object.optString("desc"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                title.setLetterSpacing(0.05f);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds an icon menu as a five-column vertical grid of circular icons taken from the "item"
     * array.
     */
    public static View generalIcon(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_icon, null);
        RecyclerView iconItems = (RecyclerView) view.findViewById(R.id.iconItems);
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        // Children are clipped to the RecyclerView's padding.
        iconItems.setClipToPadding(true);
        iconItems.setLayoutManager(manager);
        CircleImageViewAdapter adapter = new CircleImageViewAdapter(ShopHelper.jsonArray2List(object.optJSONArray("item")));
        iconItems.setAdapter(adapter);
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds two side-by-side promo images, each half the screen width minus a 4 dp gap and sized
     * to the design ratio.
     */
    public static View generalDoubleImage(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_double, null);
        ImageView leftImage = view.findViewById(R.id.leftImage);
        ImageView rightImage = view.findViewById(R.id.rightImage);
        ShopHelper.loadImage(context, leftImage, object.optString("rectangle1_image"));
        ShopHelper.loadImage(context, rightImage, object.optString("rectangle2_image"));
        int width = object.optInt("width");
        int height = object.optInt("height");
        // For example, on a 1080 px screen where 4 dp is 12 px, each image is (1080 - 12) / 2 =
        // 534 px wide.
        int viewWidth = (DisplayUtil.getScreenWidth(context) - ShopHelper.dp2px(4)) / 2;
        // The height keeps the design ratio: width 350 and height 200 give 534 * 200 / 350 =
        // 305.1, truncated to 305 px; a width of 0 leaves WRAP_CONTENT.
        int viewHeight = width > 0 ? (int) ((float) viewWidth * height / width) : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Both images get the same size so the two columns line up.
        ViewGroup.LayoutParams leftImageParams = leftImage.getLayoutParams();
        leftImageParams.width = viewWidth;
        leftImageParams.height = viewHeight;
        leftImage.setLayoutParams(leftImageParams);
        ViewGroup.LayoutParams rightImageParams = rightImage.getLayoutParams();
        rightImageParams.width = viewWidth;
        rightImageParams.height = viewHeight;
        rightImage.setLayoutParams(rightImageParams);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle1_type"), object.optString("rectangle1_data"));
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle2_type"), object.optString("rectangle2_data"));
            }
        });
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a row of four promo tiles with rounded corners and an optional title, each a quarter
     * of the screen width after a 9 dp allowance for gaps.
     */
    public static View generalHome8(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_home8, null);
        ImageView range1 = view.findViewById(R.id.range1);
        ImageView range2 = view.findViewById(R.id.range2);
        ImageView range3 = view.findViewById(R.id.range3);
        ImageView range4 = view.findViewById(R.id.range4);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        TextView title = view.findViewById(R.id.title);
        // The title bar needs the "title" key to be present and non-empty; otherwise it is removed
        // from the layout.
        if (object != null && object.has("title") && !ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(object.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        int width = object.optInt("width");
        int height = object.optInt("height");
        // Integer division, so the widths may be a few pixels short of the screen: with 1080 px
        // and 9 dp as 27 px, (1080 - 27) / 4 = 263 px each.
        int viewWidth = (DisplayUtil.getScreenWidth(context) - ShopHelper.dp2px(9)) / 4;
        // Divides before multiplying, in float: width 200 and height 260 give 263 / 200 * 260 =
        // 341.9, cast down to 341 px.
        int viewHeight = width > 0 ? (int) (viewWidth / (float) width * height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams1 = range1.getLayoutParams();
        layoutParams1.width = viewWidth;
        layoutParams1.height = viewHeight;
        range1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = range2.getLayoutParams();
        layoutParams2.width = viewWidth;
        layoutParams2.height = viewHeight;
        range2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = range3.getLayoutParams();
        layoutParams3.width = viewWidth;
        layoutParams3.height = viewHeight;
        range3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = range4.getLayoutParams();
        layoutParams4.width = viewWidth;
        layoutParams4.height = viewHeight;
        range4.setLayoutParams(layoutParams4);

        // The tiles load with a 3 dp corner radius after their sizes are set.
        ShopHelper.loadRoundImage(context, range1, object.optString("rectangle1_image"), ShopHelper.dp2px(3));
        ShopHelper.loadRoundImage(context, range2, object.optString("rectangle2_image"), ShopHelper.dp2px(3));
        ShopHelper.loadRoundImage(context, range3, object.optString("rectangle3_image"), ShopHelper.dp2px(3));
        ShopHelper.loadRoundImage(context, range4, object.optString("rectangle4_image"), ShopHelper.dp2px(3));
        // Each tile opens its own rectangleN_type and rectangleN_data target.
        range1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle1_type"), object.optString("rectangle1_data"));
            }
        });

        range2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle2_type"), object.optString("rectangle2_data"));
            }
        });

        range3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle3_type"), object.optString("rectangle3_data"));
            }
        });

        range4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle4_type"), object.optString("rectangle4_data"));
            }
        });
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a three-image grid of one square image and two rectangles, each opening its own
     * target, with an optional title.
     */
    public static View generalHome2(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_home2, null);
        TextView homeTitle = view.findViewById(R.id.TextViewTitle);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        ImageView squareImage = view.findViewById(R.id.ImageViewSquare);
        ImageView rectangle1Image = view.findViewById(R.id.ImageViewRectangle1);
        ImageView rectangle2Image = view.findViewById(R.id.ImageViewRectangle2);
        // Images load from the square_, rectangle1_ and rectangle2_ keys; their sizes come from
        // the layout file rather than from JSON width and height.
        ShopHelper.loadImage(context, squareImage, object.optString("square_image"));
        ShopHelper.loadImage(context, rectangle1Image, object.optString("rectangle1_image"));
        ShopHelper.loadImage(context, rectangle2Image, object.optString("rectangle2_image"));
        squareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("square_type"), object.optString("square_data"));
            }
        });
        rectangle1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle1_type"), object.optString("rectangle1_data"));
            }
        });
        rectangle2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle2_type"), object.optString("rectangle2_data"));
            }
        });
        // Title handling runs after the images and listeners, and shows the bar only for a
        // present, non-empty title.
        if (object != null && object.has("title") && !ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            homeTitle.setText(object.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a two-column grid of images from the "item" array, with an optional title.
     */
    public static View generalHome3(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_home3, null);
        RecyclerView homeImage = (RecyclerView) view.findViewById(R.id.rc_image);
        TextView textView = (TextView) view.findViewById(R.id.tv_home3_title);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        homeImage.setLayoutManager(manager);
        HomeViewHome3Adapter adapter = new HomeViewHome3Adapter(ShopHelper.jsonArray2List(object.optJSONArray("item")));
        homeImage.setAdapter(adapter);
        // bindToRecyclerView, from the quick adapter library, gives the adapter a reference to
        // this RecyclerView in addition to setAdapter above.
        adapter.bindToRecyclerView(homeImage);
        if (object != null && object.has("title") && !ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            textView.setText(object.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Reads the same square and rectangle keys as the three-image grid above but inflates the
     * home4 layout, so the two differ only in arrangement.
     */
    public static View generalHome4(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_home4, null);
        TextView homeTitle = view.findViewById(R.id.TextViewTitle);
        ImageView squareImage = view.findViewById(R.id.ImageViewSquare);
        ImageView rectangle1Image = view.findViewById(R.id.ImageViewRectangle1);
        ImageView rectangle2Image = view.findViewById(R.id.ImageViewRectangle2);
        ShopHelper.loadImage(context, squareImage, object.optString("square_image"));
        ShopHelper.loadImage(context, rectangle1Image, object.optString("rectangle1_image"));
        ShopHelper.loadImage(context, rectangle2Image, object.optString("rectangle2_image"));
        squareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("square_type"), object.optString("square_data"));
            }
        });
        rectangle1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle1_type"), object.optString("rectangle1_data"));
            }
        });
        rectangle2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle2_type"), object.optString("rectangle2_data"));
            }
        });
        // The title bar is looked up here, after the listeners, and follows the same present and
        // non-empty title rule.
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        if (object != null && object.has("title") && !ShopHelper.isEmpty(object.optString("title"))) {
            titleLayout.setVisibility(View.VISIBLE);
            homeTitle.setText(object.optString("title"));
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a row of three images, each a third of the screen width with its height taken from
     * the design ratio.
     */
    public static View generalHome5(final Context context, final JSONObject object) {
        View view = View.inflate(context, R.layout.home_view_home5, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
        if (object != null && object.has("title") && !ShopHelper.isEmpty(object.optString("title"))) {
            title.setText(object.optString("title"));
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        ImageView image1 = view.findViewById(R.id.iv_image1);
        int width = object.optInt("width");
        int height = object.optInt("height");

        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        // For a 1080 px screen each image is 1080 / 3 = 360 px wide; width 300 and height 400 then
        // give 360 / 300 * 400 = 480 px tall.
        int viewWidth = DisplayUtil.getScreenWidth(context) / 3;
        layoutParams1.width = viewWidth;
        layoutParams1.height = width > 0 ? (int) (viewWidth / (float) width * height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        image1.setLayoutParams(layoutParams1);
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle1_type"), object.optString("rectangle1_data"));
            }
        });

        ImageView image2 = view.findViewById(R.id.iv_image2);
        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        // The width is worked out again for each image with the same formula, so all three come
        // out the same size.
        viewWidth = DisplayUtil.getScreenWidth(context) / 3;
        layoutParams2.width = viewWidth;
        layoutParams2.height = width > 0 ? (int) (viewWidth / (float) width * height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        image2.setLayoutParams(layoutParams2);
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle2_type"), object.optString("rectangle2_data"));
            }
        });

        ImageView image3 = view.findViewById(R.id.iv_image3);
        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        viewWidth = DisplayUtil.getScreenWidth(context) / 3;
        layoutParams3.width = viewWidth;
        layoutParams3.height = width > 0 ? (int) (viewWidth / (float) width * height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        image3.setLayoutParams(layoutParams3);
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(context, object.optString("rectangle3_type"), object.optString("rectangle3_data"));
            }
        });

        // The images load after their sizes are set, all with the same extra arguments to
        // loadGoodImage.
        ShopHelper.loadGoodImage(context, image1, object.optString("rectangle1_image"), ShopHelper.dp2px(8), 0, 0, 0);
        ShopHelper.loadGoodImage(context, image2, object.optString("rectangle2_image"), ShopHelper.dp2px(8), 0, 0, 0);
        ShopHelper.loadGoodImage(context, image3, object.optString("rectangle3_image"), ShopHelper.dp2px(8), 0, 0, 0);

        view.setTag(object.optString("special_item_id"));
        return view;
    }

    /**
     * Builds a row of anchor tabs from the "item" array, coloured from hex codes in the JSON, and
     * passes taps to the given listener.
     */
    public static View generalAnchor(final Context context, final JSONObject object, AnchorAdapter.AnchorListener listener) {
        View view = View.inflate(context, R.layout.home_view_anchor, null);
        RecyclerView anchor_category_recycler = view.findViewById(R.id.recycler);
        List<JSONObject> items = ShopHelper.jsonArray2List(object.optJSONArray("item"));
        // The span count is the item count, capped at 5: three items fill one row of three
        // columns, while seven items use five columns over two rows; with no items no layout
        // manager is set here.
        if (items != null && items.size() > 0) {
            int itemNum = items.size();
            if (itemNum < 5) {
                GridLayoutManager manager = new GridLayoutManager(context, itemNum);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                anchor_category_recycler.setLayoutManager(manager);
            } else {
                GridLayoutManager manager = new GridLayoutManager(context, 5);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                anchor_category_recycler.setLayoutManager(manager);
            }
        }
        AnchorAdapter adapter;
        try {
            // Hex codes come without a leading "#", so it is added; a missing or malformed code
            // makes parseColor throw IllegalArgumentException and sends control to the catch
            // below.
            int select = Color.parseColor("#" + object.optString("select"));
            int unselect = Color.parseColor("#" + object.optString("unselect"));

            // State sets are matched in order and the first match wins, so the activated set must
            // come before the enabled-only set, which would also match activated tabs.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_activated, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_enabled},
            };
            int[] colors = new int[]{
                    select,
                    unselect
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            // The listener is set and the adapter attached and bound the same way in both
            // branches; only the colours differ.
            adapter = new AnchorAdapter(items, colorStateList);
            adapter.setAnchorListener(listener);
            anchor_category_recycler.setAdapter(adapter);
            adapter.bindToRecyclerView(anchor_category_recycler);
        } catch (IllegalArgumentException e) {
            // invalid or missing colour values: fall back to the default colours
            e.printStackTrace();
            // Without valid colours the adapter is built with its own default colours, so the tabs
            // still show.
            adapter = new AnchorAdapter(items);
            adapter.setAnchorListener(listener);
            anchor_category_recycler.setAdapter(adapter);
            adapter.bindToRecyclerView(anchor_category_recycler);
        }

        // The tag is set after the adapter setup, so either colour path returns a tagged view.
        view.setTag(object.optString("special_item_id"));
        return view;
    }
}
