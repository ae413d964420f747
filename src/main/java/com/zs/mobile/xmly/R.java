package com.zs.mobile.xmly;

public final class R {

    public static final class anim {
        public static final int popup_dismiss_up = 2131034159;
        public static final int popup_show = 2131034160;
        public static final int popup_show_up = 2131034162;
        public static final int rotate_anim = 2131034171;
    }

    public static final class array {
        public static final int tags = 2131427330;
    }

    public static final class attr {
        public static final int border_inside_color = 2130772506;
        public static final int border_outside_color = 2130772507;
        public static final int border_thickness = 2130772505;
        public static final int civ_border_color = 2130772226;
        public static final int civ_border_overlay = 2130772227;
        public static final int civ_border_width = 2130772225;
        public static final int civ_fill_color = 2130772228;
    }

    public static final class color {
        public static final int bg_dialog = 2131689606;
        public static final int bg_line = 2131689609;
        public static final int bg_main = 2131689610;
        public static final int blue_progress = 2131689620;
        public static final int colorMain = 2131689639;
        public static final int gray_ = 2131689698;
        public static final int gray_default = 2131689700;
        public static final int gray_p = 2131689702;
        public static final int gray_pressed = 2131689703;
        public static final int red = 2131689814;
        public static final int selected_bg = 2131689841;
        public static final int textcolor = 2131689873;
        public static final int white = 2131689906;
        public static final int white_light = 2131689910;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131297001;
        public static final int activity_vertical_margin = 2131297071;
        public static final int margin_large = 2131297497;
        public static final int margin_normal = 2131297498;
        public static final int margin_small = 2131297499;
        public static final int text_size_large = 2131297580;
        public static final int text_size_normal = 2131297581;
        public static final int text_size_small = 2131297582;
        public static final int text_size_title = 2131297583;
        public static final int text_size_xsmall = 2131297584;
    }

    public static final class drawable {
        public static final int app_no_guest = 2130838054;
        public static final int bg_black_round_dialog = 2130838057;
        public static final int bt_gray = 2130838119;
        public static final int dialog_load = 2130838299;
        public static final int green_point = 2130838319;
        public static final int header_back = 2130838321;
        public static final int ic_launcher = 2130838348;
        public static final int ic_next = 2130838349;
        public static final int ic_order = 2130838350;
        public static final int ic_pause = 2130838351;
        public static final int ic_play = 2130838352;
        public static final int ic_previous = 2130838353;
        public static final int ic_random = 2130838354;
        public static final int ic_single = 2130838356;
        public static final int ic_xmly = 2130838357;
        public static final int image_default_album_s = 2130838367;
        public static final int next_album = 2130838384;
        public static final int next_icon_transparent_disable = 2130838385;
        public static final int next_icon_transparent_normal = 2130838386;
        public static final int next_icon_transparent_pressed = 2130838387;
        public static final int next_play_selector_transparent = 2130838388;
        public static final int notification_default = 2130838396;
        public static final int notification_icon = 2130838397;
        public static final int notify_btn_close = 2130838400;
        public static final int notify_btn_dark_next_normal = 2130838401;
        public static final int notify_btn_dark_next_normal_xml = 2130838402;
        public static final int notify_btn_dark_pause2_normal = 2130838403;
        public static final int notify_btn_dark_pause2_normal_xml = 2130838404;
        public static final int notify_btn_dark_pause_normal = 2130838405;
        public static final int notify_btn_dark_pause_normal_xml = 2130838406;
        public static final int notify_btn_dark_play2_normal = 2130838407;
        public static final int notify_btn_dark_play2_normal_xml = 2130838408;
        public static final int notify_btn_dark_play_normal = 2130838409;
        public static final int notify_btn_dark_play_normal_xml = 2130838410;
        public static final int notify_btn_dark_prev_normal = 2130838411;
        public static final int notify_btn_dark_prev_normal_xml = 2130838412;
        public static final int notify_btn_light_next_normal = 2130838413;
        public static final int notify_btn_light_next_normal_xml = 2130838414;
        public static final int notify_btn_light_pause2_normal = 2130838415;
        public static final int notify_btn_light_pause2_normal_xml = 2130838416;
        public static final int notify_btn_light_pause_normal = 2130838417;
        public static final int notify_btn_light_pause_normal_xml = 2130838418;
        public static final int notify_btn_light_play2_normal = 2130838419;
        public static final int notify_btn_light_play2_normal_xml = 2130838420;
        public static final int notify_btn_light_play_normal = 2130838421;
        public static final int notify_btn_light_play_normal_xml = 2130838422;
        public static final int notify_btn_light_prev_normal = 2130838423;
        public static final int notify_btn_light_prev_normal_xml = 2130838424;
        public static final int notify_btn_next_pressed = 2130838425;
        public static final int notify_btn_pause2_pressed = 2130838426;
        public static final int notify_btn_pause_pressed = 2130838427;
        public static final int notify_btn_play2_pressed = 2130838428;
        public static final int notify_btn_play_pressed = 2130838429;
        public static final int notify_btn_prev_pressed = 2130838430;
        public static final int notify_play_normal = 2130838432;
        public static final int notify_play_pressed = 2130838433;
        public static final int notify_play_xml = 2130838434;
        public static final int play_list = 2130838466;
        public static final int pre_album = 2130838467;
        public static final int pre_icon_transparent_disable = 2130838468;
        public static final int pre_icon_transparent_normal = 2130838469;
        public static final int pre_icon_transparent_pressed = 2130838470;
        public static final int pre_play_selector_transparent = 2130838471;
        public static final int progress_seekbar = 2130838472;
        public static final int ting = 2130838546;
        public static final int widget_pause_normal = 2130838568;
        public static final int widget_pause_pressed = 2130838569;
        public static final int widget_play_normal = 2130838570;
        public static final int widget_play_pressed = 2130838571;
        public static final int widget_play_xml = 2130838572;
    }

    public static final class id {
        public static final int action_settings = 2131757524;
        public static final int buffering_progress = 2131756145;
        public static final int control_bar = 2131757498;
        public static final int horizontalScrollView1 = 2131756142;
        public static final int img_notifyClose = 2131757497;
        public static final int img_notifyIcon = 2131757492;
        public static final int img_notifyNext = 2131757493;
        public static final int img_notifyPlayOrPause = 2131757494;
        public static final int img_notifyPre = 2131757499;
        public static final int iv_back = 2131755254;
        public static final int iv_bg = 2131756141;
        public static final int iv_image = 2131755851;
        public static final int iv_next = 2131756155;
        public static final int iv_nextAlbum = 2131756147;
        public static final int iv_order = 2131756152;
        public static final int iv_play = 2131756154;
        public static final int iv_playlist = 2131756148;
        public static final int iv_pre = 2131756153;
        public static final int iv_preAlbum = 2131756144;
        public static final int listView = 2131755652;
        public static final int ll_tags = 2131756143;
        public static final int seek_bar = 2131756150;
        public static final int sound_cover = 2131756146;
        public static final int textView1 = 2131757477;
        public static final int tv_TimeProgress = 2131756149;
        public static final int tv_TimeTotal = 2131756151;
        public static final int tv_close = 2131756939;
        public static final int tv_hint = 2131755200;
        public static final int tv_name = 2131755580;
        public static final int tv_order = 2131757500;
        public static final int tv_random = 2131757501;
        public static final int tv_single = 2131757502;
        public static final int tv_title = 2131755255;
        public static final int txt_notifyMusicName = 2131757495;
        public static final int txt_notifyNickName = 2131757496;
    }

    public static final class layout {
        public static final int activity_xmly = 2130968793;
        public static final int layout_dialog_load = 2130969160;
        public static final int tag_textview = 2130969245;
        public static final int view_list_item = 2130969255;
        public static final int view_notify_dark_play = 2130969256;
        public static final int view_notify_dark_play_big = 2130969257;
        public static final int view_notify_play = 2130969258;
        public static final int view_notify_play_big = 2130969259;
        public static final int view_order = 2130969260;
        public static final int view_playlist = 2130969261;
    }

    public static final class menu {
        public static final int main = 2131820545;
    }

    public static final class string {
        public static final int action_settings = 2131361852;
        public static final int app_name = 2131361912;
        public static final int hello_world = 2131362088;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492876;
        public static final int AppTheme = 2131493045;
        public static final int NotificationText = 2131492999;
        public static final int NotificationTitle = 2131493000;
    }

    public static final class styleable {
        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_fill_color = 3;
        public static final int[] CircleImageView = {R.attr.civ_border_width, R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_fill_color};
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
        public static final int[] roundedimageview = {R.attr.border_thickness, R.attr.border_inside_color, R.attr.border_outside_color};
    }
}
