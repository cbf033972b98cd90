// Stand-in for the Udesk customer-chat SDK, written from this project's calls. No chat service is
// reachable: no chat screen opens and no message ever arrives.
package cn.udesk.model;

/** A navigation button of the chat screen. */
public class NavigationMode {
    private final int id;

    public NavigationMode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
