// Stand-in for the Udesk customer-chat SDK, written from this project's calls. No chat service is
// reachable: no chat screen opens and no message ever arrives.
package udesk.core.model;

/** A product list shown by the robot. */
public class ProductListBean {
}
