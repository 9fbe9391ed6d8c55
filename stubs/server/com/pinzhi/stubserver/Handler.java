// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver;

/**
 * Answers one operation code: server.on("133", (req, store) -> Reply.ok().put(...)).
 * Runs while the store is locked; an exception becomes {"ret":1001} and is logged.
 */
public interface Handler {
	Reply handle(Req req, Store store) throws Exception;
}
