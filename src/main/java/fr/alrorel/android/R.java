package fr.alrorel.android;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int bounce_in = 2130771980;
        public static int scale_down = 2130772013;
        public static int scale_up = 2130772014;
        public static int wiggle = 2130772015;

        private anim() {
        }
    }

    public static final class color {
        public static int background = 2131034141;
        public static int background_secondary = 2131034146;
        public static int blocked = 2131034147;
        public static int border = 2131034148;
        public static int candy_pink = 2131034159;
        public static int colorAccent = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int disabled = 2131034209;
        public static int divider = 2131034210;
        public static int error = 2131034211;
        public static int grape_purple = 2131034216;
        public static int info = 2131034219;
        public static int ocean_blue = 2131034873;
        public static int overlay_background = 2131034874;
        public static int primary = 2131034875;
        public static int primary_dark = 2131034876;
        public static int primary_light = 2131034879;
        public static int secondary = 2131034888;
        public static int secondary_dark = 2131034889;
        public static int secondary_light = 2131034890;
        public static int success = 2131034895;
        public static int sunshine_yellow = 2131034896;
        public static int surface = 2131034897;
        public static int task_completed = 2131034904;
        public static int task_pending = 2131034905;
        public static int text_hint = 2131034906;
        public static int text_primary = 2131034907;
        public static int text_secondary = 2131034908;
        public static int text_white = 2131034909;
        public static int transparent = 2131034912;
        public static int unlocked = 2131034913;
        public static int warning = 2131034914;

        private color() {
        }
    }

    public static final class drawable {
        public static int button_primary = 2131165313;
        public static int ic_back = 2131165320;
        public static int ic_check = 2131165327;
        public static int ic_lock = 2131165331;
        public static int ic_menu = 2131165335;
        public static int ic_notification = 2131165340;
        public static int ic_qr_code = 2131165341;
        public static int ic_refresh = 2131165342;

        private drawable() {
        }
    }

    public static final class id {
        public static int add_button = 2131230791;
        public static int btn_app_access = 2131230819;
        public static int btn_back = 2131230820;
        public static int btn_cancel = 2131230821;
        public static int btn_close = 2131230822;
        public static int btn_logout = 2131230823;
        public static int btn_overlay = 2131230824;
        public static int btn_refresh = 2131230825;
        public static int btn_rescan_qr = 2131230826;
        public static int btn_scan_qr = 2131230827;
        public static int btn_usage_stats = 2131230828;
        public static int btn_validate_task = 2131230829;
        public static int btn_view_tasks = 2131230830;
        public static int card_task = 2131230835;
        public static int checkbox_item = 2131230846;
        public static int checkbox_task = 2131230847;
        public static int drawer_layout = 2131230901;
        public static int icon_shopping = 2131230953;
        public static int item_count_text = 2131230966;
        public static int iv_lock_icon = 2131230968;
        public static int iv_qr_icon = 2131230969;
        public static int list_spinner = 2131230982;
        public static int nav_configuration = 2131231043;
        public static int nav_header_name = 2131231044;
        public static int nav_info = 2131231045;
        public static int nav_parent_space = 2131231046;
        public static int nav_rescan_qr = 2131231047;
        public static int nav_shopping_list = 2131231048;
        public static int navigation_view = 2131231056;
        public static int new_item_input = 2131231060;
        public static int progress_text = 2131231107;
        public static int recycler_view_checklist = 2131231111;
        public static int recycler_view_shopping = 2131231112;
        public static int recycler_view_tasks = 2131231113;
        public static int rv_tasks = 2131231122;
        public static int swipe_refresh = 2131231184;
        public static int task_title = 2131231199;
        public static int text_item_title = 2131231210;
        public static int text_shopping_item = 2131231211;
        public static int toolbar = 2131231223;
        public static int tv_blocked_app = 2131231235;
        public static int tv_device_info = 2131231236;
        public static int tv_empty = 2131231237;
        public static int tv_error = 2131231238;
        public static int tv_instructions = 2131231239;
        public static int tv_member_name = 2131231240;
        public static int tv_status = 2131231241;
        public static int tv_task_description = 2131231242;
        public static int tv_task_title = 2131231243;
        public static int tv_title = 2131231244;
        public static int tv_type_icon = 2131231245;
        public static int tv_unlock_status = 2131231246;
        public static int webview = 2131231261;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_block_overlay = 2131427356;
        public static int activity_configuration = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_parent_space = 2131427359;
        public static int activity_qr_scan = 2131427360;
        public static int activity_shopping_list = 2131427361;
        public static int activity_task_detail = 2131427362;
        public static int activity_tasks = 2131427363;
        public static int item_checklist = 2131427382;
        public static int item_shopping = 2131427383;
        public static int item_task = 2131427384;
        public static int nav_header = 2131427436;

        private layout() {
        }
    }

    public static final class menu {
        public static int nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_contact = 2131820571;
        public static int about_version = 2131820572;
        public static int about_website = 2131820573;
        public static int accessibility_service_description = 2131820574;
        public static int app_blocked_message = 2131820576;
        public static int app_blocked_title = 2131820577;
        public static int app_blocker_description = 2131820578;
        public static int app_blocker_running = 2131820579;
        public static int app_blocker_service = 2131820580;
        public static int app_name = 2131820581;
        public static int back = 2131820584;
        public static int block_message = 2131820585;
        public static int block_see_tasks = 2131820586;
        public static int block_tasks_remaining = 2131820587;
        public static int block_title = 2131820588;
        public static int blocked = 2131820589;
        public static int btn_cancel = 2131820596;
        public static int btn_complete = 2131820597;
        public static int btn_my_tasks = 2131820598;
        public static int btn_ok = 2131820599;
        public static int btn_scan_qr = 2131820600;
        public static int btn_sync = 2131820601;
        public static int cancel = 2131820609;
        public static int close = 2131820614;
        public static int complete_tasks_to_unlock = 2131820615;
        public static int device_registered = 2131820617;
        public static int device_unlocked = 2131820618;
        public static int error_auth = 2131820620;
        public static int error_completing_task = 2131820621;
        public static int error_invalid_qr = 2131820623;
        public static int error_loading_tasks = 2131820624;
        public static int error_network = 2131820625;
        public static int error_no_internet = 2131820626;
        public static int error_permission_camera = 2131820627;
        public static int error_qr_scan_cancelled = 2131820628;
        public static int error_registration = 2131820629;
        public static int error_registration_failed = 2131820630;
        public static int error_server = 2131820631;
        public static int error_tasks_load = 2131820632;
        public static int error_unknown = 2131820633;
        public static int grant_permissions = 2131820637;
        public static int hello_user = 2131820638;
        public static int loading = 2131820651;
        public static int my_tasks = 2131820752;
        public static int no_tasks_today = 2131820753;
        public static int notification_block_message = 2131820754;
        public static int notification_block_title = 2131820755;
        public static int notification_service_message = 2131820756;
        public static int notification_service_title = 2131820757;
        public static int permission_accessibility_message = 2131820763;
        public static int permission_accessibility_title = 2131820764;
        public static int permission_overlay_message = 2131820765;
        public static int permission_overlay_title = 2131820766;
        public static int permission_usage_stats_message = 2131820767;
        public static int permission_usage_stats_title = 2131820768;
        public static int qr_scan_error = 2131820769;
        public static int qr_scan_instruction = 2131820770;
        public static int qr_scan_invalid = 2131820771;
        public static int qr_scan_title = 2131820772;
        public static int refresh = 2131820773;
        public static int refreshing = 2131820774;
        public static int registration_in_progress = 2131820775;
        public static int registration_success = 2131820776;
        public static int scan_qr_code = 2131820777;
        public static int scan_qr_instructions = 2131820778;
        public static int scan_qr_prompt = 2131820779;
        public static int scan_qr_title = 2131820780;
        public static int settings_about = 2131820785;
        public static int settings_device_info = 2131820786;
        public static int settings_logout = 2131820787;
        public static int settings_title = 2131820788;
        public static int start_scan = 2131820791;
        public static int success_registration = 2131820793;
        public static int success_sync = 2131820794;
        public static int success_task_completed = 2131820795;
        public static int task_already_completed = 2131820796;
        public static int task_completed_success = 2131820797;
        public static int tasks_completed_all = 2131820798;
        public static int tasks_completed_count = 2131820799;
        public static int tasks_count = 2131820800;
        public static int tasks_empty = 2131820801;
        public static int tasks_for = 2131820802;
        public static int tasks_remaining = 2131820803;
        public static int tasks_title = 2131820804;
        public static int this_app = 2131820805;
        public static int version = 2131820806;
        public static int view_my_tasks = 2131820807;
        public static int welcome_title = 2131820808;

        private string() {
        }
    }

    public static final class style {
        public static int BodyText = 2131886367;
        public static int CaptionText = 2131886368;
        public static int PrimaryButton = 2131886406;
        public static int SecondaryButton = 2131886424;
        public static int SubtitleText = 2131886487;
        public static int Theme_AlroRel = 2131886636;
        public static int Theme_AlroRel_FullScreen = 2131886637;
        public static int Theme_Transparent = 2131886712;
        public static int TitleText = 2131886827;

        private style() {
        }
    }

    public static final class xml {
        public static int accessibility_service_config = 2132017152;
        public static int backup_rules = 2132017153;
        public static int data_extraction_rules = 2132017154;

        private xml() {
        }
    }
}
