// Stand-in for the Udesk customer-chat SDK, written from this project's calls. No chat service is
// reachable: no chat screen opens and no message ever arrives.
package cn.udesk.config;

import cn.udesk.callback.IFunctionItemClickCallBack;
import cn.udesk.callback.INavigationItemClickCallBack;
import cn.udesk.callback.ITxtMessageWebonCliclk;
import cn.udesk.callback.IUdeskFormCallBack;
import cn.udesk.callback.IUdeskStructMessageCallBack;
import cn.udesk.model.FunctionMode;
import cn.udesk.model.NavigationMode;
import cn.udesk.model.UdeskCommodityItem;

import java.util.List;
import java.util.Map;

import udesk.core.model.Product;

/**
 * The settings of a chat screen. As no chat screen opens, the builder takes them and keeps none.
 */
public class UdeskConfig {

    public static class Builder {

        public Builder setUdeskTitlebarBgResId(int resId) {
            return this;
        }

        public Builder setUdeskTitlebarMiddleTextResId(int resId) {
            return this;
        }

        public Builder setUdeskTitlebarRightTextResId(int resId) {
            return this;
        }

        public Builder setUdeskIMLeftTextColorResId(int resId) {
            return this;
        }

        public Builder setUdeskIMRightTextColorResId(int resId) {
            return this;
        }

        public Builder setUdeskIMAgentNickNameColorResId(int resId) {
            return this;
        }

        public Builder setUdeskIMCustomerNickNameColorResId(int resId) {
            return this;
        }

        public Builder setUdeskIMTimeTextColorResId(int resId) {
            return this;
        }

        public Builder setUdeskIMTipTextColorResId(int resId) {
            return this;
        }

        public Builder setUdeskbackArrowIconResId(int resId) {
            return this;
        }

        public Builder setUdeskCommityBgResId(int resId) {
            return this;
        }

        public Builder setUdeskCommityTitleColorResId(int resId) {
            return this;
        }

        public Builder setUdeskCommitysubtitleColorResId(int resId) {
            return this;
        }

        public Builder setUdeskCommityLinkColorResId(int resId) {
            return this;
        }

        public Builder setUdeskProductRightBgResId(int resId) {
            return this;
        }

        public Builder setUdeskProductRightNameLinkColorResId(int resId) {
            return this;
        }

        public Builder setUserSDkPush(boolean use) {
            return this;
        }

        public Builder setOnlyUseRobot(boolean use) {
            return this;
        }

        public Builder setUseVoice(boolean use) {
            return this;
        }

        public Builder setUsephoto(boolean use) {
            return this;
        }

        public Builder setUsecamera(boolean use) {
            return this;
        }

        public Builder setUsefile(boolean use) {
            return this;
        }

        public Builder setUseEmotion(boolean use) {
            return this;
        }

        public Builder setUseMore(boolean use) {
            return this;
        }

        public Builder setUseNavigationSurvy(boolean use) {
            return this;
        }

        public Builder setUseSmallVideo(boolean use) {
            return this;
        }

        public Builder setScaleImg(boolean scale) {
            return this;
        }

        public Builder setUserForm(boolean use) {
            return this;
        }

        public Builder isShowCustomerHead(boolean show) {
            return this;
        }

        public Builder setScaleMax(int max) {
            return this;
        }

        public Builder setUdeskQuenuMode(String mode) {
            return this;
        }

        public Builder setOrientation(String orientation) {
            return this;
        }

        public Builder setFirstMessage(String message) {
            return this;
        }

        public Builder setCustomerUrl(String url) {
            return this;
        }

        public Builder setRobot_modelKey(String key) {
            return this;
        }

        public Builder setConcatRobotUrlWithCustomerInfo(String concat) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setDefaultUserInfo(Map<String, String> info) {
            return this;
        }

        public Builder setDefinedUserTextField(Map<String, String> fields) {
            return this;
        }

        public Builder setDefinedUserRoplist(Map<String, String> lists) {
            return this;
        }

        public Builder setGroupId(String groupId, boolean force) {
            return this;
        }

        public Builder setCommodity(UdeskCommodityItem item) {
            return this;
        }

        public Builder setProduct(Product product) {
            return this;
        }

        /**
         * The callbacks passed here and to the setters below are dropped with the rest of the
         * settings. In the Udesk SDK, the built config keeps them for the chat screen to call.
         */
        public Builder setExtreFunctions(List<FunctionMode> functions, IFunctionItemClickCallBack callBack) {
            return this;
        }

        public Builder setNavigations(boolean use, List<NavigationMode> navigations, INavigationItemClickCallBack callBack) {
            return this;
        }

        public Builder setRobotNavigations(boolean use, List<NavigationMode> navigations, INavigationItemClickCallBack callBack) {
            return this;
        }

        public Builder setTxtMessageClick(ITxtMessageWebonCliclk callBack) {
            return this;
        }

        public Builder setFormCallBack(IUdeskFormCallBack callBack) {
            return this;
        }

        public Builder setStructMessageCallBack(IUdeskStructMessageCallBack callBack) {
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig();
        }
    }
}
