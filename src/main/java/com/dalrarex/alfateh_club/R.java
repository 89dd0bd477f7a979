package com.dalrarex.alfateh_club;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int slide_in_from_top=0x7f040001;
        public static final int slide_out_to_bottom=0x7f040002;
        public static final int slide_out_to_top=0x7f040003;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010000;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010008;
        public static final int ptrDrawableTop=0x7f010007;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class dimen {
        public static final int header_footer_internal_padding=0x7f070005;
        public static final int header_footer_left_right_padding=0x7f070003;
        public static final int header_footer_top_bottom_padding=0x7f070004;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
    }
    public static final class drawable {
        public static final int ab_solid_shadow_holo=0x7f020000;
        public static final int ab_stacked_solid_light_holo=0x7f020001;
        public static final int ab_stacked_transparent_light_holo=0x7f020002;
        public static final int ab_transparent_dark_holo=0x7f020003;
        public static final int ab_transparent_example=0x7f020004;
        public static final int arrow_down=0x7f020005;
        public static final int arrow_up=0x7f020006;
        public static final int btn_add_comment=0x7f020007;
        public static final int btn_go=0x7f020008;
        public static final int button=0x7f020009;
        public static final int clicked_pattern=0x7f02000a;
        public static final int comm=0x7f02000b;
        public static final int comm_close=0x7f02000c;
        public static final int default_ptr_flip_bottom=0x7f02000d;
        public static final int default_ptr_flip_top=0x7f02000e;
        public static final int default_ptr_rotate=0x7f02000f;
        public static final int edit=0x7f020010;
        public static final int flag_msg_notread=0x7f020011;
        public static final int flag_msg_read=0x7f020012;
        public static final int ic_action_search=0x7f020013;
        public static final int ic_alfateh=0x7f020014;
        public static final int ic_facebook=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int ic_launcher2=0x7f020017;
        public static final int ic_menu_moreoverflow=0x7f020018;
        public static final int ic_twetter=0x7f020019;
        public static final int icon_app=0x7f02001a;
        public static final int indicator_bg_bottom=0x7f02001b;
        public static final int indicator_bg_top=0x7f02001c;
        public static final int dalrarex_header=0x7f02001d;
        public static final int dalrarex_logo=0x7f02001e;
        public static final int itemcolor=0x7f02001f;
        public static final int itemcolor01=0x7f020020;
        public static final int itemcolor02=0x7f020021;
        public static final int itemcolor_silver=0x7f020022;
        public static final int launcher=0x7f020023;
        public static final int launcher_2=0x7f020024;
        public static final int launcher_3=0x7f020025;
        public static final int launcher_fateh_almousa=0x7f020026;
        public static final int list_color=0x7f020027;
        public static final int list_focused_example=0x7f020028;
        public static final int loading=0x7f020029;
        public static final int pencil=0x7f02002a;
        public static final int selver_dark=0x7f02002b;
        public static final int spinner_button=0x7f02002c;
        public static final int spinner_default=0x7f02002d;
        public static final int spinner_disabled=0x7f02002e;
        public static final int spinner_focused=0x7f02002f;
        public static final int spinner_pressed=0x7f020030;
        public static final int stat_sys_tether_general=0x7f020031;
        public static final int unclicked_pattern=0x7f020032;
        public static final int update=0x7f020033;
        public static final int user=0x7f020034;
    }
    public static final class id {
        public static final int AbsoluteLayout1=0x7f060011;
        public static final int ImageView01=0x7f06002f;
        public static final int ImageViewEdit=0x7f060026;
        public static final int LinearLayout1=0x7f060009;
        public static final int LinearLayout2=0x7f06000a;
        public static final int LinearLayout3=0x7f06000c;
        public static final int RelativeLayout1=0x7f060020;
        public static final int View1=0x7f060024;
        public static final int about_app=0x7f060066;
        public static final int both=0x7f060003;
        public static final int btnAddComent=0x7f060052;
        public static final int btnSelectLeague=0x7f06002a;
        public static final int btnUpdate=0x7f060053;
        public static final int buttonCancel=0x7f060029;
        public static final int buttonUpdate=0x7f060028;
        public static final int content=0x7f06004e;
        public static final int disabled=0x7f060000;
        public static final int editText1=0x7f060027;
        public static final int edite_text_myComment=0x7f060051;
        public static final int enable_notification=0x7f060067;
        public static final int facebook=0x7f060064;
        public static final int file=0x7f060063;
        public static final int fixtures_list_next=0x7f06002c;
        public static final int fixtures_list_prev=0x7f06002d;
        public static final int flip=0x7f060005;
        public static final int grid_item_image=0x7f060013;
        public static final int gridview=0x7f060006;
        public static final int handle=0x7f06004f;
        public static final int icon=0x7f060021;
        public static final int imageView1=0x7f06000b;
        public static final int imageViewNews=0x7f06004a;
        public static final int layoutRowTeamTable=0x7f060060;
        public static final int linearLayout1=0x7f060048;
        public static final int linearLayout2=0x7f06003c;
        public static final int linearLayout5=0x7f06003b;
        public static final int linearLayoutNews=0x7f060058;
        public static final int listaLocalita=0x7f060038;
        public static final int listview_=0x7f060054;
        public static final int matchDate=0x7f06002e;
        public static final int matchTime=0x7f060030;
        public static final int menu_settings=0x7f060068;
        public static final int nDate=0x7f060059;
        public static final int nImgPath=0x7f060034;
        public static final int nSummary=0x7f06005b;
        public static final int nTitle=0x7f06005a;
        public static final int newsShowDitails=0x7f060047;
        public static final int our_app=0x7f060010;
        public static final int pager=0x7f06001e;
        public static final int pager_title_strip=0x7f06001f;
        public static final int progressBar1=0x7f060014;
        public static final int progressBarWEbView=0x7f060055;
        public static final int pullDownFromTop=0x7f060001;
        public static final int pullUpFromBottom=0x7f060002;
        public static final int pull_to_refresh_image=0x7f06005c;
        public static final int pull_to_refresh_listview_league=0x7f060015;
        public static final int pull_to_refresh_listview_news=0x7f060057;
        public static final int pull_to_refresh_progress=0x7f06005d;
        public static final int pull_to_refresh_sub_text=0x7f06005f;
        public static final int pull_to_refresh_text=0x7f06005e;
        public static final int readerName=0x7f06003d;
        public static final int rotate=0x7f060004;
        public static final int scrollView1=0x7f06000e;
        public static final int scrollview=0x7f060008;
        public static final int share=0x7f060062;
        public static final int shareNews=0x7f060069;
        public static final int slidingDrawer=0x7f06004d;
        public static final int tab1=0x7f060037;
        public static final int tab2=0x7f060039;
        public static final int tabhost=0x7f060036;
        public static final int teamGoals1=0x7f060035;
        public static final int teamGoals2=0x7f060033;
        public static final int teamName1=0x7f060031;
        public static final int teamName2=0x7f060032;
        public static final int teamPlayed=0x7f060046;
        public static final int tableLayout1=0x7f06003e;
        public static final int tableRow1=0x7f06003f;
        public static final int teamAgainst=0x7f060041;
        public static final int teamDrawn=0x7f060044;
        public static final int teamFor=0x7f060042;
        public static final int teamLost=0x7f060043;
        public static final int teamPoints=0x7f060040;
        public static final int teamWon=0x7f060045;
        public static final int textAgainst=0x7f060019;
        public static final int textDrawn=0x7f060016;
        public static final int textFor=0x7f06001a;
        public static final int textLost=0x7f060017;
        public static final int textOrderTeam=0x7f060061;
        public static final int textPlayed=0x7f06001b;
        public static final int textPoint=0x7f06001c;
        public static final int textView2=0x7f06002b;
        public static final int textViewDate=0x7f06004b;
        public static final int textViewDetails=0x7f06004c;
        public static final int textViewImageId=0x7f060012;
        public static final int textViewTime=0x7f060025;
        public static final int textViewTitle=0x7f060049;
        public static final int textWon=0x7f060018;
        public static final int textYourComment=0x7f060050;
        public static final int text_comm_name=0x7f060022;
        public static final int text_comm_text=0x7f060023;
        public static final int text_teamName=0x7f06001d;
        public static final int twitter=0x7f060065;
        public static final int txt2=0x7f06003a;
        public static final int txtAboutUs_txtview=0x7f06000f;
        public static final int txtaboutUs_web=0x7f06000d;
        public static final int webView1=0x7f060056;
        public static final int webview=0x7f060007;
    }
    public static final class layout {
        public static final int about_app=0x7f030000;
        public static final int about_app_list_item=0x7f030001;
        public static final int activity_about_us=0x7f030002;
        public static final int activity_league=0x7f030003;
        public static final int activity_league2=0x7f030004;
        public static final int activity_main=0x7f030005;
        public static final int activity_main_new=0x7f030006;
        public static final int comment_row=0x7f030007;
        public static final int edit_comment=0x7f030008;
        public static final int fixtures=0x7f030009;
        public static final int fixtures_list_item=0x7f03000a;
        public static final int fixtures_list_item_out_land=0x7f03000b;
        public static final int fixtures_tabs=0x7f03000c;
        public static final int launcher=0x7f03000d;
        public static final int league_list_item=0x7f03000e;
        public static final int mnn=0x7f03000f;
        public static final int need_this_for_maven=0x7f030010;
        public static final int new_ditails=0x7f030011;
        public static final int new_web=0x7f030012;
        public static final int news_list=0x7f030013;
        public static final int news_list_item=0x7f030014;
        public static final int pull_to_refresh_header=0x7f030015;
        public static final int teamtable_list_item=0x7f030016;
    }
    public static final class menu {
        public static final int action_menu=0x7f0a0000;
        public static final int action_menu_2=0x7f0a0001;
        public static final int activity_about_us=0x7f0a0002;
        public static final int activity_main=0x7f0a0003;
        public static final int activity_main_new=0x7f0a0004;
        public static final int news_menu=0x7f0a0005;
    }
    public static final class raw {
        public static final int androidsms=0x7f050000;
        public static final int e_mail=0x7f050001;
        public static final int noti_3=0x7f050002;
    }
    public static final class string {
        public static final int URL=0x7f08000d;
        public static final int app_name=0x7f080006;
        public static final int hello_world=0x7f08000a;
        public static final int imagePath=0x7f08000e;
        public static final int menu_settings=0x7f08000b;
        public static final int newsOnweb=0x7f080014;
        public static final int ourApp_path=0x7f080012;
        public static final int ourApp_url=0x7f080010;
        public static final int ourApp_url_icons=0x7f080011;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int title_activity_about_us=0x7f08000f;
        public static final int title_activity_main=0x7f08000c;
        public static final int title_activity_main_new=0x7f080013;
        public static final int title_section1=0x7f080009;
        public static final int title_section2=0x7f080008;
        public static final int title_section3=0x7f080007;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int ItemListText=0x7f090002;
        public static final int Textstyle=0x7f090001;
        public static final int newsDitails=0x7f090003;
    }
    public static final class styleable {
        /**  PullToRefresh Attributes 
         */
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c
        };
        /**
		  Sets a background drawable to use for the Adapter View.
		  
         */
        public static final int PullToRefresh_ptrAdapterViewBackground=0;
        /**
		  Style of Animation should be used displayed when pulling.
		  
         */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**
           A drawable to use as the base image.
		  
         */
        public static final int PullToRefresh_ptrDrawable=6;
        /**
		  The drawable to use as the bottom bottom image with
		  {@link com.handmark.pulltorefresh.library.PullToRefreshBase.Mode#BOTH}.
		  
         */
        public static final int PullToRefresh_ptrDrawableBottom=8;
        /**
		  The drawable to use as the top image with
		  {@link com.handmark.pulltorefresh.library.PullToRefreshBase.Mode#BOTH}.
		  
         */
        public static final int PullToRefresh_ptrDrawableTop=7;
        /**
           Sets a background drawable to use for the header an footer loading layouts
		  
         */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**
		  Text Color of the Header and Footer Loading Views's sub header
		  
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**
		  Text Color of the Header and Footer Loading Views
		  
         */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**
		  Mode of Pull-to-Refresh that should be used
		  
         */
        public static final int PullToRefresh_ptrMode=4;
        /**
		  Whether or not an Over-Scroll animation should be shown.
		  
         */
        public static final int PullToRefresh_ptrOverScroll=9;
        /**
		  Whether the Indicator overlay(s) should be used
		  
         */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**
		  The Color of the SubTitle Text of the Loading Header
		  
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /**
		  The Color of the Text used in the Loading Header
		  
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
    }
}
