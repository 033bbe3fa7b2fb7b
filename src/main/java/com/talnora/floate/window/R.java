package com.talnora.floate.window;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
    }

    public static final class drawable {
        public static final int efun_fun_floating_customer_btn = 2130837573;
        public static final int efun_fun_floating_hide_btn = 2130837574;
        public static final int efun_fun_floating_info_btn = 2130837575;
        public static final int efun_fun_floating_stored_btn = 2130837576;
        public static final int efun_fun_floating_voice_btn = 2130837577;
        public static final int efun_function_left_bg = 2130837578;
        public static final int efun_function_logo = 2130837579;
        public static final int efun_function_logo_icon_click = 2130837580;
        public static final int efun_function_logo_selecter = 2130837581;
        public static final int efun_function_right_bg = 2130837582;
        public static final int ic_launcher = 2130837588;
    }

    public static final class id {
        public static final int efun_floating_scrollview = 2131230768;
        public static final int efun_platform_body_layout = 2131230769;
        public static final int function_view = 2131230772;
        public static final int item1 = 2131230770;
        public static final int iv_line_after = 2131230773;
        public static final int iv_line_before = 2131230771;
    }

    public static final class layout {
        public static final int efun_platform_floating_popdialog = 2130903057;
        public static final int efun_platform_floating_popdialog_item = 2130903058;
    }

    public static final class string {
        public static final int float_window_item_1001;
        public static final int float_window_item_1002;
        public static final int float_window_item_1003;
        public static final int float_window_item_1004;
        public static final int float_window_item_1005;

        static {
            float_window_item_1001 = 2131099714;
            float_window_item_1002 = 2131099715;
            float_window_item_1003 = 2131099716;
            float_window_item_1004 = 2131099717;
            float_window_item_1005 = 2131099718;
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
