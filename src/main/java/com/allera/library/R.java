package com.allera.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ci_border_selected_color = 2130903309;
        public static final int ci_border_unselected_color = 2130903310;
        public static final int ci_border_width = 2130903311;
        public static final int ci_gap = 2130903312;
        public static final int ci_indent_end = 2130903313;
        public static final int ci_indent_start = 2130903314;
        public static final int ci_length = 2130903315;
        public static final int ci_radius = 2130903316;
        public static final int ci_selected_color = 2130903317;
        public static final int ci_unselected_color = 2130903318;
        public static final int data_err_drawable = 2130903424;
        public static final int drawable_left_height = 2130903458;
        public static final int drawable_left_size = 2130903459;
        public static final int drawable_left_width = 2130903460;
        public static final int drawable_right_height = 2130903461;
        public static final int drawable_right_size = 2130903462;
        public static final int drawable_right_width = 2130903463;
        public static final int drawable_top_height = 2130903464;
        public static final int drawable_top_size = 2130903465;
        public static final int drawable_top_width = 2130903466;
        public static final int empty_drawable = 2130903478;
        public static final int empty_txt = 2130903479;
        public static final int err_drawable = 2130903490;
        public static final int err_txt = 2130903491;
        public static final int show_bottom_remind = 2130904125;
        public static final int show_code_login = 2130904126;
        public static final int show_pwd_login = 2130904127;
        public static final int show_quick_login = 2130904128;
        public static final int show_wx_login = 2130904129;
        public static final int status_init = 2130904221;
        public static final int status_margin_bottom = 2130904222;
        public static final int txt_drawable_padding = 2130904361;

        private attr() {
        }
    }

    public static final class color {
        public static final int background = 2131034141;
        public static final int colorDivider = 2131034161;
        public static final int color_39a030 = 2131034164;
        public static final int color_63c = 2131034165;
        public static final int color_68CB75 = 2131034166;
        public static final int color_7F65F3 = 2131034167;
        public static final int color_7f = 2131034168;
        public static final int color_DEE4FF = 2131034169;
        public static final int color_EA4339 = 2131034170;
        public static final int color_EFF9F1 = 2131034171;
        public static final int color_cc = 2131034172;
        public static final int color_tab = 2131034173;
        public static final int textColor = 2131034380;
        public static final int textPriceColor = 2131034381;
        public static final int textRemindColor = 2131034382;
        public static final int textSubColor = 2131034383;
        public static final int transparent = 2131034386;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp1 = 2131099796;
        public static final int dp10 = 2131099797;
        public static final int dp100 = 2131099798;
        public static final int dp110 = 2131099799;
        public static final int dp12 = 2131099800;
        public static final int dp130 = 2131099801;
        public static final int dp15 = 2131099802;
        public static final int dp150 = 2131099803;
        public static final int dp16 = 2131099804;
        public static final int dp19 = 2131099805;
        public static final int dp2 = 2131099806;
        public static final int dp20 = 2131099807;
        public static final int dp24 = 2131099808;
        public static final int dp25 = 2131099809;
        public static final int dp26 = 2131099810;
        public static final int dp28 = 2131099811;
        public static final int dp3 = 2131099812;
        public static final int dp30 = 2131099813;
        public static final int dp32 = 2131099814;
        public static final int dp33 = 2131099815;
        public static final int dp35 = 2131099816;
        public static final int dp37 = 2131099817;
        public static final int dp4 = 2131099818;
        public static final int dp40 = 2131099819;
        public static final int dp5 = 2131099820;
        public static final int dp50 = 2131099821;
        public static final int dp55 = 2131099822;
        public static final int dp6 = 2131099823;
        public static final int dp60 = 2131099824;
        public static final int dp66 = 2131099825;
        public static final int dp8 = 2131099826;
        public static final int dp80 = 2131099827;
        public static final int sp10 = 2131100071;
        public static final int sp12 = 2131100072;
        public static final int sp13 = 2131100073;
        public static final int sp14 = 2131100074;
        public static final int sp15 = 2131100075;
        public static final int sp16 = 2131100076;
        public static final int sp20 = 2131100077;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_back_arrow_black = 2131165295;
        public static final int ic_checkbox_checked = 2131165296;
        public static final int ic_checkbox_unchecked = 2131165297;
        public static final int ic_clear_input = 2131165298;
        public static final int ic_close = 2131165300;
        public static final int ic_login_type_code = 2131165309;
        public static final int ic_login_type_phone = 2131165310;
        public static final int ic_login_type_pwd = 2131165311;
        public static final int ic_login_type_wx = 2131165312;
        public static final int ic_logo_round = 2131165313;
        public static final int ic_pwd_hide = 2131165319;
        public static final int ic_pwd_show = 2131165320;
        public static final int ic_radio_checked = 2131165321;
        public static final int ic_radio_unchecked = 2131165322;
        public static final int ic_red_dot = 2131165323;
        public static final int ic_status_error = 2131165326;
        public static final int ll_pwd_visible_toggle = 2131165337;
        public static final int selector_cb = 2131165458;
        public static final int selector_check_box = 2131165459;
        public static final int selector_radio = 2131165462;
        public static final int sp_edit_text_bg = 2131165471;
        public static final int sp_login_bg = 2131165473;
        public static final int sp_normal_btn_bg = 2131165474;
        public static final int sp_refresh = 2131165475;

        private drawable() {
        }
    }

    public static final class id {
        public static final int barrier_login_type = 2131230827;
        public static final int c_tv_login_code = 2131230859;
        public static final int c_tv_login_pwd = 2131230860;
        public static final int c_tv_login_quick = 2131230861;
        public static final int c_tv_login_wx = 2131230862;
        public static final int c_tv_title = 2131230863;
        public static final int content = 2131230896;
        public static final int loading = 2131231067;
        public static final int tv_bottom_remind = 2131231399;

        private id() {
        }
    }

    public static final class layout {
        public static final int widget_login_types = 2131427508;

        private layout() {
        }
    }

    public static final class style {
        public static final int CustomCheckBox = 2131886317;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CodeInputEditTextView_ci_border_selected_color = 0;
        public static final int CodeInputEditTextView_ci_border_unselected_color = 1;
        public static final int CodeInputEditTextView_ci_border_width = 2;
        public static final int CodeInputEditTextView_ci_gap = 3;
        public static final int CodeInputEditTextView_ci_indent_end = 4;
        public static final int CodeInputEditTextView_ci_indent_start = 5;
        public static final int CodeInputEditTextView_ci_length = 6;
        public static final int CodeInputEditTextView_ci_radius = 7;
        public static final int CodeInputEditTextView_ci_selected_color = 8;
        public static final int CodeInputEditTextView_ci_unselected_color = 9;
        public static final int DrawableTextView_drawable_left_height = 0;
        public static final int DrawableTextView_drawable_left_size = 1;
        public static final int DrawableTextView_drawable_left_width = 2;
        public static final int DrawableTextView_drawable_right_height = 3;
        public static final int DrawableTextView_drawable_right_size = 4;
        public static final int DrawableTextView_drawable_right_width = 5;
        public static final int DrawableTextView_drawable_top_height = 6;
        public static final int DrawableTextView_drawable_top_size = 7;
        public static final int DrawableTextView_drawable_top_width = 8;
        public static final int LoginTypeLayout_show_bottom_remind = 0;
        public static final int LoginTypeLayout_show_code_login = 1;
        public static final int LoginTypeLayout_show_pwd_login = 2;
        public static final int LoginTypeLayout_show_quick_login = 3;
        public static final int LoginTypeLayout_show_wx_login = 4;
        public static final int[] CodeInputEditTextView = new int[]{2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903317, 2130903318};
        public static final int[] DrawableTextView = new int[]{2130903458, 2130903459, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466};
        public static final int[] LoginTypeLayout = new int[]{2130904125, 2130904126, 2130904127, 2130904128, 2130904129};
        public static final int StatusLayout_data_err_drawable = 0;
        public static final int StatusLayout_empty_drawable = 1;
        public static final int StatusLayout_empty_txt = 2;
        public static final int StatusLayout_err_drawable = 3;
        public static final int StatusLayout_err_txt = 4;
        public static final int StatusLayout_status_init = 5;
        public static final int StatusLayout_status_margin_bottom = 6;
        public static final int StatusLayout_txt_drawable_padding = 7;
        public static final int[] StatusLayout = new int[]{2130903424, 2130903478, 2130903479, 2130903490, 2130903491, 2130904221, 2130904222, 2130904361};

        private styleable() {
        }
    }
}
