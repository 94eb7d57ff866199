/*
 * Maps string resource names to the integer ids that Android's getString and setTitle take, so
 * classes in other packages can look text up by constant name. GlobalApplication reads
 * adjust_token, InstallReceiver reads appbrain_channel, and PreferencesML reads default_locale and
 * preferences; each passes the id to a Context or Activity method that returns the string stored
 * under it. The class holds only constants, with no state or logic.
 */
package net.valsarex.onlinegamewithbilling;

/**
 * Every field is a public static final int initialised with a literal, so it is a compile-time
 * constant that javac copies into each class using it; a changed value here takes effect in a
 * caller only once that caller is recompiled too.
 */
public final class StringResources {
	/**
	 * GlobalApplication.onCreate looks this id up twice: once for the Adjust token, and once to
	 * compare the text with "1" when choosing between the sandbox and production environments. If
	 * the string is empty, or the lookup throws, isAdjustAllowed returns false and Adjust is not
	 * started.
	 */
	public static final int adjust_token = 2131099859;
	public static final int alarm_messages = 2131099816;
	public static final int all_urls_allowed = 2131099728;
	public static final int app_name = 2131099735;
	/**
	 * InstallReceiver resolves this with getString(id, "216"), so the string is used as a format
	 * pattern with one argument. The result replaces the referrer's campaign as the channel
	 * whenever utm_campaign or utm_source contains "appbrain".
	 */
	public static final int appbrain_channel = 2131099721;
	public static final int auth_client_needs_enabling_title = 2131099649;
	public static final int auth_client_needs_installation_title = 2131099650;
	public static final int auth_client_needs_update_title = 2131099651;
	public static final int auth_client_play_services_err_notification_msg = 2131099652;
	public static final int auth_client_requested_by_msg = 2131099653;
	/**
	 * Fields are sorted by name, not by value, so the ids jump around; for example
	 * auth_client_using_bad_version_title (2131099648) comes after auth_client_requested_by_msg
	 * (2131099653) even though its id is lower.
	 */
	public static final int auth_client_using_bad_version_title = 2131099648;
	public static final int author_name = 2131099685;
	public static final int browser_wait_page = 2131099819;
	public static final int btn_cancel = 2131099740;
	public static final int btn_cancel_operation = 2131099743;
	public static final int btn_close = 2131099739;
	public static final int btn_exit = 2131099738;
	/**
	 * btn_exit1, btn_exit2 and btn_exit3 are separate ids (2131099756, 2131099757, 2131099758),
	 * each resolving to its own string; a number in a name implies nothing about the others.
	 */
	public static final int btn_exit1 = 2131099756;
	public static final int btn_exit2 = 2131099757;
	public static final int btn_exit3 = 2131099758;
	public static final int btn_ok = 2131099741;
	public static final int btn_retry = 2131099742;
	public static final int button_about_back = 2131099807;
	public static final int button_about_back_short = 2131099808;
	public static final int button_about_exit = 2131099809;
	public static final int channel_id = 2131099681;
	public static final int check_user_menu = 2131099717;
	public static final int common_google_play_services_enable_button = 2131099665;
	public static final int common_google_play_services_enable_text = 2131099664;
	public static final int common_google_play_services_enable_title = 2131099663;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131099658;
	public static final int common_google_play_services_install_button = 2131099662;
	public static final int common_google_play_services_install_text_phone = 2131099660;
	public static final int common_google_play_services_install_text_tablet = 2131099661;
	public static final int common_google_play_services_install_title = 2131099659;
	public static final int common_google_play_services_invalid_account_text = 2131099671;
	public static final int common_google_play_services_invalid_account_title = 2131099670;
	public static final int common_google_play_services_needs_enabling_title = 2131099657;
	public static final int common_google_play_services_network_error_text = 2131099669;
	public static final int common_google_play_services_network_error_title = 2131099668;
	public static final int common_google_play_services_notification_needs_installation_title = 2131099655;
	public static final int common_google_play_services_notification_needs_update_title = 2131099656;
	public static final int common_google_play_services_notification_ticker = 2131099654;
	public static final int common_google_play_services_unknown_issue = 2131099672;
	public static final int common_google_play_services_unsupported_date_text = 2131099675;
	public static final int common_google_play_services_unsupported_text = 2131099674;
	public static final int common_google_play_services_unsupported_title = 2131099673;
	public static final int common_google_play_services_update_button = 2131099676;
	public static final int common_google_play_services_update_text = 2131099667;
	public static final int common_google_play_services_update_title = 2131099666;
	public static final int common_signin_button_text = 2131099677;
	public static final int common_signin_button_text_long = 2131099678;
	public static final int cookie_login = 2131099714;
	public static final int cookie_session = 2131099713;
	public static final int cookie_session_template = 2131099709;
	public static final int cookie_uid = 2131099715;
	public static final int default_about_url = 2131099686;
	/**
	 * PreferencesML uses this text as a language code whenever the stored "lang" preference is
	 * empty. getString throws Resources.NotFoundException for an id with no string, and that
	 * lookup in PreferencesML is not inside its try block.
	 */
	public static final int default_locale = 2131099860;
	public static final int default_notification_channel_id = 2131099820;
	public static final int default_referrer_extra = 2131099682;
	public static final int default_referrer_url = 2131099683;
	public static final int developer_name = 2131099684;
	public static final int dialog_connection_message = 2131099751;
	public static final int dialog_connection_title = 2131099750;
	public static final int dialog_error = 2131099744;
	public static final int dialog_error_network = 2131099745;
	public static final int dialog_error_title = 2131099753;
	public static final int dialog_exit = 2131099746;
	public static final int dialog_exit_message = 2131099755;
	public static final int dialog_exit_title = 2131099754;
	public static final int dialog_lang_offer_version_message = 2131099815;
	public static final int dialog_lang_offer_version_title = 2131099814;
	public static final int dialog_lang_versions_title = 2131099813;
	public static final int dialog_loading = 2131099747;
	public static final int dialog_not_consumed_purchase_message = 2131099847;
	public static final int dialog_not_consumed_purchase_title = 2131099846;
	public static final int dialog_preparing_message = 2131099752;
	public static final int dialog_rate_message = 2131099749;
	public static final int dialog_rate_title = 2131099748;
	public static final int dialog_support_message = 2131099853;
	public static final int dialog_support_prompt = 2131099854;
	public static final int dialog_support_title = 2131099852;
	public static final int disable_font_pref = 2131099710;
	public static final int disable_lang_versions_pref = 2131099712;
	public static final int disable_old_jsinterface = 2131099730;
	public static final int disable_sounds_pref = 2131099711;
	public static final int error_connection = 2131099759;
	public static final int exchange_url1 = 2131099694;
	public static final int exchange_url2 = 2131099695;
	public static final int exit_dialog_inverse_background = 2131099716;
	public static final int exit_url = 2131099693;
	public static final int external_sites = 2131099720;
	public static final int external_url_content = 2131099719;
	public static final int hide_menu_buttons_on_start = 2131099731;
	public static final int ignore_more_games_redirect = 2131099718;
	public static final int internal_domain = 2131099725;
	public static final int internal_url = 2131099689;
	public static final int logout_confirm = 2131099737;
	public static final int logout_url = 2131099692;
	public static final int main_menu_about = 2131099777;
	public static final int main_menu_more = 2131099774;
	public static final int main_menu_play = 2131099773;
	public static final int main_menu_prefs = 2131099776;
	public static final int main_menu_share = 2131099775;
	public static final int main_url = 2131099687;
	public static final int menu_about = 2131099770;
	public static final int menu_exit = 2131099767;
	public static final int menu_games = 2131099766;
	public static final int menu_home = 2131099771;
	public static final int menu_prefs = 2131099768;
	public static final int menu_purchase = 2131099772;
	public static final int menu_share = 2131099769;
	public static final int more_games_base = 2131099697;
	public static final int more_games_external = 2131099698;
	public static final int more_games_url = 2131099696;
	public static final int pa_action_text_action = 2131099841;
	public static final int pa_action_text_last_day = 2131099842;
	public static final int pa_billing_busy = 2131099823;
	public static final int pa_button_other_methods = 2131099834;
	public static final int pa_button_other_methods_disabled = 2131099835;
	public static final int pa_button_support = 2131099843;
	public static final int pa_color_action1 = 2131099839;
	public static final int pa_color_action2 = 2131099840;
	public static final int pa_color_item_subtitle = 2131099838;
	public static final int pa_common_purchase_error = 2131099827;
	public static final int pa_empty_items_list = 2131099826;
	public static final int pa_enable_support_button = 2131099821;
	public static final int pa_notify_dialog_title = 2131099831;
	public static final int pa_notify_error = 2131099832;
	public static final int pa_progress_wait = 2131099836;
	public static final int pa_purchase_cancelled_error = 2131099828;
	public static final int pa_purchase_owned_error = 2131099829;
	public static final int pa_purchase_success = 2131099833;
	public static final int pa_purchase_unavailable_error = 2131099830;
	public static final int pa_query_inventory_error = 2131099825;
	public static final int pa_setup_error = 2131099824;
	public static final int pa_text_safe_purchases = 2131099837;
	public static final int pa_toast_nonetwork = 2131099822;
	public static final int payment_url = 2131099691;
	public static final int play_game_on_start = 2131099732;
	public static final int play_using_social = 2131099818;
	public static final int pm_endpoint = 2131099723;
	public static final int pm_hub = 2131099724;
	public static final int pm_sender_id = 2131099722;
	/**
	 * PreferencesML passes this id to setTitle before calling the parent onCreate, so the title is
	 * resolved after the locale has been switched.
	 */
	public static final int preferences = 2131099778;
	public static final int prefs_about_on_exit_summary = 2131099794;
	public static final int prefs_about_on_exit_title = 2131099793;
	public static final int prefs_browser_menu_summary = 2131099784;
	public static final int prefs_browser_menu_title = 2131099783;
	public static final int prefs_cache_clean_now_summary = 2131099792;
	public static final int prefs_cache_clean_now_title = 2131099791;
	public static final int prefs_cache_clean_summary = 2131099790;
	public static final int prefs_cache_clean_title = 2131099789;
	public static final int prefs_cache_enabled_summary = 2131099788;
	public static final int prefs_cache_enabled_title = 2131099787;
	public static final int prefs_category_data = 2131099780;
	public static final int prefs_category_interface = 2131099779;
	public static final int prefs_font_size_dialog_tittle = 2131099782;
	public static final int prefs_font_size_title = 2131099781;
	public static final int prefs_lang_versions_summary = 2131099798;
	public static final int prefs_lang_versions_title = 2131099797;
	public static final int prefs_notify_summary = 2131099786;
	public static final int prefs_notify_title = 2131099785;
	public static final int prefs_sounds_summary = 2131099796;
	public static final int prefs_sounds_title = 2131099795;
	public static final int purchase_items = 2131099703;
	public static final int purchase_other_payments_disabled = 2131099705;
	public static final int purchase_other_payments_url = 2131099704;
	public static final int purchase_select_dialog = 2131099844;
	public static final int purchase_select_dialog_buy_item = 2131099849;
	public static final int purchase_select_dialog_exchange2_item = 2131099851;
	public static final int purchase_select_dialog_exchange_item = 2131099850;
	public static final int purchase_select_dialog_title = 2131099848;
	public static final int purchase_title = 2131099799;
	public static final int purchase_using_game_uid = 2131099845;
	public static final int review_disabled = 2131099729;
	public static final int server_apk = 2131099680;
	public static final int service_activity = 2131099817;
	public static final int session_url = 2131099688;
	public static final int share_prompt = 2131099736;
	public static final int share_text = 2131099702;
	public static final int share_url = 2131099699;
	public static final int share_url_params = 2131099700;
	public static final int share_url_params_overmobile = 2131099701;
	public static final int start_page_by_jsinterface = 2131099727;
	public static final int start_url = 2131099726;
	public static final int support_email = 2131099855;
	public static final int support_https_url = 2131099733;
	public static final int support_message_notice = 2131099858;
	public static final int support_message_subject = 2131099856;
	public static final int support_message_text = 2131099857;
	public static final int text_about_author = 2131099802;
	public static final int text_about_back = 2131099806;
	public static final int text_about_developer = 2131099801;
	public static final int text_about_opinion = 2131099804;
	public static final int text_about_rate_accepted = 2131099805;
	public static final int text_about_rate_prompt = 2131099803;
	public static final int text_about_version = 2131099800;
	public static final int text_browser_error = 2131099810;
	public static final int text_browser_internal_error = 2131099811;
	public static final int text_browser_loading = 2131099812;
	public static final int toast_cache_clean = 2131099765;
	public static final int toast_connection_required = 2131099762;
	public static final int toast_exit = 2131099764;
	public static final int toast_purchase_delayed = 2131099763;
	public static final int toast_purchase_no_session = 2131099761;
	public static final int toast_start_required = 2131099760;
	public static final int use_https_url = 2131099734;
	public static final int user_url = 2131099690;
	public static final int wallet_buy_button_place_holder = 2131099679;

	/**
	 * The valsarex_ ids sit outside the alphabetical run above; their position has no effect,
	 * because each field is referenced by name at compile time.
	 */
	public static final int valsarex_project_id = 2131099707;
	public static final int valsarex_regapp_project_id = 2131099708;
	public static final int valsarex_url = 2131099706;
	/**
	 * No field belongs to an instance, so callers read the constants through the class, and this
	 * constructor sets nothing.
	 */
	public StringResources() {
	}
}
