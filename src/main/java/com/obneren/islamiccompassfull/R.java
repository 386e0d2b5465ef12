package com.obneren.islamiccompassfull;

public final class R {
    public static final class array {
        public static final int asrmethods=0x7f060005;
        public static final int azansounds=0x7f060003;
        public static final int methods=0x7f060004;
        public static final int openingsscreens=0x7f060002;
        public static final int ptbackgrounds=0x7f060001;
        public static final int backgrounds=0x7f060000;
        public static final int calendarformats=0x7f060006;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int asr=0x7f020001;
        public static final int background=0x7f020002;
        public static final int background10a=0x7f020003;
        public static final int background1a=0x7f020004;
        public static final int background2a=0x7f020005;
        public static final int background7a=0x7f020006;
        public static final int background8a=0x7f020007;
        public static final int bg_pt_android1=0x7f020008;
        public static final int bg_pt_android2=0x7f020009;
        public static final int bg_pt_android3=0x7f02000a;
        public static final int bubble=0x7f02000b;
        public static final int button_android=0x7f02000c;
        public static final int compass=0x7f02000d;
        public static final int dhuhr=0x7f02000e;
        public static final int fajr=0x7f02000f;
        public static final int glass=0x7f020010;
        public static final int glassandroid=0x7f020011;
        public static final int grid=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int icon_about=0x7f020014;
        public static final int icon_application_about=0x7f020015;
        public static final int icon_help=0x7f020016;
        public static final int icon_info=0x7f020017;
        public static final int icon_prayer=0x7f020018;
        public static final int icon_prayer_tab=0x7f020019;
        public static final int icon_qibla=0x7f02001a;
        public static final int icon_qibla_tab=0x7f02001b;
        public static final int icon_settings=0x7f02001c;
        public static final int icon_settings_tab=0x7f02001d;
        public static final int isha=0x7f02001e;
        public static final int maghrib=0x7f02001f;
        public static final int scroll_button_background=0x7f020020;
        public static final int speakeroff=0x7f020021;
        public static final int speakeron=0x7f020022;
        public static final int sunrise=0x7f020023;
    }
    public static final class id {
        public static final int aboutscreen=0x7f070008;
        public static final int allscreen=0x7f070000;
        public static final int bottomtext=0x7f07000b;
        public static final int helpscreen=0x7f070004;
        public static final int helpscreentext=0x7f070005;
        public static final int icon=0x7f07000c;
        public static final int infoscreen=0x7f070006;
        public static final int infoscreentext=0x7f070007;
        public static final int picview=0x7f070009;
        public static final int selectimage=0x7f07000d;
        public static final int textview1=0x7f070001;
        public static final int textview2=0x7f070002;
        public static final int textview3=0x7f070003;
        public static final int toptext=0x7f07000a;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int row=0x7f030001;
        public static final int row_small=0x7f030002;
    }
    public static final class raw {
        public static final int azan1=0x7f040000;
        public static final int azan2=0x7f040001;
        public static final int azan3=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int helpstring=0x7f050001;
        public static final int infostring=0x7f050002;
        public static final int time_to_pray=0x7f050003;
    }
}
