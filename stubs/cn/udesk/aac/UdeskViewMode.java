// Stand-in for the Udesk customer-chat SDK, written from this project's calls. No chat service is
// reachable: no chat screen opens and no message ever arrives.
package cn.udesk.aac;

import cn.udesk.model.UdeskCommodityItem;
import udesk.core.model.Product;
import udesk.core.model.ProductListBean;

/** The open chat, as handed to the chat screen's callbacks (which never run here). */
public abstract class UdeskViewMode {

    public abstract void sendCommodityMessage(UdeskCommodityItem item);

    public abstract void sendProductMessage(Product product);

    public abstract void sendTxtMessage(String text);

    public abstract RobotApiData getRobotApiData();

    /** The robot conversation. */
    public abstract static class RobotApiData {
        public abstract void onShowProductClick(ProductListBean products);
    }
}
