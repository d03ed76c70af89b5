package com.app.camviewer;

public final class R {
    private R() {}

    public static final class color {
        public static final int black=0x7f060021;
        public static final int color_btn_bg=0x7f06002e;
        public static final int ic_launcher_background=0x7f060067;
        public static final int l_tek_primary=0x7f060068;
        public static final int l_tek_secondary=0x7f060069;
        public static final int l_tek_selected=0x7f06006a;
        public static final int l_tek_ternary=0x7f06006b;
        public static final int purple_200=0x7f06027f;
        public static final int purple_500=0x7f060280;
        public static final int purple_700=0x7f060281;
        public static final int teal_200=0x7f06028e;
        public static final int teal_700=0x7f06028f;
        public static final int white=0x7f060292;

        private color() {}
    }

    public static final class drawable {
        public static final int asset_1=0x7f080078;
        public static final int asset_2=0x7f080079;
        public static final int asset_3=0x7f08007a;
        public static final int asset_4=0x7f08007b;
        public static final int asset_5=0x7f08007c;
        public static final int asset_6=0x7f08007d;
        public static final int asset_7=0x7f08007e;
        public static final int asset_8=0x7f08007f;
        public static final int asset_9=0x7f080080;
        public static final int asset_save_btn=0x7f080081;
        public static final int btn_design=0x7f080088;
        public static final int btn_press=0x7f080089;
        public static final int btn_shape=0x7f08008e;
        public static final int cam_viewer=0x7f08008f;
        public static final int ic_baseline_arrow_back_24=0x7f0800e5;
        public static final int ic_baseline_close_24_black=0x7f0800e6;
        public static final int ic_baseline_error_outline_24=0x7f0800e7;
        public static final int ic_baseline_filter_1_24=0x7f0800e8;
        public static final int ic_baseline_menu_24=0x7f0800e9;
        public static final int ic_baseline_stop_24=0x7f0800ea;
        public static final int ic_launcher_foreground=0x7f0800ee;
        public static final int icon=0x7f0800f7;
        public static final int icon_l_tek=0x7f0800f8;
        public static final int launch_background=0x7f0800f9;
        public static final int num_btn=0x7f080141;
        public static final int num_card=0x7f080142;

        private drawable() {}
    }

    public static final class id {
        public static final int btnSaveDetail=0x7f0a0063;
        public static final int button1=0x7f0a0064;
        public static final int button2=0x7f0a0065;
        public static final int button3=0x7f0a0066;
        public static final int button4=0x7f0a0067;
        public static final int button5=0x7f0a0068;
        public static final int button6=0x7f0a0069;
        public static final int button7=0x7f0a006a;
        public static final int button8=0x7f0a006b;
        public static final int button9=0x7f0a006c;
        public static final int errorLL=0x7f0a00be;
        public static final int et_camera=0x7f0a00bf;
        public static final int et_dyn_dns_domain=0x7f0a00c0;
        public static final int et_password=0x7f0a00c1;
        public static final int et_port=0x7f0a00c2;
        public static final int et_sub_dyn_dns_domain=0x7f0a00c3;
        public static final int et_username=0x7f0a00c4;
        public static final int img_back_menu_dialog=0x7f0a0121;
        public static final int img_logo=0x7f0a0122;
        public static final int img_menu=0x7f0a0123;
        public static final int img_speaker_view=0x7f0a0124;
        public static final int linearLayout=0x7f0a0137;
        public static final int ll=0x7f0a013a;
        public static final int ll_second=0x7f0a013b;
        public static final int ll_wifi=0x7f0a013c;
        public static final int progressBar=0x7f0a01a4;
        public static final int surfaceView=0x7f0a0202;
        public static final int tblL=0x7f0a0215;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main=0x7f0d001c;
        public static final int activity_menu=0x7f0d001d;
        public static final int image_card=0x7f0d0039;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0f0000;
        public static final int ic_launcher_foreground=0x7f0f0001;
        public static final int ic_launcher_round=0x7f0f0002;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name=0x7f11001c;

        private string() {}
    }

    public static final class style {
        public static final int Theme_CAMViewerJAVA=0x7f120237;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules=0x7f140000;
        public static final int data_extraction_rules=0x7f140001;

        private xml() {}
    }
}
