package com.zalvora.easybeauty;

import shopserver.ShopServer;

/** Starts the shop server's stand-in once on a free loopback port and points the app at it (shop.server). */
public final class TestServer {
    private static ShopServer server;

    private TestServer() {
    }

    public static synchronized ShopServer get() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("shop.server", server.url());
        return server;
    }
}
