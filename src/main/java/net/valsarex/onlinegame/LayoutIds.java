/*
 * Fixed layout resource ids; the game screen passes game_activity to setContentView.
 */
package net.valsarex.onlinegame;

/**
 * Layout ids, kept as plain int constants. Each value is pinned in res/values/public.xml.
 */
public final class LayoutIds {
	public static final int game_activity = 2130903040;
	public static final int service_activity = 2130903041;
}
