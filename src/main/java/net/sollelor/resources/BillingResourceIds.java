/*
 * Holds a fixed set of int constants and nothing else, and the final class has no methods. Its 23
 * values run without a gap or repeat from 2131099821 to 2131099843. Some are set on their
 * declarations and the rest in the static block.
 */
package net.sollelor.resources;

public final class BillingResourceIds {
    public static final int pa_billing_busy;
    public static final int pa_button_other_methods;	
    public static final int pa_button_other_methods_disabled;
    /**
     * Fields given a value on their own line are compile-time constants, so code that reads them
     * gets the number copied in when that code is compiled.
     */
    public static final int pa_button_support = 2131099843;
    public static final int pa_common_purchase_error;
    public static final int pa_enable_support_button;
    public static final int pa_empty_items_list;
    public static final int pa_notify_dialog_title;
    public static final int pa_notify_error;
    public static final int pa_purchase_owned_error;
    public static final int pa_purchase_success = 2131099833;
    public static final int pa_progress_wait = 2131099836;
    public static final int pa_purchase_cancelled_error;
    public static final int pa_purchase_unavailable_error;
    public static final int pa_query_inventory_error;
    public static final int pa_setup_error;
    public static final int pa_text_safe_purchases = 2131099837;
    public static final int pa_toast_nonetwork;
    public static final int pa_color_item_subtitle;
    public static final int pa_action_text_action;
    public static final int pa_action_text_last_day;
    public static final int pa_color_action1;
    public static final int pa_color_action2;
    
    static {
    	// Values set here are not constant expressions, so readers load them when the class
    	// initializes. Each blank final field must be assigned here exactly once, or the class
    	// will not compile.
    	pa_enable_support_button = 2131099821;
    	pa_toast_nonetwork = 2131099822;
    	pa_billing_busy = 2131099823;
    	pa_setup_error = 2131099824;
    	pa_query_inventory_error = 2131099825;
    	pa_empty_items_list = 2131099826;
    	pa_common_purchase_error = 2131099827;
    	pa_purchase_cancelled_error = 2131099828;
    	pa_purchase_owned_error = 2131099829;
    	pa_purchase_unavailable_error = 2131099830;
    	pa_notify_dialog_title = 2131099831;
    	pa_notify_error = 2131099832;
    	pa_button_other_methods = 2131099834;
    	pa_button_other_methods_disabled = 2131099835;
    	pa_color_item_subtitle = 2131099838;
    	pa_action_text_action = 2131099841;
    	pa_action_text_last_day = 2131099842;
    	pa_color_action1 = 2131099839;
    	pa_color_action2 = 2131099840;
    }
}
