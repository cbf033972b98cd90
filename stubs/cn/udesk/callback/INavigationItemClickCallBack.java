// Stand-in for the Udesk customer-chat SDK, written from this project's calls. No chat service is
// reachable: no chat screen opens and no message ever arrives.
package cn.udesk.callback;

import android.content.Context;

import cn.udesk.aac.UdeskViewMode;
import cn.udesk.model.NavigationMode;

public interface INavigationItemClickCallBack {
    void callBack(Context context, UdeskViewMode viewMode, NavigationMode navigationMode, String currentFragment);
}
