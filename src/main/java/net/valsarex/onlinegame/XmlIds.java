/*
 * Fixed id of the preference XML that BasePreferenceActivity loads.
 */
package net.valsarex.onlinegame;

/**
 * Ids of res/xml files, kept as plain int constants. Each value is pinned in res/values/public.xml.
 */
public final class XmlIds {
	public static final int preferences = 2130968576;
}
