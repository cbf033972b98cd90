// Stand-in for the Udesk customer-chat SDK, written from this project's calls. No chat service is
// reachable: no chat screen opens and no message ever arrives.
package cn.udesk;

import android.content.Context;

import cn.udesk.callback.IUdeskNewMessage;
import cn.udesk.config.UdeskConfig;

import java.util.ArrayList;
import java.util.List;

import udesk.core.model.MessageInfo;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }

    /** No message ever arrives, so the listener is never called. */
    public void setNewMessage(IUdeskNewMessage listener) {
    }

    /** Always empty: nothing was received. */
    public List<MessageInfo> getUnReadMessages(Context context, String sdkToken) {
        return new ArrayList<>();
    }

    /** Opens nothing: there is no chat service. */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
    }

    public void disConnectXmpp() {
    }
}
