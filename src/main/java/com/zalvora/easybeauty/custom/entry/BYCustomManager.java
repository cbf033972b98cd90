/*
 * Single shared entry point to the Udesk customer-service SDK. init must run first. It stores the
 * context, creates a random token and registers a listener that records each incoming notice as a
 * UMessageNotice row and refreshes the message display. setUserInfo then fills the shared userInfo
 * map and, when the app has a user name, replaces the token with it. getConfig builds a styled
 * builder around that map, and each startChat overload adds a group and optional order or product
 * data before entering the chat with the current token. Unread counts and the last message are
 * read back from the local database, filtered by the current user name.
 */
package com.zalvora.easybeauty.custom.entry;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.udesk.UdeskSDKManager;
import cn.udesk.aac.UdeskViewMode;
import cn.udesk.callback.IFunctionItemClickCallBack;
import cn.udesk.callback.INavigationItemClickCallBack;
import cn.udesk.callback.ITxtMessageWebonCliclk;
import cn.udesk.callback.IUdeskFormCallBack;
import cn.udesk.callback.IUdeskNewMessage;
import cn.udesk.callback.IUdeskStructMessageCallBack;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.FunctionMode;
import cn.udesk.model.MsgNotice;
import cn.udesk.model.NavigationMode;
import cn.udesk.model.UdeskCommodityItem;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.db.model.UDeskMessage;
import com.zalvora.easybeauty.db.model.UMessageNotice;
import com.zalvora.easybeauty.db.model.UMessageNotice_Table;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import udesk.core.UdeskConst;
import udesk.core.model.MessageInfo;
import udesk.core.model.Product;
import udesk.core.model.ProductListBean;

public class BYCustomManager {

    /**
     * Created eagerly when the class loads. Together with the private constructor, this means
     * getInstance always returns this one object, so all state here is app-wide.
     */
    private static final BYCustomManager ourInstance = new BYCustomManager();

    public static BYCustomManager getInstance() {
        return ourInstance;
    }

    private BYCustomManager() {
    }


    /**
     * Null until init runs; getUnreadMsg, the startChat overloads and the new-message listener all
     * use it.
     */
    Context context;
    /**
     * Identifies the customer to the SDK. It is a fresh random UUID on each init, replaced by the
     * app user name in setUserInfo when that name is not empty.
     */
    String customToken;

    public void init(Context ctx, String domain, String sdkKey, String appId) {
        this.context = ctx;
        customToken = UUID.randomUUID().toString();
        UdeskSDKManager.getInstance().initApiKey(
                ctx,
                domain,
                sdkKey,
                appId);

        UdeskSDKManager.getInstance().setNewMessage(new IUdeskNewMessage() {
            @Override
            public void onNewMessage(MsgNotice message) {
                if (message != null) {
                    // No sort direction is given, so SQL sorts ascending and get(0) is the stored
                    // UDeskMessage with the smallest time; its user name and group label the new
                    // notice.
                    List<UDeskMessage> messages = SQLite.select().from(UDeskMessage.class).orderBy(OrderBy.fromNameAlias(NameAlias.of("time"))).queryList();
                    if (messages != null && messages.size() > 0) {
                        UDeskMessage uDeskMessage = messages.get(0);
                        UMessageNotice messageNotice = new UMessageNotice();
                        messageNotice.setName(uDeskMessage.uName);
                        messageNotice.setGroupId(uDeskMessage.groupId);
                        messageNotice.setContent(message.getContent());
                        // The notice is stamped with the local time of arrival, which
                        // getLastMessage sorts by.
                        messageNotice.setTime(System.currentTimeMillis());
                        messageNotice.save();
                    }

                    // Runs for every non-null notice, even when no UDeskMessage row exists and
                    // nothing was saved.
                    ShopHelper.refreshMsg(context);
                }
            }
        });
    }

    /**
     * Reused across calls, and put only overwrites keys. So a field set once stays in the map when
     * a later call passes an empty value: an email from a first call survives a second call with
     * an empty email.
     */
    Map<String, String> userInfo = new HashMap<>();

    public void setUserInfo(String nickname, String email, String tel, String comment) {
        String customerToken = MainApplication.getInstance().getUserName();
        String memberId = MainApplication.getInstance().getMemberID();
        // When the app user name is empty, the random UUID from init stays as the token.
        if (!ShopHelper.isEmpty(customerToken)) {
            this.customToken = customerToken;
        }

        userInfo.put("sdk_token", customToken);
        if (!ShopHelper.isEmpty(nickname))
            userInfo.put("nick_name", nickname);
        if (!ShopHelper.isEmpty(email))
            userInfo.put("email", email);
        if (!ShopHelper.isEmpty(tel))
            userInfo.put("cellphone", tel);
        if (!ShopHelper.isEmpty(comment))
            userInfo.put("description", comment);
        // The member ID is written on every call, whatever the arguments.
        userInfo.put("TextField_5670", MainApplication.getInstance().getMemberID());
        userInfo.put("customer_token", "");

        Log.i("udesk_log", customToken);
    }

    public int getUnreadMsgCount() {

        // Counts every stored notice whose name equals the current user name; a null or empty list
        // gives 0.
        List<UMessageNotice> list = SQLite.select().from(UMessageNotice.class).where(UMessageNotice_Table.name.is(MainApplication.getInstance().getUserName())).queryList();
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public UMessageNotice getLastMessage() {
        // orderBy with false sorts by time descending, so the first row is the newest notice; the
        // result is null when the user has none.
        List<UMessageNotice> list = SQLite.select().from(UMessageNotice.class).where(UMessageNotice_Table.name.is(MainApplication.getInstance().getUserName())).orderBy(UMessageNotice_Table.time, false).queryList();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public List<MessageInfo> getUnreadMsg() {
        // Needs init first, since both the context and the token come from it.
        return UdeskSDKManager.getInstance().getUnReadMessages(context, customToken);
    }

    public void startChat(String Title, String group) {

        // Opens the chat with the shared settings from getConfig and the requested group.
        UdeskConfig.Builder builder = getConfig();
        builder.setGroupId(group, true);
        UdeskSDKManager.getInstance().entryChat(context, builder.build(), customToken);
    }

    /**
     * Builds a new builder on each call. Each chat therefore starts from the same colours, the
     * userInfo map and the member's avatar URL, and callers add their own group and fields before
     * build().
     */
    public UdeskConfig.Builder getConfig() {
        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setDefaultUserInfo(userInfo);
        builder.setUdeskIMAgentNickNameColorResId(R.color.cl_333333);
        builder.setUdeskIMRightTextColorResId(R.color.cl_333333);
        builder.setUdeskIMCustomerNickNameColorResId(R.color.cl_333333);
        builder.setUdeskIMTimeTextColorResId(R.color.cl_c0c0c0);
        builder.setUseNavigationSurvy(true);
        builder.setUdeskProductRightBgResId(R.color.cl_c6ecff);
        builder.setUdeskCommityBgResId(R.drawable.shape_corner_white);
        builder.setUdeskCommityTitleColorResId(R.color.cl_333333);
        builder.setUdeskCommitysubtitleColorResId(R.color.baiyanghong);
        builder.setUdeskCommityLinkColorResId(R.color.app_white);
        builder.setUdeskProductRightNameLinkColorResId(R.color.cl_333333);
        builder.setUseNavigationSurvy(true);
        builder.isShowCustomerHead(true);
        builder.setCustomerUrl(MainApplication.getInstance().getMemberAvatar());
        return builder;
    }
    public void startChat(String Title, String group,String orderid, String order_sku) {
        UdeskConfig.Builder builder =getConfig();
        builder.setGroupId(group, true);
        Map<String, String> texts = new HashMap<>();//配置自定义文本框
        // Custom text fields carry the member ID and the order ID into the chat.
        texts.put("TextField_7145", MainApplication.getInstance().getMemberID());
        texts.put("TextField_7212",orderid);

        builder.setDefinedUserTextField(texts);

        UdeskSDKManager.getInstance().entryChat(context, builder.build(), customToken);
    }

    /**
     * goods must not be null; its optString lookups build the commodity card shown in the chat.
     */
    public void startChat(String Title, String group,String orderid, JSONObject goods) {

        UdeskConfig.Builder builder = getConfig();
        builder.setUdeskTitlebarBgResId(R.color.app_white);
        builder.setGroupId(group, true);
            UdeskCommodityItem udeskCommodityItem = new UdeskCommodityItem();
            udeskCommodityItem.setTitle(goods.optString("name"));
            // For example, if getSymbol returns "$" and sku_price is "9.90", the subtitle is
            // "$9.90"; a missing sku_price gives just the symbol.
            String money = ShopHelper.getSymbol() + goods.optString("sku_price");
            udeskCommodityItem.setSubTitle(money);
            // optString returns an empty string, not null, for a missing key, and "".split(",")
            // yields one empty element, so the thumbnail is then set to the empty string; for
            // "a.jpg,b.jpg" it is "a.jpg".
            String imgs = goods.optString("goods_image");
            if (imgs != null) {
                String[] images = imgs.split(",");
                if (images != null && images.length > 0) {
                    udeskCommodityItem.setThumbHttpUrl(images[0]);
                }
            }
            builder.setCommodity(udeskCommodityItem);

        Map<String, String> texts = new HashMap<>();//配置自定义文本框
        texts.put("TextField_7145", MainApplication.getInstance().getMemberID());
        texts.put("TextField_7212",orderid);

        builder.setDefinedUserTextField(texts);

        UdeskSDKManager.getInstance().entryChat(context, builder.build(), customToken);

    }

    /**
     * Each of these helpers returns null, and makeBuilder passes those nulls into the builder.
     */
    private List<FunctionMode> getExtraFunctions() {

        return null;
    }

    private List<NavigationMode> getNavigations() {

        return null;
    }

    private List<NavigationMode> getRobotNavigations() {

        return null;
    }

    private UdeskCommodityItem createCommodity() {

        return null;
    }


    private Product createProduct() {

        return null;
    }

    private ProductListBean createReplyProduct() {
        return null;
    }

    private Map<String, String> getdefaultUserInfo() {
        return null;
    }

    private Map<String, String> getDefinedUserTextField() {
        return null;
    }

    private Map<String, String> getDefinedUserRoplist() {
        return null;
    }

    public void loginout() {
        // Closes the SDK's XMPP connection.
        UdeskSDKManager.getInstance().disConnectXmpp();
    }

    /**
     * Assembles a fully featured builder. It sets theme colours and media and form options, uses
     * empty strings for the first message, avatar and robot settings, and takes values from the
     * helpers above. It adds click callbacks for extra functions, navigation buttons, robot
     * navigation, text links, forms and struct messages, and ends with the channel name.
     */
    private UdeskConfig.Builder makeBuilder() {
        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        //设置标题栏的背景色
        builder.setUdeskTitlebarBgResId(R.color.udesk_titlebar_bg1)
                //设置标题栏中间字的颜色
                .setUdeskTitlebarMiddleTextResId(R.color.udesk_color_middle_text)
                //设置标题栏右边按钮的文字颜色
                .setUdeskTitlebarRightTextResId(R.color.udesk_color_right_text)
                //设置消息界面左边消息的文字颜色
                .setUdeskIMLeftTextColorResId(R.color.udesk_color_im_text_left1)
                //设置消息界面右边边消息的文字颜色
                .setUdeskIMRightTextColorResId(R.color.udesk_color_im_text_right1)
                //设置左边昵称颜色
                .setUdeskIMAgentNickNameColorResId(R.color.udesk_color_im_left_nickname1)
                //设置时间的文字颜色
                .setUdeskIMTimeTextColorResId(R.color.udesk_color_im_time_text1)
                //设置消息界面提示文字颜色
                .setUdeskIMTipTextColorResId(R.color.udesk_color_im_tip_text1)
                //设置返回按钮样式
                .setUdeskbackArrowIconResId(R.drawable.udesk_titlebar_back)
                //设置指定消息引导聊天消息背景
                .setUdeskCommityBgResId(R.color.udesk_color_im_commondity_bg1)
                //设置指定消息引导聊天消息标题
                .setUdeskCommityTitleColorResId(R.color.udesk_color_im_commondity_title1)
                //设置指定消息引导聊天消息子标题
                .setUdeskCommitysubtitleColorResId(R.color.udesk_color_im_commondity_subtitle1)
                //设置指定消息引导聊天消息查看链接颜色
                .setUdeskCommityLinkColorResId(R.color.udesk_color_im_commondity_link1)
                //是否设置使用SDK消息推送
                .setUserSDkPush(true)
                //设置是否直接使用机器人服务
                .setOnlyUseRobot(false)
                //设置转人工规则
                .setUdeskQuenuMode("force_quit")
                //是否设置发送语音消息
                .setUseVoice(true)
                //是否设置界面选择图片
                .setUsephoto(true)
                //是否设置界面打开相机
                .setUsecamera(true)
                //是否设置发送文件消息
                .setUsefile(true)
                //设置是否使用表情
                .setUseEmotion(true)
                //是否使用更多按钮
                .setUseMore(true)
                //设置留言反馈是否使用评分功能
                .setUseNavigationSurvy(true)
                //是否使用小视频
                .setUseSmallVideo(true)
                //是否对图片进行压缩
                .setScaleImg(true)
                //设置图片压缩的相对大小
                .setScaleMax(1024)
                //设置屏幕方向
                .setOrientation("portrait")
                //是否使用留言表单留言功能
                .setUserForm(true)
                // 设置用户自定义系统字段
                .setDefaultUserInfo(getdefaultUserInfo())
                // 设置用户自定义上传字段
                .setDefinedUserTextField(getDefinedUserTextField())
                // 设置用户自定义下拉字段
                .setDefinedUserRoplist(getDefinedUserRoplist())
                // 设置首条消息
                .setFirstMessage("")
                // 设置客户头像地址
                .setCustomerUrl("")
                // 设置机器人模型 key
                .setRobot_modelKey("")
                // 设置是否在机器人链接后面拼接用户信息
                .setConcatRobotUrlWithCustomerInfo("")
                // 设置商品卡片
                .setCommodity(createCommodity())
                // 设置商品消息
                .setProduct(createProduct())
                //设置更多里面自定义功能
                .setExtreFunctions(getExtraFunctions(), new IFunctionItemClickCallBack() {
                    @Override
                    public void callBack(Context context, UdeskViewMode viewMode, int fId, String fName) {
                        // Function ID 22 sends the createCommodity item, 23 disconnects the SDK
                        // and 24 sends the createProduct item; any other ID does nothing.
                        if (fId == 22) {
                            UdeskCommodityItem commodityItem = createCommodity();
                            //配置指定消息
                            viewMode.sendCommodityMessage(commodityItem);
                        } else if (fId == 23) {
                            //断开sdk的连接
                            UdeskSDKManager.getInstance().disConnectXmpp();
                        } else if (fId == 24) {
                            Product product = createProduct();
                            //配置指定消息
                            viewMode.sendProductMessage(product);
                        }
                    }
                })
                //设置导航按钮
                .setNavigations(true, getNavigations(), new INavigationItemClickCallBack() {
                    @Override
                    public void callBack(Context context, UdeskViewMode viewMode, NavigationMode navigationsMode, String UdeskCurrentFragment) {
                        // Navigation ID 1 sends the createProduct item; ID 2 sends two text
                        // messages, a random UUID then a fixed string; other IDs are ignored.
                        if (navigationsMode.getId() == 1) {
                            Product product = createProduct();
                            //控制在聊天界面显示指定消息
                            viewMode.sendProductMessage(product);
                        } else if (navigationsMode.getId() == 2) {
                            viewMode.sendTxtMessage(UUID.randomUUID().toString());
                            viewMode.sendTxtMessage("www.baidu.com");
                        }
                    }
                })
                //设置机器人导航按钮
                .setRobotNavigations(true, getRobotNavigations(), new INavigationItemClickCallBack() {
                    @Override
                    public void callBack(Context context, UdeskViewMode viewMode, NavigationMode navigationsMode, String UdeskCurrentFragment) {
                        // Robot navigation acts only while the robot fragment is current; then ID
                        // 1 sends a fixed text and ID 2 shows the createReplyProduct list.
                        if (TextUtils.equals(UdeskCurrentFragment, UdeskConst.CurrentFragment.robot)) {
                            if (navigationsMode.getId() == 1) {
                                viewMode.sendTxtMessage("robot导航");
                            } else if (navigationsMode.getId() == 2) {
                                //显示商品卡片
                                ProductListBean productListBean = createReplyProduct();
                                viewMode.getRobotApiData().onShowProductClick(productListBean);
                            }
                        }
                    }
                })
                //对文本消息中的链接消息处理设置回调
                .setTxtMessageClick(new ITxtMessageWebonCliclk() {
                    @Override
                    public void txtMsgOnclick(String txtMsgeUrl) {
                        // Uses the manager's context field set by init, since this callback is
                        // given no context.
                        ShopHelper.showMessage(context, "对文本消息中的链接消息处理设置回调");
                    }
                })
                //设置用户自开启表单页面和留言页面
                .setFormCallBack(new IUdeskFormCallBack() {
                    @Override
                    public void toLuachForm(Context context) {
                        // Here and in the struct-message callback, the message goes to the context
                        // the SDK passes in, which shadows the field.
                        ShopHelper.showMessage(context, "不用udesk系统提供的留言功能");
                    }
                })
                //设置结构化消息回调
                .setStructMessageCallBack(new IUdeskStructMessageCallBack() {
                    @Override
                    public void structMsgCallBack(Context context, String fName) {
                        ShopHelper.showMessage(context, "结构化消息控件点击事件回调");
                    }
                })

                //设置渠道
                .setChannel("zalvora");

        // Returned unbuilt so a caller can still change settings before build().
        return builder;
    }


}
