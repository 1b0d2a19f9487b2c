package br.com.obtevia.app;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0b001d;
        public static int activity_downloads_list = 0x7f0b001c;
        public static int activity_pdf_viewer = 0x7f0b001e;
        public static int item_downloads_pdf = 0x7f0b0028;
        public static int dialog_downloads_rename = 0x7f0b0021;
        public static int kiosk_floating_menu_btn = 0x7f0b002a;
        public static int lock_overlay = 0x7f0b002b;
        public static int dialog_kiosk_pin = 0x7f0b0023;
        public static int dialog_kiosk_system_menu = 0x7f0b0024;
        public static int dialog_kiosk_info = 0x7f0b0022;
        public static int dialog_kiosk_wifi_list = 0x7f0b0025;
        public static int item_wifi_network = 0x7f0b0029;
    }

    public static final class menu {
        private menu() {}

        public static int menu_downloads_pdf_item = 0x7f0c0000;
    }

    public static final class id {
        private id() {}

        public static int kiosk_menu_clock = 0x7f08007a;
        public static int kiosk_menu_battery = 0x7f080079;
        public static int kiosk_menu_date = 0x7f08007c;
        public static int kiosk_menu_network = 0x7f08007e;
        public static int kiosk_menu_networks_btn = 0x7f08007f;
        public static int kiosk_menu_pdfs_btn = 0x7f080080;
        public static int kiosk_menu_close_btn = 0x7f08007b;
        public static int kiosk_menu_exit_btn = 0x7f08007d;
        public static int kiosk_info_ok = 0x7f080078;
        public static int downloads_toolbar = 0x7f080060;
        public static int downloads_recycler = 0x7f08005e;
        public static int downloads_empty = 0x7f080058;
        public static int downloads_item_title = 0x7f08005b;
        public static int downloads_item_meta = 0x7f080059;
        public static int downloads_item_more = 0x7f08005a;
        public static int downloads_rename_input = 0x7f08005f;
        public static int wifi_rescan_btn = 0x7f0800ea;
        public static int wifi_system_panel_btn = 0x7f0800ec;
        public static int wifi_back_menu_btn = 0x7f0800e6;
        public static int wifi_scan_progress = 0x7f0800eb;
        public static int wifi_list = 0x7f0800e9;
        public static int wifi_item_ssid = 0x7f0800e8;
        public static int wifi_item_meta = 0x7f0800e7;
        public static int pdf_toolbar = 0x7f080097;
        public static int pdf_view = 0x7f080098;
        public static int kiosk_pin_input = 0x7f080083;
        public static int kiosk_pin_cancel = 0x7f080081;
        public static int kiosk_pin_confirm = 0x7f080082;
        public static int lock_overlay_root = 0x7f08008a;
        public static int downloads_menu_rename = 0x7f08005d;
        public static int downloads_menu_delete = 0x7f08005c;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0f001c;
        public static int custom_url_scheme = 0x7f0f0036;
        public static int package_name = 0x7f0f007a;
        public static int title_activity_main = 0x7f0f0081;
        public static int kiosk_exit_title = 0x7f0f004f;
        public static int kiosk_exit_cancel = 0x7f0f004a;
        public static int kiosk_exit_hint = 0x7f0f004c;

        public static int downloads_list_title = 0x7f0f003e;
        public static int downloads_list_subtitle = 0x7f0f003d;
        public static int downloads_list_empty = 0x7f0f003c;
        public static int downloads_meta_fmt = 0x7f0f0041;
        public static int downloads_item_more_desc = 0x7f0f003b;
        public static int downloads_menu_rename = 0x7f0f0040;
        public static int downloads_menu_delete = 0x7f0f003f;
        public static int downloads_rename_title = 0x7f0f0046;
        public static int downloads_rename_hint = 0x7f0f0044;
        public static int downloads_rename_invalid = 0x7f0f0045;
        public static int downloads_rename_exists = 0x7f0f0042;
        public static int downloads_rename_failed = 0x7f0f0043;
        public static int downloads_delete_title = 0x7f0f003a;
        public static int downloads_delete_message = 0x7f0f0039;
        public static int downloads_delete_confirm = 0x7f0f0037;
        public static int downloads_delete_failed = 0x7f0f0038;
        public static int pdf_viewer_title = 0x7f0f007e;
        public static int pdf_open_error = 0x7f0f007d;
        public static int pdf_download_saved = 0x7f0f007c;
        public static int pdf_download_failed = 0x7f0f007b;
        public static int lock_title = 0x7f0f0078;
        public static int lock_hint = 0x7f0f0076;
        public static int lock_swipe_icon_desc = 0x7f0f0077;
        public static int kiosk_fab_menu_desc = 0x7f0f0051;
        public static int kiosk_menu_label_network = 0x7f0f0055;
        public static int kiosk_menu_label_battery = 0x7f0f0054;
        public static int kiosk_net_wifi = 0x7f0f005c;
        public static int kiosk_net_mobile = 0x7f0f0059;
        public static int kiosk_net_wifi_generic = 0x7f0f005d;
        public static int kiosk_net_other = 0x7f0f005b;
        public static int kiosk_net_none = 0x7f0f005a;
        public static int kiosk_battery_fmt = 0x7f0f0048;
        public static int kiosk_battery_unknown = 0x7f0f0049;
        public static int kiosk_menu_networks_hint = 0x7f0f0056;
        public static int kiosk_menu_open_networks = 0x7f0f0057;
        public static int kiosk_menu_open_pdfs = 0x7f0f0058;
        public static int kiosk_menu_close = 0x7f0f0052;
        public static int kiosk_menu_exit = 0x7f0f0053;
        public static int kiosk_exit_message = 0x7f0f004d;
        public static int kiosk_exit_no_pin_message = 0x7f0f004e;
        public static int kiosk_exit_confirm = 0x7f0f004b;
        public static int kiosk_exit_wrong = 0x7f0f0050;
        public static int kiosk_pin_title = 0x7f0f005e;
        public static int kiosk_system_menu_title = 0x7f0f0060;
        public static int kiosk_system_menu_subtitle = 0x7f0f005f;
        public static int kiosk_wifi_system_panel = 0x7f0f0074;
        public static int kiosk_wifi_panel_failed = 0x7f0f006f;
        public static int kiosk_wifi_need_location = 0x7f0f006e;
        public static int kiosk_wifi_list_title = 0x7f0f006b;
        public static int kiosk_wifi_list_subtitle = 0x7f0f006a;
        public static int kiosk_wifi_scanning = 0x7f0f0073;
        public static int kiosk_wifi_empty = 0x7f0f0069;
        public static int kiosk_wifi_rescan = 0x7f0f0072;
        public static int kiosk_wifi_back_menu = 0x7f0f0061;
        public static int kiosk_wifi_meta_open = 0x7f0f006c;
        public static int kiosk_wifi_meta_secure = 0x7f0f006d;
        public static int kiosk_wifi_current = 0x7f0f0066;
        public static int kiosk_wifi_connecting = 0x7f0f0065;
        public static int kiosk_wifi_connected_ok = 0x7f0f0064;
        public static int kiosk_wifi_connect_failed = 0x7f0f0063;
        public static int kiosk_wifi_disconnect = 0x7f0f0067;
        public static int kiosk_wifi_disconnect_confirm = 0x7f0f0068;
        public static int kiosk_wifi_password_title = 0x7f0f0071;
        public static int kiosk_wifi_password_hint = 0x7f0f0070;
        public static int kiosk_wifi_connect = 0x7f0f0062;
        public static int kiosk_wifi_wifi_off = 0x7f0f0075;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f100005;
        public static int AppTheme_NoActionBar = 0x7f100006;
        public static int AppTheme_NoActionBarLaunch = 0x7f100007;
        public static int KioskPinDialog = 0x7f1000ab;
    }

    public static final class xml {
        private xml() {}

        public static int config = 0x7f120000;
        public static int file_paths = 0x7f120001;
    }

    public static final class drawable {
        private drawable() {}

        public static int splash = 0x7f070091;
        public static int ic_launcher_foreground = 0x7f070080;
        public static int ic_launcher_background = 0x7f07007f;
        public static int kiosk_fab_background = 0x7f070083;
        public static int bg_kiosk_dialog_panel = 0x7f070054;
        public static int bg_kiosk_pin_edittext = 0x7f070055;
        public static int bg_kiosk_button_primary = 0x7f070052;
        public static int bg_kiosk_button_secondary = 0x7f070053;
        public static int bg_downloads_item = 0x7f070050;
        public static int bg_downloads_item_ripple = 0x7f070051;
        public static int ic_more_vert_24 = 0x7f070081;
    }

    public static final class color {
        private color() {}

        public static int colorPrimary = 0x7f05002c;
        public static int colorPrimaryDark = 0x7f05002d;
        public static int colorAccent = 0x7f05002b;
        public static int kiosk_text_secondary = 0x7f050048;
        public static int kiosk_text_hint = 0x7f050046;
        public static int kiosk_text_primary = 0x7f050047;
        public static int kiosk_dialog_input_bg = 0x7f050044;
        public static int kiosk_dialog_panel = 0x7f050045;
        public static int ic_launcher_background = 0x7f050043;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_background = 0x7f0d0001;
        public static int ic_launcher_foreground = 0x7f0d0002;
        public static int ic_launcher_round = 0x7f0d0003;
    }
}
