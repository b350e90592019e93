package com.cq.wallpapermod3.weibo4;

public final class R {
    public static final class anim {
        public static final int enter_righttoleft=0x7f040000;
        public static final int exit_righttoleft=0x7f040001;
    }
    public static final class array {
        public static final int exit=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int down=0x7f020000;
        public static final int exit=0x7f020001;
        public static final int h_icon=0x7f020002;
        public static final int ic_action_search=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int img0=0x7f020005;
        public static final int img1=0x7f020006;
        public static final int img10=0x7f020007;
        public static final int img11=0x7f020008;
        public static final int img12=0x7f020009;
        public static final int img13=0x7f02000a;
        public static final int img14=0x7f02000b;
        public static final int img15=0x7f02000c;
        public static final int img16=0x7f02000d;
        public static final int img17=0x7f02000e;
        public static final int img18=0x7f02000f;
        public static final int img19=0x7f020010;
        public static final int img2=0x7f020011;
        public static final int img20=0x7f020012;
        public static final int img21=0x7f020013;
        public static final int img22=0x7f020014;
        public static final int img23=0x7f020015;
        public static final int img24=0x7f020016;
        public static final int img25=0x7f020017;
        public static final int img26=0x7f020018;
        public static final int img27=0x7f020019;
        public static final int img28=0x7f02001a;
        public static final int img29=0x7f02001b;
        public static final int img3=0x7f02001c;
        public static final int img30=0x7f02001d;
        public static final int img31=0x7f02001e;
        public static final int img32=0x7f02001f;
        public static final int img33=0x7f020020;
        public static final int img34=0x7f020021;
        public static final int img35=0x7f020022;
        public static final int img36=0x7f020023;
        public static final int img37=0x7f020024;
        public static final int img38=0x7f020025;
        public static final int img39=0x7f020026;
        public static final int img4=0x7f020027;
        public static final int img40=0x7f020028;
        public static final int img41=0x7f020029;
        public static final int img42=0x7f02002a;
        public static final int img43=0x7f02002b;
        public static final int img44=0x7f02002c;
        public static final int img45=0x7f02002d;
        public static final int img46=0x7f02002e;
        public static final int img47=0x7f02002f;
        public static final int img48=0x7f020030;
        public static final int img49=0x7f020031;
        public static final int img5=0x7f020032;
        public static final int img50=0x7f020033;
        public static final int img51=0x7f020034;
        public static final int img6=0x7f020035;
        public static final int img7=0x7f020036;
        public static final int img8=0x7f020037;
        public static final int img9=0x7f020038;
        public static final int load=0x7f020039;
        public static final int push_icon=0x7f02003a;
        public static final int rate=0x7f02003b;
        public static final int removeads=0x7f02003c;
        public static final int setaswall=0x7f02003d;
    }
    public static final class id {
        public static final int imageView=0x7f080002;
        public static final int main_layout=0x7f080000;
        public static final int myPicPager=0x7f080001;
        public static final int textView=0x7f080003;
    }
    public static final class layout {
        public static final int activity_load=0x7f030000;
        public static final int activity_wall_paper=0x7f030001;
        public static final int airpush_notify=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int click_ads_hint=0x7f060007;
        public static final int download_menu=0x7f060003;
        public static final int download_ok_hint=0x7f06000b;
        public static final int downloading_hint=0x7f06000a;
        public static final int op_failed_hint=0x7f060009;
        public static final int op_ok_hint=0x7f060008;
        public static final int remove_ads_menu=0x7f060005;
        public static final int savePath=0x7f06000e;
        public static final int set_ok_hint=0x7f06000d;
        public static final int setting_hint=0x7f06000c;
        public static final int setwallpaper_menu=0x7f060004;
        public static final int title_activity_load=0x7f060006;
        public static final int title_activity_loadding=0x7f060002;
        public static final int title_activity_wall_paper=0x7f060001;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
