package de.obvitix.mobile.base.android;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int background2 = 2131099677;
        public static final int background3 = 2131099678;
        public static final int color_sp_blue = 2131099700;
        public static final int color_sp_lightorange = 2131099701;
        public static final int color_sp_lightorange2 = 2131099702;
        public static final int foreground1 = 2131099767;
        public static final int foreground2 = 2131099768;
        public static final int header_background = 2131099771;
        public static final int pinned_header_background = 2131100432;
        public static final int session_foreground_past = 2131100450;
        public static final int obvitix_background = 2131100451;
        public static final int obvitix_black = 2131100452;
        public static final int obvitix_blue_dark = 2131100453;
        public static final int obvitix_blue_light = 2131100454;
        public static final int obvitix_blue_very_dark = 2131100455;
        public static final int obvitix_green_dark = 2131100456;
        public static final int obvitix_green_light = 2131100457;
        public static final int obvitix_grey_dark = 2131100459;
        public static final int obvitix_grey_light = 2131100460;
        public static final int obvitix_grey_light_end = 2131100461;
        public static final int obvitix_grey_med = 2131100462;
        public static final int obvitix_grey_very_dark = 2131100463;
        public static final int obvitix_orange = 2131100464;
        public static final int obvitix_orange_dark = 2131100465;
        public static final int obvitix_orange_dark_transparent = 2131100466;
        public static final int obvitix_red = 2131100468;
        public static final int obvitix_red_dark = 2131100469;
        public static final int obvitix_text_grey_dark = 2131100471;
        public static final int obvitix_text_grey_light = 2131100472;
        public static final int obvitix_white = 2131100483;
        public static final int textcolor_custom_toggle = 2131100490;
        public static final int title_separator = 2131100491;
        public static final int title_text = 2131100492;
        public static final int title_text_alt = 2131100493;

        private color() {
        }
    }

    public static final class dimen {
        public static final int colorstrip_height = 2131165273;
        public static final int number_picker_hight = 2131166005;
        public static final int number_picker_width = 2131166006;
        public static final int text_size_extra_large = 2131166020;
        public static final int text_size_large = 2131166021;
        public static final int text_size_medium = 2131166022;
        public static final int text_size_number_picker = 2131166023;
        public static final int text_size_small = 2131166027;
        public static final int text_size_very_small = 2131166028;
        public static final int title_height = 2131166029;
        public static final int title_width = 2131166030;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int custom_toggle_button = 2131230886;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_lastweek = 2131296433;
        public static final int btn_today = 2131296435;
        public static final int btn_week = 2131296436;
        public static final int btn_yesterday = 2131296437;
        public static final int datePickerEnd = 2131296506;
        public static final int datePickerStart = 2131296507;
        public static final int editEndDate = 2131296569;
        public static final int editEndTime = 2131296570;
        public static final int editStartDate = 2131296572;
        public static final int editStartTime = 2131296573;
        public static final int textView1 = 2131297211;
        public static final int textView2 = 2131297212;
        public static final int timePickerEnd = 2131297261;
        public static final int timePickerStart = 2131297262;

        private id() {
        }
    }

    public static final class layout {
        public static final int main = 2131493041;
        public static final int timeperiod_dialog = 2131493151;

        private layout() {
        }
    }

    public static final class string {
        public static final int input_to_short_text = 2131886410;
        public static final int lbl_14days = 2131886445;
        public static final int lbl_container_error_default = 2131886446;
        public static final int lbl_end = 2131886447;
        public static final int lbl_invalid_input_title = 2131886448;
        public static final int lbl_last_week = 2131886450;
        public static final int lbl_not_empty_error_default = 2131886451;
        public static final int lbl_number_range_error_default = 2131886452;
        public static final int lbl_regex_error_default = 2131886453;
        public static final int lbl_start = 2131886455;
        public static final int lbl_this_week = 2131886456;
        public static final int lbl_today = 2131886458;
        public static final int lbl_yesterday = 2131886473;
        public static final int timespan_too_long_text = 2131886890;
        public static final int timespan_too_long_title = 2131886891;
        public static final int timespan_too_short_text = 2131886892;
        public static final int timespan_too_short_title = 2131886893;

        private string() {
        }
    }
}
