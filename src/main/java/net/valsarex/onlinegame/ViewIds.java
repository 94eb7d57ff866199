/*
 * Fixed view ids that the game and service screens and their tests pass to findViewById.
 */
package net.valsarex.onlinegame;

/**
 * View ids, kept as plain int constants. Each value is pinned in res/values/public.xml.
 */
public final class ViewIds {
	public static final int retry_login = 2131165185;
	public static final int svc_main = 2131165188;
	public static final int svc_pin_code = 2131165187;
	public static final int textView1 = 2131165186;
	public static final int web_view = 2131165184;
}
