// Stand-in for the Udesk customer-chat SDK, written from this project's calls. No chat service is
// reachable: no chat screen opens and no message ever arrives.
package udesk.core;

public class UdeskConst {

    /** Which part of the chat screen is showing. */
    public static class CurrentFragment {
        public static final String robot = "robot";
    }
}
