package com.rennetia.zhcy;

/**
 * 
 * 描述：R 资源类
 */
public final class R {
    public static final class anim {
        public static final int base_slide_bottom_in=0x7f040000;
        public static final int base_slide_bottom_out=0x7f040001;
        public static final int base_slide_left_in=0x7f040002;
        public static final int base_slide_left_out=0x7f040003;
        public static final int base_slide_right_in=0x7f040004;
        public static final int base_slide_right_out=0x7f040005;
        public static final int base_slide_up_in=0x7f040006;
        public static final int base_slide_up_out=0x7f040007;
        public static final int biz_ad_fade_in_fast=0x7f040008;
        public static final int biz_ad_fade_out_fast=0x7f040009;
        public static final int fade_in_fast=0x7f04000a;
        public static final int fade_in_scale=0x7f04000b;
        public static final int fade_out_fast=0x7f04000c;
        public static final int fade_out_scale=0x7f04000d;
        public static final int fade_out_slow=0x7f04000e;
        public static final int option_entry_from_bottom=0x7f04000f;
        public static final int option_entry_from_top=0x7f040010;
        public static final int option_leave_from_bottom=0x7f040011;
        public static final int option_leave_from_top=0x7f040012;
        public static final int pull_arrow_down=0x7f040013;
        public static final int pull_arrow_up=0x7f040014;
        public static final int push_left_in=0x7f040015;
        public static final int push_left_out=0x7f040016;
        public static final int push_right_in=0x7f040017;
        public static final int push_right_out=0x7f040018;
        public static final int slide_left_in=0x7f040019;
        public static final int slide_left_out=0x7f04001a;
        public static final int slide_right_in=0x7f04001b;
        public static final int slide_right_out=0x7f04001c;
        public static final int update_loading_progressbar_anim=0x7f04001d;
    }

    public static final class attr {
        public static final int behindOffset=0x7f010006;
        public static final int behindScrollScale=0x7f010008;
        public static final int behindWidth=0x7f010007;
        public static final int border_inside_color=0x7f010001;
        public static final int border_outside_color=0x7f010002;
        public static final int border_thickness=0x7f010000;
        public static final int fadeDegree=0x7f01000e;
        public static final int fadeEnabled=0x7f01000d;
        public static final int mode=0x7f010003;
        public static final int selectorDrawable=0x7f010010;
        public static final int selectorEnabled=0x7f01000f;
        public static final int shadowDrawable=0x7f01000b;
        public static final int shadowWidth=0x7f01000c;
        public static final int touchModeAbove=0x7f010009;
        public static final int touchModeBehind=0x7f01000a;
        public static final int viewAbove=0x7f010004;
        public static final int viewBehind=0x7f010005;
    }
    public static final class dimen {
        /**
         * Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;

        /** Width of the navigation drawer. */
        public static final int navigation_drawer_width=0x7f060002;

        //滑动菜单
        public static final int slidingmenu_offset=0x7f060003;
        /** Size of shadow edge **/
        public static final int shadow_width=0x7f060004;

        public static final int action_bar_height=0x7f060005;

        /*侧边栏尺寸*/
        public static final int left_menu_text_size=0x7f060006;
        public static final int left_menu_padding=0x7f060007;
        public static final int left_menu_padding_left=0x7f060008;
        public static final int left_menu_padding_left1=0x7f060009;
        public static final int left_menu_padding_draw=0x7f06000a;
        public static final int left_menu_padding1=0x7f06000b;


        public static final int txt_size_14=0x7f06000c;
        public static final int txt_size_15=0x7f06000d;
        public static final int txt_size_16=0x7f06000e;
        public static final int txt_size_18=0x7f06000f;
        public static final int txt_size_20=0x7f060010;
        public static final int txt_size_22=0x7f060011;
        public static final int txt_size_24=0x7f060012;
        public static final int txt_size_26=0x7f060013;
        public static final int txt_size_28=0x7f060014;
        public static final int txt_size_30=0x7f060015;

        /*新闻Item*/
        public static final int news_item_margin_top=0x7f060016;
        public static final int news_item_padding=0x7f060017;
        public static final int news_item_padding_left=0x7f060018;
        public static final int advice_txt_length_margin_right=0x7f060019;
        public static final int advice_submit_button_wdith=0x7f06001a;
        public static final int comment_edite_height=0x7f06001b;
        public static final int share_submit_width=0x7f06001c;
        public static final int pciture_view_pager_margin=0x7f06001d;
        public static final int picture_action_bar_button_margin=0x7f06001e;
        public static final int picture_action_bar_height=0x7f06001f;
        public static final int picture_reload_text_size=0x7f060020;
        public static final int picture_album_title_text_size=0x7f060021;
        public static final int picture_count_text_size=0x7f060022;
        public static final int picture_album_view_margin=0x7f060023;
        public static final int picture_album_view_margin_bottom=0x7f060024;
        public static final int picture_album_text_margin=0x7f060025;
        public static final int picture_album_column_margin=0x7f060026;
        public static final int picture_album_top_margin=0x7f060027;
        public static final int picture_album_item_title_height=0x7f060028;
        public static final int picture_action_bar_page_index_text_size=0x7f060029;
        public static final int picture_user_guide_margin=0x7f06002a;
        public static final int picture_loading_text_top_margin=0x7f06002b;
        public static final int picture_pull_to_refresh_loading_text_size=0x7f06002c;
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f06002d;
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f06002e;
        public static final int picture_pull_to_refresh_footer_height=0x7f06002f;
    }

    public static final class drawable {
        public static final int ic_launcher=0x7f020042;

        public static final int ic_drawer=0x7f020041;

        public static final int setting_select =0x7f0200af;
        public static final int left_border =0x7f020046;
        public static final int right_borer =0x7f020090;
        public static final int shadow =0x7f0200b5;
        public static final int shadowright =0x7f0200b6;
        public static final int left_pic_temp =0x7f02004f;
        public static final int right_pic_temp =0x7f020092;
        public static final int temp_meishi =0x7f0200c7;
        public static final int video_line02=0x7f0200f4;
        public static final int video_line01=0x7f0200f3;
        public static final int weather_rain=0x7f0200fc;
        public static final int weather_sun=0x7f0200fd;
        public static final int weather_leidian=0x7f0200fb;
        public static final int weather_cloudy=0x7f0200fa;

        public static final int wheater_cloudy=0x7f0200ff;
        public static final int voide_play_icon=0x7f0200f5;

        public static final int nav_ktx_down=0x7f02006f;
        public static final int nav_ktx_selector=0x7f020070;
        public static final int nav_ktx_up=0x7f020071;

        public static final int nav_zw_down=0x7f02007b;
        public static final int nav_zw_selector=0x7f02007c;
        public static final int nav_zw_up=0x7f02007d;

        public static final int nav_shzx_down=0x7f020078;
        public static final int nav_shzx_selector=0x7f020079;
        public static final int nav_shzx_up=0x7f02007a;

        public static final int nav_rd_down=0x7f020075;
        public static final int nav_rd_selector=0x7f020076;
        public static final int nav_rd_up=0x7f020077;

        public static final int nav_qd_down=0x7f020072;
        public static final int nav_qd_selector=0x7f020073;
        public static final int nav_qd_up=0x7f020074;

        public static final int nav_jr_down=0x7f02006c;
        public static final int nav_jr_selector=0x7f02006d;
        public static final int nav_jr_up=0x7f02006e;

        public static final int nav_hd_down=0x7f020069;
        public static final int nav_hd_selector=0x7f02006a;
        public static final int nav_hd_up=0x7f02006b;

        public static final int nav_cs_down=0x7f020066;
        public static final int nav_cs_selector=0x7f020067;
        public static final int nav_cs_up=0x7f020068;

        public static final int drawer_shadow=0x7f020025;

        public static final int menu_icon=0x7f020061;
        public static final int weixin=0x7f0200fe;
        public static final int py_quan=0x7f02008b;
        public static final int qq=0x7f02008c;
        public static final int qq_zone=0x7f02008d;
        public static final int tx_weibo=0x7f0200cf;
        public static final int xl_weibo=0x7f020102;
        public static final int share_btn_selector=0x7f0200b7;

        public static final int video_blackfloor=0x7f0200eb;
        public static final int video_controller_inner=0x7f0200ee;

        public static final int seekbar=0x7f020098;


        // #版本更新#
        public static final int umeng_common_gradient_green = 0x7f0200d0;
        public static final int umeng_common_gradient_red = 0x7f0200d2;
        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0200d3;
        public static final int umeng_update_btn_check_off_holo_light = 0x7f0200d4;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0200d5;
        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0200d6;
        public static final int umeng_update_btn_check_on_holo_light = 0x7f0200d7;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0200d8;
        public static final int umeng_update_button_cancel_bg_normal = 0x7f0200da;
        public static final int umeng_update_button_cancel_bg_selector = 0x7f0200db;
        public static final int umeng_update_button_cancel_bg_tap = 0x7f0200dc;
        public static final int umeng_update_button_check_selector = 0x7f0200dd;
        public static final int umeng_update_button_close_bg_selector = 0x7f0200de;
        public static final int umeng_update_button_ok_bg_normal = 0x7f0200e0;
        public static final int umeng_update_button_ok_bg_selector = 0x7f0200e1;
        public static final int umeng_update_button_ok_bg_tap = 0x7f0200e2;
        public static final int umeng_update_close_bg_normal = 0x7f0200e3;
        public static final int umeng_update_close_bg_tap = 0x7f0200e4;
        public static final int umeng_update_dialog_bg = 0x7f0200e5;
        public static final int umeng_update_title_bg = 0x7f0200e6;
        public static final int umeng_update_wifi_disable = 0x7f0200e7;

        public static final int home=0x7f020039;
        public static final int home_left=0x7f02003a;
        public static final int news_left=0x7f020081;
        public static final int ling=0x7f020054;

        public static final int onem =0x7f020084;
        public static final int twom =0x7f0200ce;
        public static final int threem =0x7f0200c8;
        public static final int fourm =0x7f020029;
        public static final int fivem =0x7f020028;
        public static final int sixm =0x7f0200bd;

        public static final int setting_icon =0x7f0200a7;

        public static final int loading_bg =0x7f020059;
        public static final int more_bg =0x7f020063;

        public static final int registration_up =0x7f02008f;
        public static final int registration_down =0x7f02008e;

        public static final  int user_container_icon = 0x7f0200e8;
        public static final int setting_update_icon = 0x7f0200b3;
        public static final int setting_wifi_icon = 0x7f0200b4;

        public static final int seekbar_bg=0x7f020099;
        public static final int seekbar_progress=0x7f02009a;
        public static final int button_bg_selector=0x7f020010;
        public static final int button_border_bg=0x7f020011;
        public static final int video_controller_zoom=0x7f0200f1;
        public static final int video_controller_zoom_press=0x7f0200f2;

        public static final int video_controller_inner_press=0x7f0200ef;
        public static final int imags_conver_bg=0x7f020043;
        public static final int sound_icon=0x7f0200bf;

        public static final int setting_recommended_application_icon=0x7f0200ae;
        public static final int setting_advice_feedback_icon=0x7f02009e;
        public static final int setting_software_setting_icon=0x7f0200b1;
        public static final int setting_copyright_icon=0x7f0200a4;
        public static final int arrow_right =0x7f020004;
        public static final int share_feed_bg=0x7f0200ba;
        public static final int setting_new_icon=0x7f0200ab;
        public static final int editext_border_bg = 0x7f020026;

        public static final int arrow_right_icon = 0x7f020005;

        public static final int setting_advice_feedback_selector=0x7f02009f;

        public static final int setting_advice_feedback_down_icon=0x7f02009d;

        public static final int setting_software_setting_down_icon=0x7f0200b0;

        public static final int setting_software_setting_selector=0x7f0200b2;

        public static final int setting_recommende_app_selector=0x7f0200ac;

        public static final int setting_copyright_down_icon=0x7f0200a3;

        public static final int setting_copyright_selector=0x7f0200a5;

        public static final int setting_recommended_application_down_icon=0x7f0200ad;

        public static final int setting_login_reg_selector=0x7f0200aa;


        public static final int setting_login_reg_icon=0x7f0200a9;
        public static final int setting_login_reg_down_icon=0x7f0200a8;

        public static final int setting_clear_icon=0x7f0200a2;
        public static final int setting_font_icon=0x7f0200a6;

        public static final int setting_auto_wifi_up=0x7f0200a1;
        public static final int wifi_auto_selector=0x7f020100;

        public final static int channel_expandablelistview_bg=0x7f020016;
        public final static int channel_expandablelistview_bottom_icon=0x7f020017;
        public final static int channel_expandablelistview_top_icon=0x7f020018;

        public static final int share_edit_border_bg=0x7f0200b9;

        public static final int banner_guide_bg=0x7f020008;
        public static final int banner_default_bg=0x7f020007;

        public static final int share_up=0x7f0200bb;
        public static final int share_down=0x7f0200b8;

        public static final int setting_auto_wifi_down=0x7f0200a0;

        public static final int biz_news_main_entry_button_mute_off=0x7f02000d;
        public static final int biz_news_main_entry_button_mute_on=0x7f02000e;

        public static final int biz_video_progress_thumb=0x7f02000f;
        public static final int biz_audio_progress_drawable=0x7f02000c;

        public static final int left_menu_txt_bg=0x7f02004b;
        public static final int left_menu_txt_up_bg=0x7f02004e;
        public static final int left_menu_txt_select_bg=0x7f02004d;

        public static final int video_btn_on=0x7f0200ed;
        public static final int video_btn_down=0x7f0200ec;


        public static final int gpsvpone=0x7f02002e;
        public static final int gpsvptwo=0x7f020030;
        public static final int gpsvpthree=0x7f02002f;

        public static final int llvpone=0x7f020056;
        public static final int llvptwo=0x7f020058;
        public static final int llvpthree=0x7f020057;

        public static final int left_menu_txt_color=0x7f02004c;

        public static final int call=0x7f020013;

        public static final int ganzhi=0x7f02002b;
        public static final int zhigong=0x7f020108;
        public static final int yibing=0x7f020107;
        public static final int paizhiyuan=0x7f020085;
        public static final int abazhou=0x7f020000;
        public static final int bazhong=0x7f02000b;
        public static final int dazhou=0x7f02001e;
        public static final int zhiyang=0x7f02010a;
        public static final int luzhou=0x7f02005c;
        public static final int neijiang=0x7f02007e;
        public static final int yaan=0x7f020106;
        public static final int liangshan=0x7f020052;
        public static final int chengdu=0x7f020019;
        public static final int deyang=0x7f020021;
        public static final int mianyang=0x7f020062;
        public static final int leshan=0x7f020051;
        public static final int meishan=0x7f02005e;
        public static final int nanchong=0x7f020065;
        public static final int suining=0x7f0200c4;
        public static final int guangyuan=0x7f020032;
        public static final int guangan=0x7f020031;
        public static final int go_phoneing=0x7f02002d;


        public static final int left_dian=0x7f020047;
        public static final int left_dian_press=0x7f020048;
        public static final int list_lin=0x7f020055;

        public static final int tuijian=0x7f0200cd;
        public static final int tuiguang=0x7f0200cc;

        public static final int da_left=0x7f02001c;
        public static final int guangzhong_gridleft=0x7f020033;
        public static final int canlian_gridleft=0x7f020015;
        public static final int guanzhong_left=0x7f020034;
        public static final int damei_gridleft=0x7f02001d;
        public static final int tongzhi_gridleft=0x7f0200ca;
        public static final int zhuanti_gridleft=0x7f02010c;
        public static final int zhihui_gridleft=0x7f020109;
        public static final int saicheng_gridleft=0x7f020094;
        public static final int gengduo_gridleft=0x7f02002c;
        public static final int dm_left=0x7f020022;



        public static final int speaking_down=0x7f0200c0;
        public static final int speaking_up=0x7f0200c1;
        public static final int sperking_btn_selector=0x7f0200c2;

        public static final int jingji_gridleft=0x7f020045;
        public static final int jingcai_gridleft=0x7f020044;
        public static final int sudi_gridleft=0x7f0200c3;
        public static final int ziqiang_gridleft=0x7f02010d;
        public static final int sic_gridleft=0x7f0200bc;
        public static final int hujiao_gridleft=0x7f02003f;
        public static final int saishi_gridleft=0x7f020095;

        public static final int huojushou_gridleft=0x7f020040;
        public static final int meiti_gridleft=0x7f02005f;
        public static final int caifang_gridleft=0x7f020012;

        public static final int huiwu_gridleft=0x7f02003d;
        public static final int zhiyuanzhe_gridleft=0x7f02010b;

        public static final int meiti_left=0x7f020060;
        public static final int huiwu_left=0x7f02003e;

        public static final int rightchat =0x7f020093;

        public static final int leftchat =0x7f020050;

        public static final int top_btnback=0x7f0200cb;

        //图集
        public static final int point_unfocused=0x7f02008a;
        public static final int point_focused=0x7f020089;

        public static final int photo=0x7f020087;



        public static final int sc_news_logon=0x7f020097;
        public static final int sc_news_logo=0x7f020096;

        public static final int arrow_bottom_icon=0x7f020003;
        public static final int new_logo=0x7f02007f;
        public static final int first_logo=0x7f020027;
        public static final int funbox=0x7f02002a;
        public static final int left_grid_bg=0x7f020049;
        public static final int right_grid_bg=0x7f020091;
        public static final int home_left_phone=0x7f02003b;
        public static final int calling=0x7f020014;

        public static final int phone_banner=0x7f020086;

        public static final int login_button_border_bg=0x7f02005b;

        public static final int my_progerss = 0x7f020064;

        public static final int action_bar_bg=0x7f020001;
        public static final int actionsheet_middle_normal=0x7f020002;
        public static final int back_icon=0x7f020006;
        public static final int banner_test=0x7f020009;
        public static final int base_list_item_selector=0x7f02000a;
        public static final int city_listview_scrollbars=0x7f02001a;
        public static final int customer_button_selector=0x7f02001b;
        public static final int default_loading_bg=0x7f02001f;
        public static final int default_ptr_rotate=0x7f020020;
        public static final int dot_nromal=0x7f020023;
        public static final int dot_select=0x7f020024;
        public static final int help_first=0x7f020035;
        public static final int help_image=0x7f020036;
        public static final int help_second=0x7f020037;
        public static final int help_third=0x7f020038;
        public static final int home_right_audio=0x7f02003c;
        public static final int left_menu_txt_background=0x7f02004a;
        public static final int line_point=0x7f020053;
        public static final int login_agreement_selector=0x7f02005a;
        public static final int map_icon=0x7f02005d;
        public static final int new_logon=0x7f020080;
        public static final int night_btn_video_full_screen_selector=0x7f020082;
        public static final int night_btn_video_inner_screen_selector=0x7f020083;
        public static final int photo_image=0x7f020088;
        public static final int seekbar_v_bg=0x7f02009b;
        public static final int seekbar_v_progress=0x7f02009c;
        public static final int skip_icon=0x7f0200be;
        public static final int tb_munion_icon=0x7f0200c5;
        public static final int tb_munion_item_selector=0x7f0200c6;
        public static final int toast_bg=0x7f0200c9;
        public static final int umeng_common_gradient_orange=0x7f0200d1;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200d9;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200df;
        public static final int user_default_icon=0x7f0200e9;
        public static final int vertical_seekbar=0x7f0200ea;
        public static final int video_controller_volume_bg=0x7f0200f0;
        public static final int volume_lv0=0x7f0200f6;
        public static final int volume_lv1=0x7f0200f7;
        public static final int volume_lv2=0x7f0200f8;
        public static final int volume_lv3=0x7f0200f9;
        public static final int xiaozu_gray_arrow_right=0x7f020101;
        public static final int xlistview_arrow=0x7f020103;
        public static final int xsearch_loading=0x7f020104;
        public static final int xsearch_msg_pull_arrow_down=0x7f020105;

    }

    public static final class id {
        public static final int SecondaryProgress=0x7f070154;
        public static final int ac_menu_left=0x7f07002c;
        public static final int ac_menu_right=0x7f07002d;
        public static final int ac_menu_title=0x7f07002e;
        public static final int actionBar=0x7f07000b;
        public static final int action_rootview=0x7f07002b;
        public static final int ad_image=0x7f0700fa;
        public static final int address=0x7f070135;
        public static final int adv_image=0x7f0700f6;
        public static final int advice_editext=0x7f070013;
        public static final int advice_feedback=0x7f0700c1;
        public static final int agreement_checkbox=0x7f07009e;
        public static final int alert_txt=0x7f070018;
        public static final int background=0x7f070019;
        public static final int banner_guide_layout=0x7f070053;
        public static final int banner_title=0x7f070052;
        public static final int banner_viewpager=0x7f070051;
        public static final int benyueuseqk=0x7f070040;
        public static final int big_select_status=0x7f0700d6;
        public static final int bottom_layout=0x7f070125;
        public static final int button1=0x7f070065;
        public static final int button2=0x7f07006a;
        public static final int button3=0x7f07006f;
        public static final int button4=0x7f070074;
        public static final int button5=0x7f070079;
        public static final int change_address=0x7f070136;
        public static final int channel_group_name=0x7f07001b;
        public static final int channel_icon=0x7f07001a;
        public static final int channel_image_icon=0x7f07001e;
        public static final int channel_imageview_orientation=0x7f07001c;
        public static final int channel_item_child_ListView=0x7f07001d;
        public static final int channel_name=0x7f07001f;
        public static final int city_name=0x7f070020;
        public static final int comment_edit=0x7f07000f;
        public static final int comments_click_layout=0x7f07000d;
        public static final int comments_count=0x7f070026;
        public static final int comments_edit=0x7f070022;
        public static final int comments_news_title=0x7f070024;
        public static final int comments_submit=0x7f070023;
        public static final int comments_submit_layout=0x7f070021;
        public static final int container=0x7f070011;
        public static final int content=0x7f070087;
        public static final int copyright=0x7f0700c2;
        public static final int count=0x7f0700f8;
        public static final int count_char=0x7f0700e9;
        public static final int custom_notification_content=0x7f0700ac;
        public static final int custom_notification_icon=0x7f0700a8;
        public static final int custom_notification_title=0x7f0700aa;
        public static final int default_layout=0x7f070000;
        public static final int default_layout_news_description=0x7f070034;
        public static final int default_layout_news_title=0x7f070033;
        public static final int default_layoutnews_thumb=0x7f070031;
        public static final int default_layoutnews_thumb1=0x7f070030;
        public static final int default_layoutnews_thumb_web=0x7f070032;
        public static final int denglubuju=0x7f0700b8;
        public static final int df_layout=0x7f07002f;
        public static final int dingzhiliuliang1=0x7f0700bc;
        public static final int empty_logo=0x7f070017;
        public static final int empty_view_layout=0x7f070016;
        public static final int expandableListView=0x7f0700a5;
        public static final int first_view_pager=0x7f07007d;
        public static final int fontBig=0x7f0700d5;
        public static final int fontMide=0x7f0700d3;
        public static final int fontSmile=0x7f0700d1;
        public static final int fontXbig=0x7f0700d7;
        public static final int full_btn=0x7f07012b;
        public static final int fullscreen=0x7f070008;
        public static final int funservice=0x7f0700bd;
        public static final int fuwuimag=0x7f070054;
        public static final int fuwumingchen=0x7f070055;
        public static final int gjbiaoti=0x7f070058;
        public static final int gjbiaotitwo=0x7f07005b;
        public static final int gjbiaotitwot=0x7f07005e;
        public static final int gjpic=0x7f070057;
        public static final int gjpictwo=0x7f07005a;
        public static final int gjpictwot=0x7f07005d;
        public static final int go_phone=0x7f0700b3;
        public static final int gpscontent=0x7f070046;
        public static final int gpsdiqu=0x7f070044;
        public static final int gpsfeiyong=0x7f070043;
        public static final int gpsname=0x7f070042;
        public static final int gpspic=0x7f070041;
        public static final int gpspinpai=0x7f070045;
        public static final int gridviewfun=0x7f070056;
        public static final int guanggao_webView=0x7f07007c;
        public static final int header_root=0x7f070050;
        public static final int help_item=0x7f07007f;
        public static final int home_gridview_item_image=0x7f070085;
        public static final int home_gridview_item_title=0x7f070086;
        public static final int image_des=0x7f07008d;
        public static final int image_layout_pic_one=0x7f070101;
        public static final int image_layout_pic_one_web=0x7f070102;
        public static final int image_layout_pic_three=0x7f070105;
        public static final int image_layout_pic_three_web=0x7f070106;
        public static final int image_layout_pic_two=0x7f070103;
        public static final int image_layout_pic_two_web=0x7f070104;
        public static final int image_title=0x7f07008b;
        public static final int image_title_layout=0x7f07008a;
        public static final int ktll1=0x7f07003a;
        public static final int ktll2=0x7f07003b;
        public static final int ktll3=0x7f07003c;
        public static final int ktll4=0x7f07003d;
        public static final int ktll5=0x7f07003e;
        public static final int ktll6=0x7f07003f;
        public static final int left=0x7f070005;
        public static final int left_gridview=0x7f070082;
        public static final int left_phone=0x7f070081;
        public static final int leftc=0x7f07004c;
        public static final int lefttime=0x7f07004b;
        public static final int lin1=0x7f070063;
        public static final int lin2=0x7f070068;
        public static final int lin3=0x7f07006d;
        public static final int lin4=0x7f070072;
        public static final int lin5=0x7f070077;
        public static final int line1=0x7f0700a9;
        public static final int linleft=0x7f07004a;
        public static final int linms1=0x7f070066;
        public static final int linms2=0x7f07006b;
        public static final int linms3=0x7f070070;
        public static final int linms4=0x7f070075;
        public static final int linms5=0x7f07007a;
        public static final int linright=0x7f07004d;
        public static final int liuliangviewpager=0x7f070038;
        public static final int load_more=0x7f070080;
        public static final int load_pb=0x7f070132;
        public static final int loading=0x7f0700fe;
        public static final int loading_layout=0x7f070131;
        public static final int login_layout=0x7f07009b;
        public static final int login_reg=0x7f0700bb;
        public static final int login_status=0x7f07009a;
        public static final int logout=0x7f07009f;
        public static final int mActivityModuleListLsv=0x7f07000c;
        public static final int mFragmentModuleListView=0x7f070015;
        public static final int mViewPager=0x7f070012;
        public static final int margin=0x7f070007;
        public static final int mcityListview=0x7f0700b6;
        public static final int menu_item_lin=0x7f0700a1;
        public static final int menu_item_pic=0x7f0700a2;
        public static final int menu_item_title=0x7f0700a3;
        public static final int menu_left=0x7f070098;
        public static final int menu_leftweb_la=0x7f0700a4;
        public static final int mide_select_status=0x7f0700d4;
        public static final int nameuser=0x7f0700ba;
        public static final int nav_Life_information=0x7f070095;
        public static final int nav_activity=0x7f070097;
        public static final int nav_city_news=0x7f070091;
        public static final int nav_hot_project=0x7f070092;
        public static final int nav_like_read=0x7f070096;
        public static final int nav_look_world=0x7f070094;
        public static final int nav_people_wenzheng=0x7f070093;
        public static final int nav_radiogroup=0x7f07008e;
        public static final int nav_sc_zhengwu=0x7f070090;
        public static final int nav_today_sc_news=0x7f07008f;
        public static final int news_webView=0x7f0700a6;
        public static final int nfcontent=0x7f070145;
        public static final int nfcontent2=0x7f07014b;
        public static final int nficon=0x7f070142;
        public static final int nficon1=0x7f070146;
        public static final int nficon2=0x7f070149;
        public static final int nftitle=0x7f070143;
        public static final int nftitle1=0x7f070147;
        public static final int nftitle2=0x7f07014a;
        public static final int nftjpic=0x7f070144;
        public static final int nftjpic1=0x7f070148;
        public static final int none=0x7f070009;
        public static final int notification_layout=0x7f0700a7;
        public static final int page=0x7f070039;
        public static final int page_text=0x7f07008c;
        public static final int pb=0x7f070049;
        public static final int phone_call_list=0x7f0700ad;
        public static final int phone_name=0x7f0700ae;
        public static final int phone_num=0x7f0700b2;
        public static final int phone_num_one=0x7f0700b1;
        public static final int phone_people=0x7f0700b0;
        public static final int phone_people_one=0x7f0700af;
        public static final int picuser=0x7f0700b9;
        public static final int play_btn=0x7f070126;
        public static final int play_time=0x7f070128;
        public static final int pop_content=0x7f0700b5;
        public static final int post_content=0x7f07002a;
        public static final int post_time=0x7f070029;
        public static final int progress=0x7f070155;
        public static final int progress_frame=0x7f0700fc;
        public static final int promoter_frame=0x7f0700fb;
        public static final int pull_to_load_footer_content=0x7f0700c3;
        public static final int pull_to_load_footer_hint_textview=0x7f0700c5;
        public static final int pull_to_load_footer_progressbar=0x7f0700c4;
        public static final int pull_to_refresh_header_arrow=0x7f0700cb;
        public static final int pull_to_refresh_header_content=0x7f0700c6;
        public static final int pull_to_refresh_header_hint_textview=0x7f0700c8;
        public static final int pull_to_refresh_header_progressbar=0x7f0700cc;
        public static final int pull_to_refresh_header_text=0x7f0700c7;
        public static final int pull_to_refresh_header_time=0x7f0700ca;
        public static final int pull_to_refresh_last_update_time_text=0x7f0700c9;
        public static final int qqLogin=0x7f07009c;
        public static final int recommended_application=0x7f0700bf;
        public static final int reload=0x7f070048;
        public static final int renshi_fengxiang=0x7f0700d0;
        public static final int right=0x7f070006;
        public static final int right_gridview=0x7f070084;
        public static final int right_layout=0x7f070127;
        public static final int right_menu=0x7f0700be;
        public static final int right_pic=0x7f0700cd;
        public static final int right_voice=0x7f070083;
        public static final int rightc=0x7f07004f;
        public static final int righttime=0x7f07004e;
        public static final int rootView=0x7f0700b4;
        public static final int sc_news_icon=0x7f0700f9;
        public static final int seekbar=0x7f07012c;
        public static final int selected_view=0x7f07000a;
        public static final int setting_ab_btn=0x7f0700dd;
        public static final int setting_font_btn=0x7f0700db;
        public static final int setting_wifi_btn=0x7f0700d9;
        public static final int setting_wifi_select_status=0x7f0700da;
        public static final int settings_clear_btn=0x7f0700dc;
        public static final int settings_click_update_btn=0x7f0700e0;
        public static final int settings_update_btn=0x7f0700de;
        public static final int shareBtn=0x7f07000e;
        public static final int share_cancel=0x7f0700e7;
        public static final int share_editext=0x7f0700e8;
        public static final int share_qq=0x7f0700e3;
        public static final int share_qzone=0x7f0700e4;
        public static final int share_tweibo=0x7f0700e5;
        public static final int share_wx=0x7f0700e2;
        public static final int share_wx_pyq=0x7f0700e1;
        public static final int share_xweibo=0x7f0700e6;
        public static final int shengzhang_zhuji=0x7f0700cf;
        public static final int shiping_ly_content=0x7f0700ef;
        public static final int show_webimage_imagepath_textview=0x7f0700f4;
        public static final int show_webimage_imageview1=0x7f0700f3;
        public static final int shuanggjleft=0x7f070059;
        public static final int shuanggjright=0x7f07005c;
        public static final int skip_image=0x7f0700f7;
        public static final int smile_select_status=0x7f0700d2;
        public static final int software_setting=0x7f0700c0;
        public static final int souce_path=0x7f070025;
        public static final int sound_btn=0x7f07012a;
        public static final int sound_change_layout=0x7f07012f;
        public static final int sound_leve=0x7f07012e;
        public static final int sound_seekbar=0x7f070130;
        public static final int spalsh_logo=0x7f0700f5;
        public static final int sperkingBtn=0x7f070010;
        public static final int status_msg=0x7f0700fd;
        public static final int suji_jujiao=0x7f0700ce;
        public static final int sumbit=0x7f070014;
        public static final int text1=0x7f070064;
        public static final int text2=0x7f070069;
        public static final int text3=0x7f07006e;
        public static final int text4=0x7f070073;
        public static final int text5=0x7f070078;
        public static final int textms1=0x7f070067;
        public static final int textms2=0x7f07006c;
        public static final int textms3=0x7f070071;
        public static final int textms4=0x7f070076;
        public static final int textms5=0x7f07007b;
        public static final int time=0x7f0700ab;
        public static final int top_layout=0x7f070124;
        public static final int total_time=0x7f070129;
        public static final int touuser=0x7f0700b7;
        public static final int tuji_guanggao_tuiguang=0x7f070089;
        public static final int tuji_image_list=0x7f070100;
        public static final int tuji_layout=0x7f070003;
        public static final int tuji_layout_title=0x7f0700ff;
        public static final int tuji_txt_layout_news_type=0x7f070107;
        public static final int twoljkt=0x7f070047;
        public static final int umeng_common_icon_view=0x7f070108;
        public static final int umeng_common_notification=0x7f07010c;
        public static final int umeng_common_notification_controller=0x7f070109;
        public static final int umeng_common_progress_bar=0x7f07010f;
        public static final int umeng_common_progress_text=0x7f07010e;
        public static final int umeng_common_rich_notification_cancel=0x7f07010b;
        public static final int umeng_common_rich_notification_continue=0x7f07010a;
        public static final int umeng_common_title=0x7f07010d;
        public static final int umeng_update_content=0x7f070113;
        public static final int umeng_update_frame=0x7f070110;
        public static final int umeng_update_id_cancel=0x7f070116;
        public static final int umeng_update_id_check=0x7f070114;
        public static final int umeng_update_id_close=0x7f070112;
        public static final int umeng_update_id_ignore=0x7f070117;
        public static final int umeng_update_id_ok=0x7f070115;
        public static final int umeng_update_wifi_indicator=0x7f070111;
        public static final int upper_layout=0x7f070123;
        public static final int user_icon=0x7f070027;
        public static final int user_name=0x7f070028;
        public static final int user_photo=0x7f070099;
        public static final int ver_img_status=0x7f0700df;
        public static final int video_sound_layout=0x7f07012d;
        public static final int videoview=0x7f070122;
        public static final int viewGroup=0x7f07007e;
        public static final int view_pager=0x7f070088;
        public static final int voice_btn=0x7f07011c;
        public static final int voice_btn1=0x7f07011b;
        public static final int voice_layout=0x7f070002;
        public static final int voice_layout_thumb=0x7f07011d;
        public static final int voice_layout_thumb_web=0x7f07011e;
        public static final int voice_ly_news_description=0x7f070120;
        public static final int voice_ly_news_title=0x7f07011f;
        public static final int voice_txt_layout_news_type=0x7f070121;
        public static final int voide_btn=0x7f0700eb;
        public static final int voide_btn1=0x7f0700ea;
        public static final int voide_layout=0x7f070001;
        public static final int voide_layout_thumbs=0x7f0700ec;
        public static final int voide_layout_thumbs_web=0x7f0700ee;
        public static final int voide_layoutnews_thumb_play=0x7f0700ed;
        public static final int voide_ly_news_description=0x7f0700f1;
        public static final int voide_ly_news_title=0x7f0700f0;
        public static final int voide_txt_layout_news_type=0x7f0700f2;
        public static final int volumnView=0x7f070133;
        public static final int vp_1=0x7f070118;
        public static final int vp_2=0x7f07011a;
        public static final int vp_3=0x7f070119;
        public static final int vpcontent=0x7f070062;
        public static final int vpone=0x7f070060;
        public static final int vppic=0x7f07005f;
        public static final int vptwo=0x7f070061;
        public static final int weather_image_bg=0x7f070134;
        public static final int weiboLogin=0x7f07009d;
        public static final int weixinLogin=0x7f0700a0;
        public static final int wheater_image=0x7f070137;
        public static final int wheater_info=0x7f070138;
        public static final int wz_layout=0x7f070035;
        public static final int wz_layout_news_description=0x7f070037;
        public static final int wz_layout_news_title=0x7f070036;
        public static final int xbig_select_status=0x7f0700d8;
        public static final int xlistview_footer_content=0x7f070139;
        public static final int xlistview_footer_hint_textview=0x7f07013b;
        public static final int xlistview_footer_progressbar=0x7f07013a;
        public static final int xlistview_header_arrow=0x7f070140;
        public static final int xlistview_header_content=0x7f07013c;
        public static final int xlistview_header_hint_textview=0x7f07013e;
        public static final int xlistview_header_progressbar=0x7f070141;
        public static final int xlistview_header_text=0x7f07013d;
        public static final int xlistview_header_time=0x7f07013f;
        public static final int zhuanti_describe=0x7f07014e;
        public static final int zhuanti_image=0x7f07014d;
        public static final int zhuanti_layout=0x7f070004;
        public static final int zhuanti_layout_image=0x7f070151;
        public static final int zhuanti_layout_image1=0x7f070150;
        public static final int zhuanti_layout_image_web=0x7f070152;
        public static final int zhuanti_layout_title=0x7f07014f;
        public static final int zhuanti_title=0x7f07014c;
        public static final int zhuanti_txt_layout_news_type=0x7f070153;
    }

    public final static class layout{
        public static final int umeng_update_dialog = 0x7f030042;

        public static final int activity_list_module=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_viewpager_module=0x7f030002;
        public static final int advice_feedback_layout=0x7f030003;
        public static final int base_empty_view=0x7f030004;
        public static final int channel_expandablelistview=0x7f030005;
        public static final int channel_expandablelistview_item=0x7f030006;
        public static final int channel_listview_item=0x7f030007;
        public static final int channel_listview_item2=0x7f030008;
        public static final int city_pop_item_layout=0x7f030009;
        public static final int comments_feed_dialog_layout=0x7f03000a;
        public static final int comments_list_header=0x7f03000b;
        public static final int comments_list_item_layout=0x7f03000c;
        public static final int common_layout=0x7f03000d;
        public static final int copy_right_layout=0x7f03000e;
        public static final int custom_action_bar_layout=0x7f03000f;
        public static final int default_news_item=0x7f030010;
        public static final int default_news_item_layout=0x7f030011;
        public static final int dingzhiliuliang=0x7f030012;
        public static final int dingzhitwo=0x7f030013;
        public static final int empty_view=0x7f030014;
        public static final int feedbackchat=0x7f030015;
        public static final int focus_news_layout=0x7f030016;
        public static final int fragment_list_module=0x7f030017;
        public static final int fragment_navigation_drawer=0x7f030018;
        public static final int funcation_child=0x7f030019;
        public static final int functionservice=0x7f03001a;
        public static final int gaojian_child=0x7f03001b;
        public static final int gaojiannews=0x7f03001c;
        public static final int gpsciewpager=0x7f03001d;
        public static final int guanggao_layout=0x7f03001e;
        public static final int help_activity=0x7f03001f;
        public static final int help_items=0x7f030020;
        public static final int home_footer=0x7f030021;
        public static final int home_gridview_item=0x7f030022;
        public static final int image_details=0x7f030023;
        public static final int left_drawer_fragment=0x7f030024;
        public static final int login_layout=0x7f030025;
        public static final int menu_left_layout=0x7f030026;
        public static final int menu_left_web_layout=0x7f030027;
        public static final int new_left_drawer_fragment=0x7f030028;
        public static final int news_details_layout=0x7f030029;
        public static final int notification_custom_remote=0x7f03002a;
        public static final int phone_banner=0x7f03002b;
        public static final int phone_call=0x7f03002c;
        public static final int phone_call_items=0x7f03002d;
        public static final int pop_city_layout=0x7f03002e;
        public static final int profile_drawer_right=0x7f03002f;
        public static final int pull_to_load_footer=0x7f030030;
        public static final int pull_to_refresh_header=0x7f030031;
        public static final int pull_to_refresh_header2=0x7f030032;
        public static final int right_menu_listview_item=0x7f030033;
        public static final int sc_zw_header_layout=0x7f030034;
        public static final int setting_font_size_layout=0x7f030035;
        public static final int setting_layout=0x7f030036;
        public static final int share_layout=0x7f030037;
        public static final int share_layouts=0x7f030038;
        public static final int share_to_weibo_layout=0x7f030039;
        public static final int shiping_news_item=0x7f03003a;
        public static final int show_image_web=0x7f03003b;
        public static final int splash_activity=0x7f03003c;
        public static final int tb_munion_aditem=0x7f03003d;
        public static final int tb_munion_adview=0x7f03003e;
        public static final int tuji_news_item=0x7f03003f;
        public static final int ui_dialog_loading=0x7f030040;
        public static final int umeng_common_download_notification=0x7f030041;
        public static final int viewpagerdingzhi=0x7f030043;
        public static final int viewpagerdingzhithree=0x7f030044;
        public static final int viewpagerdingzhitwo=0x7f030045;
        public static final int voice_news_item=0x7f030046;
        public static final int voide_layout=0x7f030047;
        public static final int volumn_layout=0x7f030048;
        public static final int weather_header_layout=0x7f030049;
        public static final int weather_header_layouts=0x7f03004a;
        public static final int wenzi_news_item=0x7f03004b;
        public static final int xlistview_footer=0x7f03004c;
        public static final int xlistview_header=0x7f03004d;
        public static final int zdynotification=0x7f03004e;
        public static final int zdynotifipic=0x7f03004f;
        public static final int zdynotiwen=0x7f030050;
        public static final int zhan_ti_list_layout=0x7f030051;
        public static final int zhanti_header_layout=0x7f030052;
        public static final int zhuanti_news_item=0x7f030053;

    }

    public static final class color {
        public static final int tab_color=0x7f050000;
        public static final int transparent_background=0x7f050001;
        public static final int type_voide_color=0x7f050007;
        public static final int type_zhuanti_color=0x7f050008;
        public static final int type_tuji=0x7f050009;

        public static final int division_color=0x7f05000a;

        public static final int shadow_color=0x7f05000b;

        public static final int button_border_color=0x7f05000c;
        public static final int button_txt_color=0x7f05000d;

        public static final int title_color=0x7f050005;
        public static final int content_color=0x7f050006;
        public static final int dianji =0x7f050002;
        public static final int gray=0x7f050003;

        public static final int point_unselect_color=0x7f050004;

        public static final int black=0x7f050015;

        public static final int red=0x7f050010;

        public static final int divider_line_color = 0x7f050014;

        public static final int white = 0x7f050011;

        public static final int home_bottom_tab_bg=0x7f050012;
        public static final int light_black=0x7f050013;
        public static final int light_gray = 0x7f05000e;

        public static final int harf_tran = 0x7f050017;
        public static final int harf_tran_80=0x7f050018;
        public static final int left_menu_father=0x7f050019;

        public static final int Home_color=0x7f05001a;


        public static final int tb_munion_item_force=0x7f05001b;

        public static final int harf_tran_black=0x7f050016;
        public static final int type_yinpin=0x7f05000f;
    }

    public static final class string {
        public static final int app_name = 0x7f090016;
        public final static int action_example=0x7f09001c;
        public final static int action_settings=0x7f09001d;

        public final static int navigation_drawer_open=0x7f09001a;
        public final static int navigation_drawer_close=0x7f09001b;

        public final static int title_section1=0x7f090017;
        public final static int title_section2=0x7f090018;
        public final static int title_section3=0x7f090019;

        public final static int nav_jinri_sc=0x7f09001e;
        public final static int nav_sc_zhengwu=0x7f09001f;
        public final static int nav_chengshi=0x7f090020;
        public final static int nav_redian_zhuanti=0x7f090021;
        public final static int nav_minsheng_wenzheng=0x7f090022;
        public final static int nav_kan_tianxia=0x7f090023;
        public final static int nav_qu_du=0x7f090025;
        public final static int nav_shenghuo_zixun=0x7f090024;
        public final static int nav_huodong=0x7f090026;
        public static final int setting_login_reg=0x7f090027;

        public static final int setting_advice_feedback=0x7f090028;
        public static final int setting_software_setting=0x7f090029;
        public static final int setting_copyright=0x7f09002b;
        public static final int setting_recommended_application=0x7f09002a;

        public static final int setting_funservice=0x7f09002c;
        public static final int setting_liuliangdingzhi=0x7f09002d;

        public static final int advice_feedback_txt_length=0x7f09002f;
        public static final int advice_feedback_hit=0x7f09002e;
        public static final int advice_submit=0x7f090030;
        public static final int font_sime=0x7f090031;
        public static final int font_mide=0x7f090032;
        public static final int font_big=0x7f090033;
        public static final int font_big_big=0x7f090034;
        //微信登陆
        public static final int weixin_login=0x7f090035;
        //微博登陆
        public static final int weibo_login=0x7f090037;
        //QQ登陆
        public static final int qq_login=0x7f090036;
        public static final int share_submit_btn_txt=0x7f090038;
        public static final int sj_jj=0x7f090039;

        public static final int sz_zuji=0x7f09003a;

        public static final int rs_fx=0x7f09003b;
        public static final int zhuanti_hit=0x7f09003c;

        public static final int setting_auto_download=0x7f09003d;
        public static final int setting_font_hit=0x7f09003e;

        public static final int setting_claer_cache=0x7f09003f;
        public static final int setting_update_ver=0x7f090040;
        public static final int update_txt=0x7f090041;

        //天气信息提示
        public static final int weather_info_hit=0x7f090043;
        public static final int notf_msg=0x7f090042;

        public static final int xsearch_loading=0x7f090006;
        public static final int pushmsg_center_load_more_ongoing_text=0x7f090005;

        //推送消息
        public static final int pushmsg_center_no_more_msg=0x7f090000;
        public static final int pushmsg_center_pull_up_text=0x7f090001;
        public static final int pushmsg_center_pull_down_text=0x7f090002;
        public static final int pushmsg_center_pull_release_text=0x7f090003;
        public static final int pushmsg_center_pull_down_update_time=0x7f090004;

        /*上拉刷新Library*/
        public final static int pull_to_refresh_footer_hint_ready=0x7f09000e;
        public final static int pull_to_refresh_header_hint_normal=0x7f090009;
        public final static int pull_to_refresh_header_hint_normal2=0x7f09000a;
        public final static int pull_to_refresh_header_hint_ready=0x7f09000b;
        public final static int pull_to_refresh_header_hint_loading=0x7f09000c;
        public final static int pull_to_refresh_header_last_time=0x7f09000d;
        public final static int pull_to_refresh_refreshing_label=0x7f09000f;
        public final static int pull_to_refresh_no_more_data=0x7f090010;
        public final static int pull_to_refresh_network_error=0x7f090011;

        //图片加载
        public final static int picture_load_image_failed=0x7f090007;
        public final static int picture_image_loading=0x7f090008;
        public final static int picture_save_succeed=0x7f090012;
        public final static int picture_save_fail=0x7f090013;

        /***图片浏览***/
        public final static int picture_previous_album=0x7f090015;
        public final static int picture_next_album=0x7f090014;

        public static final int tb_munion_tip_download_prefix=0x7f090044;

        public static final int umeng_common_action_info_exist=0x7f090045;
        public static final int umeng_common_info_interrupt=0x7f090046;
        public static final int umeng_common_action_pause=0x7f090047;
        public static final int umeng_common_action_continue=0x7f090048;
        public static final int umeng_common_action_cancel=0x7f090049;
        public static final int umeng_common_download_notification_prefix=0x7f09004a;
        public static final int umeng_common_pause_notification_prefix=0x7f09004b;
        public static final int umeng_common_start_download_notification=0x7f09004c;
        public static final int umeng_common_start_patch_notification=0x7f09004d;
        public static final int umeng_common_network_break_alert=0x7f09004e;
        public static final int umeng_common_download_failed=0x7f09004f;
        public static final int umeng_common_download_finish=0x7f090050;
        public static final int umeng_common_patch_finish=0x7f090051;
        public static final int umeng_common_silent_download_finish=0x7f090052;
        public static final int umeng_common_icon=0x7f090053;
        public static final int UMBreak_Network=0x7f090054;
        public static final int UMUpdateTitle=0x7f090055;
        public static final int UMNewVersion=0x7f090056;
        public static final int UMUpdateContent=0x7f090057;
        public static final int UMUpdateSize=0x7f090058;
        public static final int UMTargetSize=0x7f090059;
        public static final int UMGprsCondition=0x7f09005a;
        public static final int UMUpdateNow=0x7f09005b;
        public static final int UMAppUpdate=0x7f09005c;
        public static final int UMNotNow=0x7f09005d;
        public static final int UMIgnore=0x7f09005e;
        public static final int UMToast_IsUpdating=0x7f09005f;
        public static final int UMDialog_InstallAPK=0x7f090060;
        public static final int UMUpdateCheck=0x7f090061;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f080001;
        public static final int AppTheme=0x7f080004;
        public static final int ButtonText=0x7f080000;
        public static final int NavRadioStyle=0x7f080008;
        public static final int NotificationContent=0x7f080002;
        public static final int NotificationTitle=0x7f080003;
        public static final int Transparent=0x7f080013;
        public static final int WinDialog=0x7f080006;
        public static final int dialogTheme=0x7f080011;
        public static final int divider_line_style=0x7f080005;
        public static final int division_line=0x7f080009;
        public static final int fontSettingStyle=0x7f08000e;
        public static final int left_menu_txt_style=0x7f080007;
        public static final int loginBtnStyle=0x7f080010;
        public static final int settingStyle=0x7f08000b;
        public static final int settingStyledown=0x7f08000c;
        public static final int settingStyledown1=0x7f08000d;
        public static final int setting_font_size_division_line=0x7f08000a;
        public static final int settingsStyle=0x7f08000f;
        public static final int toast_anim=0x7f080012;
    }

    public static final class styleable {
        public static final int SlidingMenu_behindOffset=3;
        public static final int SlidingMenu_behindScrollScale=5;
        public static final int SlidingMenu_behindWidth=4;
        public static final int SlidingMenu_fadeDegree=11;
        public static final int SlidingMenu_fadeEnabled=10;
        public static final int SlidingMenu_mode=0;
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int SlidingMenu_selectorEnabled=12;
        public static final int SlidingMenu_shadowDrawable=8;
        public static final int SlidingMenu_shadowWidth=9;
        public static final int SlidingMenu_touchModeAbove=6;
        public static final int SlidingMenu_touchModeBehind=7;
        public static final int SlidingMenu_viewAbove=1;
        public static final int SlidingMenu_viewBehind=2;
        public static final int roundedimageview_border_inside_color=1;
        public static final int roundedimageview_border_outside_color=2;
        public static final int roundedimageview_border_thickness=0;
        public static final int[] SlidingMenu={0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};
        public static final int[] roundedimageview={0x7f010000, 0x7f010001, 0x7f010002};
    }
}
