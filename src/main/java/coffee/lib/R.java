package coffee.lib;

public final class R {
    public static final class drawable {

        public static final int left_n = 0x7f020149;
        public static final int left_p = 0x7f02014a;
        public static final int middle_n = 0x7f02016d;
        public static final int right_n = 0x7f02019f;
        public static final int right_p = 0x7f0201a0;
        public static final int checkbox_1 = 0x7f02007b;
        public static final int checkbox_2 = 0x7f02007c;
        public static final int list_selector = 0x7f02014f;
        public static final int wheel_val = 0x7f0201ce;
        public static final int gray1 = 0x7f0201d0;
        public static final int white = 0x7f0201d3;
        public static final int wechat_share_logo=0x7f0201cc;
        public static final int state_bar_dot = 0x7f0201b7;
        public static final int state_bar_dot_now = 0x7f0201b8;
        public static final int common_list_line = 0x7f02009a;
        public static final int pic_loading_150 = 0x7f020187;
        public static final int wheel_bg = 0x7f0201cd;

        public static final int default_ptr_rotate=0x7f0200c1;
        public static final int default_ptr_flip=0x7f0200c0;
    }

    public static final class layout {
        public static final int empty_view = 0x7f04007f;
        //ioc bar
        public static final int inc_line_horizontal = 0x7f0400a5;
        public static final int inc_line_vertical = 0x7f0400a6;
        public static final int inc_tab = 0x7f0400a7;

        public static final int notification_custom_builder = 0x7f040107;
        public static final int upush_notification = 0x7f04014b;
        public static final int upush_bar_image_notification = 0x7f04014a;
        public static final int counpon_tab=0x7f04006e;
        public static final int help=0x7f04009b;
        public static final int order_state_tab=0x7f040121;

        public static final int common_state_bar=0x7f04006b;
        public static final int need_this_for_maven=0x7f040104;

        public static final int pull_to_refresh_header_vertical=0x7f04012d;
        public static final int search_history_item=0x7f040132;
        public static final int common_loading=0x7f04006a;
        public static final int common_image_zoom=0x7f040067;
        public static final int common_image_zoom_view=0x7f040068;

        public static final int common_image_scan=0x7f040066;


        public static final int common_image_crop=0x7f040065;

        public static final int common_image_zoom_viewpager=0x7f040069;



    }
    public static final class id {

        //state bar layout
        public static final int state_bar_layout=0x7f0f025c;

        //upush notification
        public static final int notification_large_icon2=0x7f0f06a7;
        public static final int upush_notification1=0x7f0f06a4;
        public static final int upush_notification2=0x7f0f06a6;
        public static final int notification_large_icon1=0x7f0f06a5;
        public static final int notification_bar_image=0x7f0f06a3;
        //ioc bar
        public static final int tab_right = 0x7f0f01d6;
        public static final int tab_left = 0x7f0f01d4;
        //counpon
        public static final int counpon_tab_leftbar = 0x7f0f0264;
        public static final int counpon_tab_rightbar = 0x7f0f0265;

        public static final int empty_text = 0x7f0f0272;

        public static final int help=0x7f0f030f;
        //order state tab 组件
        public static final int order_tab_layout=0x7f0f05f6;

        public static final int order_tab_all=0x7f0f05f7;
        public static final int tab_all=0x7f0f05f8;
        public static final int tab_all_bar=0x7f0f05f9;
        public static final int order_tab_nonpayment=0x7f0f05fa;
        public static final int tab_nonpayment=0x7f0f05fb;
        public static final int tab_nonpayment_bar=0x7f0f05fc;
        public static final int order_tab_unreceipted=0x7f0f0600;
        public static final int tab_unreceipted=0x7f0f0601;
        public static final int tab_unreceipted_bar=0x7f0f0602;
        public static final int order_tab_prepaid=0x7f0f05fd;
        public static final int tab_prepaid=0x7f0f05fe;
        public static final int tab_prepaid_bar=0x7f0f05ff;

        public static final int both=0x7f0f004c;
        public static final int disabled=0x7f0f004d;
        public static final int manualOnly=0x7f0f004e;
        public static final int pullDownFromTop=0x7f0f004f;
        public static final int pullFromEnd=0x7f0f0050;
        public static final int pullFromStart=0x7f0f0051;
        public static final int pullUpFromBottom=0x7f0f0052;
        public static final int flip=0x7f0f0053;
        public static final int rotate=0x7f0f0054;
        public static final int pull_to_refresh_text=0x7f0f0643;
        public static final int pull_to_refresh_image=0x7f0f0642;
        public static final int pull_to_refresh_sub_text=0x7f0f0644;
        public static final int history_keywords=0x7f0f064f;

        public static final int position=0x7f0f025a;

        public static final int loading_progressBar=0x7f0f025b;


        public static final int view_pager=0x7f0f0259;
        public static final int home_notice_layout = 0x7f0f0258;


        public static final int zoom_download_notice = 0x7f0f0252;
        public static final int zoom_default_image = 0x7f0f0253;
        public static final int zoom_progress_text = 0x7f0f0254;
        public static final int zoom_progress_bar = 0x7f0f0255;
        public static final int zoom_image = 0x7f0f0256;
        public static final int zoom_controls = 0x7f0f0257;

        public static final int image_layout = 0x7f0f024c;

        public static final int image_rotation_right = 0x7f0f0250;
        public static final int image_rotation_left = 0x7f0f024f;
        public static final int image_reset = 0x7f0f024e;
        public static final int image_action = 0x7f0f024d;

        public static final int image_send = 0x7f0f0251;
        //frag
        public static final int fl_inner = 0x7f0f0641;
        public static final int image = 0x7f0f005f;



    }


    public static final class string {
        public static final int app_name = 0x7f080032;


        public static final int user_info = 0x7f0800f5;
        public static final int address_list=0x7f080030;
        public static final int address_edit=0x7f08002f;
        public static final int address_del=0x7f08002e;
        public static final int address_add=0x7f08002d;
        public static final int phone_recharge_history = 0x7f080099;
        public static final int phone_num_info = 0x7f080098;

        public static final int loading=0x7f080079;
        public static final int share_goods=0x7f0800a8;

        public static final int balance_realshop=0x7f080035;
        public static final int balance_realshopcode = 0x7f080036;

        public static final int home_topic = 0x7f08006b;
        public static final int home_advplace = 0x7f08006a;



        public static final int comment_publish = 0x7f080056;

        public static final int order_submit=0x7f080092;

        public static final int track_delivery=0x7f0800b5;

        public static final int version_update = 0x7f0800f6;
        public static final int area_list = 0x7f080034;
        public static final int member_agent_seller_info = 0x7f08007f;
        public static final int member_agent_product_add = 0x7f08007d;
        public static final int member_agent_product = 0x7f08007c;
        public static final int member_comment_productlist = 0x7f080080;
        public static final int member_recommend_gift=0x7f08008b;

        public static final int member_order_list = 0x7f080087;
        public static final int member_performance_list=0x7f080088;
        public static final int member_order_cancel = 0x7f080086;
        public static final int member_agent_product_manager = 0x7f08007e;
        public static final int member_coupon_active = 0x7f080081;
        public static final int member_coupon_info = 0x7f080082;
        public static final int member_emoney_info = 0x7f080083;
        public static final int member_emoney_transfer = 0x7f080084;
        public static final int member_relogin = 0x7f08008c;
        public static final int member_points_info = 0x7f080089;
        public static final int member_login = 0x7f080085;
        public static final int member_points_transfer  = 0x7f08008a;
        public static final int member_signup = 0x7f08008d;
        public static final int member_signuptologin = 0x7f08008e;
        public static final int member_active = 0x7f08007b;

        public static final int follow_list=0x7f080064;

        public static final int follow_add=0x7f080063;

        public static final int pull_to_refresh_refreshing_label = 0x7f0800a3;
        public static final int pull_to_refresh_release_label = 0x7f0800a4;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f08009f;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0800a1;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0800a0;
        public static final int pull_to_refresh_pull_label = 0x7f0800a2;
    }

    public static final class style {
        public static final int AppTheme = 0x7f0a00ab;

        public static final int AppBaseTheme =0x7f0a00aa;
        public static final int agent_list_style=0x7f0a018b;
        public static final int common_list_style=0x7f0a0198;
        public static final int common_line_bg = 0x7f0a0196;
        public static final int common_item_title = 0x7f0a0194;
        public static final int animations_popup_bottom=0x7f0a018c;
        public static final int transparent_activity = 0x7f0a01c7;
        public static final int progress_dialog=0x7f0a01b1;
    }
    public static final class color {
        public static final int white=0x7f0d00aa;
        public static final int deep_red = 0x7f0d0040;
        public static final int common_layout_bg = 0x7f0d0038;
        public static final int font_gray_light=0x7f0d005b;
        public static final int font_gray= 0x7f0d005a;
        public static final int black=0x7f0d0016;
        public static final int bg_gray_light=0x7f0d0013;
        public static final int bg_gray_animation = 0x7f0d0012;
        public static final int red=0x7f0d0087;
        public static final int font_blue_light=0x7f0d0059;
        public static final int green=0x7f0d0060;
        public static final int yellow=0x7f0d00ab;
        public static final int channel_goods_gray = 0x7f0d0022;

        public static final int share_line = 0x7f0d0091;

        public static final int province_line_border = 0x7f0d0085;

        public static final int toolbar_selected = 0x7f0d009a;
        public static final int toolbar_normal = 0x7f0d0099;
        public static final int common_list_selector_press = 0x7f0d003a;
        public static final int common_list_selector = 0x7f0d0039;
    }
    //自定义属性
    public static final class styleable{
        public static final int[] PullToRefresh={
                R.attr.ptrRefreshableViewBackground,
                R.attr.ptrHeaderBackground,
                R.attr.ptrHeaderTextColor,
                R.attr.ptrHeaderSubTextColor,
                R.attr.ptrMode,
                R.attr.ptrShowIndicator,
                R.attr.ptrDrawable,
                R.attr.ptrDrawableStart,
                R.attr.ptrDrawableEnd,
                R.attr.ptrOverScroll,
                R.attr.ptrHeaderTextAppearance,
                R.attr.ptrSubHeaderTextAppearance,
                R.attr.ptrAnimationStyle,
                R.attr.ptrScrollingWhileRefreshingEnabled,
                R.attr.ptrListViewExtrasEnabled,
                R.attr.ptrRotateDrawableWhilePulling,
                R.attr.ptrAdapterViewBackground,
                R.attr.ptrDrawableTop,
                R.attr.ptrDrawableBottom,
        };

        /**
         * Sets a background drawable to the Refreshable View.
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * Sets a Background Drawable to be used for the Header (and Footer).
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * Sets the Text Color which is used for the Pull-To-Refresh header (and
         * Refreshing) Text.
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * Sets the Text Color which is used for the Sub Header Text.
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * Sets the Mode in which Pull-To-Refresh can operate.
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * Whether the Indicator overlay(s) should be used
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * Allows you to set a Drawable which should be used Header Loading Views.
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * Allows Pull-To-Refresh to work in a scrolling state
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * May want to disable for nested ListView layouts.
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * Sets a background for the AdapterView of the Refreshable View.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground =16;
        public static final int PullToRefresh_ptrDrawableTop =17;
        public static final int PullToRefresh_ptrDrawableBottom =18;

    }
    public static final class anim{
        public static final int popwin_bottom_out = 0x7f050011;
        public static final int popwin_bottom_in = 0x7f050010;
    }
    public static final class attr{
        public static final int ptrAdapterViewBackground=0x7f01010e;
        public static final int ptrDrawableTop=0x7f01010f;
        public static final int ptrDrawableBottom=0x7f010110;


        public static final int ptrDrawable=0x7f010104;
        public static final int ptrDrawableEnd=0x7f010106;
        public static final int ptrDrawableStart=0x7f010105;
        public static final int ptrHeaderBackground=0x7f0100ff;
        public static final int ptrHeaderSubTextColor=0x7f010101;

        public static final int ptrRefreshableViewBackground=0x7f0100fe;
        public static final int ptrAnimationStyle=0x7f01010a;

        public static final int ptrMode=0x7f010102;
        public static final int ptrHeaderTextColor=0x7f010100;

        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01010b;
        public static final int ptrHeaderTextAppearance=0x7f010108;
        public static final int ptrOverScroll=0x7f010107;

        public static final int ptrRotateDrawableWhilePulling=0x7f01010d;
        public static final int ptrSubHeaderTextAppearance=0x7f010109;
        public static final int ptrListViewExtrasEnabled=0x7f01010c;
        public static final int ptrShowIndicator=0x7f010103;

    }
}
