/*
 * Holds int resource identifiers in nested holder classes, one per kind of resource, plus four
 * holders suffixed 2 that take same-named values from R. Most fields have literal initializers, so
 * they are constant variables, and the compiler copies their values into every class that reads
 * them. A smaller set are blank finals, filled by the static block at the end of their holder, and
 * AnimRes.loading_animation takes its value from R.anim. There are no methods. The only run-time
 * step is class initialization, which runs a holder's static block once, on the first read of one
 * of its non-constant fields.
 */
package com.minelio.commonutil;

import com.minelio.cos.R;

/**
 * Resource identifiers of the common util module, grouped by resource type.
 */
public final class ResourceIds {

    /**
     * Anim identifiers. All but one are literal constants; loading_animation alone is a blank
     * final, so reading it, and only it, makes AnimRes initialize, which in turn reads
     * R.anim.loading_animation. If that initialization fails, the first read throws
     * ExceptionInInitializerError and later reads of loading_animation throw NoClassDefFoundError.
     * The literal fields keep working in that case, because reading a constant variable never
     * triggers class initialization.
     */
    public static final class AnimRes {
        /**
         * abc_fade_in through abc_tooltip_exit form one unbroken run, 2130771968 up to 2130771979:
         * twelve fields, each one above the one before. Because these are constant variables, a
         * caller holds the number itself once compiled. Editing a value here changes nothing in an
         * already compiled caller until that caller is recompiled too.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        /**
         * The run breaks here. abc_tooltip_exit ends at 2130771979 and
         * design_bottom_sheet_slide_in starts at 2130771985, so the five numbers between belong to
         * no field of this class. The design_ entries then run unbroken to 2130771988, and
         * dialog_scale_enter and dialog_scale_exit continue at 2130771989 and 2130771990.
         */
        public static final int design_bottom_sheet_slide_in = 2130771985;
        public static final int design_bottom_sheet_slide_out = 2130771986;
        public static final int design_snackbar_in = 2130771987;
        public static final int design_snackbar_out = 2130771988;
        public static final int dialog_scale_enter = 2130771989;
        public static final int dialog_scale_exit = 2130771990;
        /**
         * in_from_left and in_from_right take 2130771991 and 2130771992. The literals then skip to
         * loading_animation_reverse at 2130771996, with loading_animation, which has no literal,
         * listed between them.
         */
        public static final int in_from_left = 2130771991;
        public static final int in_from_right = 2130771992;
        /**
         * As a blank final this is not a constant expression. It cannot serve as a case label in a
         * switch, and each read goes through this field at run time instead of being copied into
         * the caller. Its value is whatever R.anim.loading_animation holds when AnimRes
         * initializes; no literal in this file fixes it.
         */
        public static final int loading_animation;
        /**
         * A literal constant, unlike loading_animation listed just above it. The two fields are
         * set independently, so changing how one gets its value does not affect the other.
         */
        public static final int loading_animation_reverse = 2130771996;
        /**
         * out_to_left and out_to_right are 2130771997 and 2130771998, right after
         * loading_animation_reverse's 2130771996. pull_down_out then jumps to 2130772001, and
         * push_up_in takes 2130772002, the highest literal in AnimRes.
         */
        public static final int out_to_left = 2130771997;
        public static final int out_to_right = 2130771998;
        public static final int pull_down_out = 2130772001;
        public static final int push_up_in = 2130772002;

        static {
            // Every blank final in this class must be assigned exactly once in a static
            // initializer. Dropping this line or assigning the field twice is a compile error.
            // Taken from R: aapt keeps resource type 1 for attr, so no anim can be pinned at
            // 2130771995 (0x7f01001b).
            loading_animation = R.anim.loading_animation;
        }
    }

    /**
     * Color identifiers, listed by name in character-code order, with values rising in the same
     * order. Six fields are blank finals: the four cu__ entries, main_blue and tv_gray. Their
     * numbers live in the static block at the end of the class, and only they make ColorRes
     * initialize when read. Five of them have same-named counterparts in ColorRes2, which read
     * from R instead; tv_gray does not.
     */
    public static final class ColorRes {
        /**
         * Character-code order puts names that begin with a capital first, since 'C' is 67 and 'a'
         * is 97. The three capitalised entries hold 2131034112 to 2131034114, and the abc_ entries
         * carry on from 2131034115.
         */
        public static final int CuEditDlgLabelTextColor = 2131034112;
        public static final int CuEditDlgValueTextColor = 2131034113;
        public static final int DlgCuEdit2Hint = 2131034114;
        public static final int abc_background_cache_hint_selector_material_dark = 2131034115;
        public static final int abc_background_cache_hint_selector_material_light = 2131034116;
        public static final int abc_btn_colored_borderless_text_material = 2131034117;
        public static final int abc_btn_colored_text_material = 2131034118;
        public static final int abc_color_highlight_material = 2131034119;
        public static final int abc_hint_foreground_material_dark = 2131034120;
        public static final int abc_hint_foreground_material_light = 2131034121;
        public static final int abc_input_method_navigation_guard = 2131034122;
        public static final int abc_primary_text_disable_only_material_dark = 2131034123;
        public static final int abc_primary_text_disable_only_material_light = 2131034124;
        public static final int abc_primary_text_material_dark = 2131034125;
        public static final int abc_primary_text_material_light = 2131034126;
        public static final int abc_search_url_text = 2131034127;
        public static final int abc_search_url_text_normal = 2131034128;
        public static final int abc_search_url_text_pressed = 2131034129;
        public static final int abc_search_url_text_selected = 2131034130;
        public static final int abc_secondary_text_material_dark = 2131034131;
        public static final int abc_secondary_text_material_light = 2131034132;
        public static final int abc_tint_btn_checkable = 2131034133;
        public static final int abc_tint_default = 2131034134;
        public static final int abc_tint_edittext = 2131034135;
        public static final int abc_tint_seek_thumb = 2131034136;
        public static final int abc_tint_spinner = 2131034137;
        public static final int abc_tint_switch_track = 2131034138;
        public static final int accent_material_dark = 2131034139;
        public static final int accent_material_light = 2131034140;
        /**
         * Values are not contiguous. accent_material_light ends at 2131034140 and aliceblue
         * resumes at 2131034143, so 2131034141 and 2131034142 belong to no field here. Gaps like
         * this recur through the class, the widest being 110, between chocolate (2131034209) and
         * coral (2131034319). Neighbours in the listing therefore need not hold adjacent numbers.
         */
        public static final int aliceblue = 2131034143;
        public static final int antiquewhite = 2131034144;
        public static final int aqua = 2131034145;
        public static final int aquamarine = 2131034146;
        public static final int azure = 2131034147;
        public static final int background_floating_material_dark = 2131034148;
        public static final int background_floating_material_light = 2131034149;
        public static final int background_material_dark = 2131034150;
        public static final int background_material_light = 2131034151;
        public static final int beige = 2131034156;
        public static final int bg_blue_main = 2131034157;
        public static final int bg_gray_light = 2131034164;
        public static final int bisque = 2131034167;
        public static final int black = 2131034168;
        /**
         * black_p_ suffixes sort as text, not as numbers: _0, _10, _100, _15 … _45, _5, _50 … The
         * values rise in that text order, from 2131034169 to 2131034190, 22 fields. So black_p_5
         * is 2131034179, between _45 (2131034178) and _50 (2131034180), not next to _0, and
         * arithmetic on these numbers does not map a percentage to the right field.
         */
        public static final int black_p_0 = 2131034169;
        public static final int black_p_10 = 2131034170;
        public static final int black_p_100 = 2131034171;
        public static final int black_p_15 = 2131034172;
        public static final int black_p_20 = 2131034173;
        public static final int black_p_25 = 2131034174;
        public static final int black_p_30 = 2131034175;
        public static final int black_p_35 = 2131034176;
        public static final int black_p_40 = 2131034177;
        public static final int black_p_45 = 2131034178;
        public static final int black_p_5 = 2131034179;
        public static final int black_p_50 = 2131034180;
        public static final int black_p_55 = 2131034181;
        public static final int black_p_60 = 2131034182;
        public static final int black_p_65 = 2131034183;
        /**
         * black_p_7 is the one suffix outside the steps of five apart from _0 and _100. As text,
         * "7" sorts after "65" and before "70", so it takes 2131034184 and pushes _70 to
         * 2131034185.
         */
        public static final int black_p_7 = 2131034184;
        public static final int black_p_70 = 2131034185;
        public static final int black_p_75 = 2131034186;
        public static final int black_p_80 = 2131034187;
        public static final int black_p_85 = 2131034188;
        public static final int black_p_90 = 2131034189;
        public static final int black_p_95 = 2131034190;
        public static final int blanchedalmond = 2131034191;
        public static final int blue = 2131034192;
        public static final int blueviolet = 2131034194;
        public static final int bright_foreground_disabled_material_dark = 2131034195;
        public static final int bright_foreground_disabled_material_light = 2131034196;
        public static final int bright_foreground_inverse_material_dark = 2131034197;
        public static final int bright_foreground_inverse_material_light = 2131034198;
        public static final int bright_foreground_material_dark = 2131034199;
        public static final int bright_foreground_material_light = 2131034200;
        public static final int brown = 2131034201;
        public static final int burlywood = 2131034204;
        public static final int button_material_dark = 2131034205;
        public static final int button_material_light = 2131034206;
        public static final int cadetblue = 2131034207;
        public static final int chartreuse = 2131034208;
        public static final int chocolate = 2131034209;
        public static final int coral = 2131034319;
        public static final int cornflowerblue = 2131034320;
        public static final int cornsilk = 2131034321;
        public static final int crimson = 2131034322;
        /**
         * First of four blank finals whose numbers are set in the static block:
         * cu__bg_send_disable 2131034327, cu__bg_send_enable 2131034328, cu__tv_send_disable
         * 2131034329 and cu__tv_send_enable 2131034330. Reading any of them initializes ColorRes.
         * ColorRes2 carries the same four names with values taken from R.
         */
        public static final int cu__bg_send_disable;
        public static final int cu__bg_send_enable;
        public static final int cu__tv_send_disable;
        public static final int cu__tv_send_enable;
        /**
         * The double underscore of the cu__ names sorts before cu_btn_text, because '_' is 95 and
         * 'b' is 98. The numbers agree: cu__tv_send_enable ends at 2131034330 and cu_btn_text
         * follows with 2131034331. A new cu_ entry placed by name falls after the cu__ group.
         */
        public static final int cu_btn_text = 2131034331;
        public static final int cu_style_one_btn_text = 2131034332;
        public static final int cu_style_two_btn_text = 2131034333;
        public static final int cyan = 2131034334;
        public static final int darkblue = 2131034335;
        public static final int darkcyan = 2131034336;
        public static final int darkgoldenrod = 2131034337;
        public static final int darkgray = 2131034338;
        public static final int darkgreen = 2131034339;
        /**
         * darkgray (2131034338) and darkgrey (2131034340) are separate fields with distinct
         * values. The same holds for dimgray/dimgrey, lightgray/lightgrey, slategray/slategrey,
         * darkslategray/darkslategrey and gray/grey, so passing one spelling where the other was
         * meant picks a different identifier.
         */
        public static final int darkgrey = 2131034340;
        public static final int darkkhaki = 2131034341;
        public static final int darkmagenta = 2131034342;
        public static final int darkolivegreen = 2131034343;
        public static final int darkorange = 2131034344;
        public static final int darkorchid = 2131034345;
        public static final int darkred = 2131034346;
        public static final int darksalmon = 2131034347;
        public static final int darkseagreen = 2131034348;
        public static final int darkslateblue = 2131034349;
        public static final int darkslategray = 2131034350;
        public static final int darkslategrey = 2131034351;
        public static final int darkturquoise = 2131034352;
        public static final int darkviolet = 2131034353;
        public static final int deeppink = 2131034354;
        public static final int deepskyblue = 2131034355;
        public static final int design_bottom_navigation_shadow_color = 2131034357;
        public static final int design_error = 2131034358;
        public static final int design_fab_shadow_end_color = 2131034359;
        public static final int design_fab_shadow_mid_color = 2131034360;
        public static final int design_fab_shadow_start_color = 2131034361;
        public static final int design_fab_stroke_end_inner_color = 2131034362;
        public static final int design_fab_stroke_end_outer_color = 2131034363;
        public static final int design_fab_stroke_top_inner_color = 2131034364;
        public static final int design_fab_stroke_top_outer_color = 2131034365;
        public static final int design_snackbar_background_color = 2131034366;
        public static final int design_tint_password_toggle = 2131034367;
        public static final int dim_foreground_disabled_material_dark = 2131034368;
        public static final int dim_foreground_disabled_material_light = 2131034369;
        public static final int dim_foreground_material_dark = 2131034370;
        public static final int dim_foreground_material_light = 2131034371;
        public static final int dimgray = 2131034372;
        public static final int dimgrey = 2131034373;
        public static final int dodgerblue = 2131034377;
        public static final int error_color_material = 2131034378;
        public static final int firebrick = 2131034380;
        public static final int floralwhite = 2131034381;
        public static final int foreground_material_dark = 2131034383;
        public static final int foreground_material_light = 2131034384;
        public static final int forestgreen = 2131034385;
        public static final int fuchsia = 2131034386;
        public static final int gainsboro = 2131034387;
        public static final int ghostwhite = 2131034388;
        public static final int gold = 2131034389;
        public static final int goldenrod = 2131034390;
        /**
         * gray, at 2131034397, sorts ahead of its gray_p_ series because it is a prefix of those
         * names. The series has the same 22 suffixes and the same text ordering as black_p_, from
         * gray_p_0 at 2131034398 to gray_p_95 at 2131034419.
         */
        public static final int gray = 2131034397;
        public static final int gray_p_0 = 2131034398;
        public static final int gray_p_10 = 2131034399;
        public static final int gray_p_100 = 2131034400;
        public static final int gray_p_15 = 2131034401;
        public static final int gray_p_20 = 2131034402;
        public static final int gray_p_25 = 2131034403;
        public static final int gray_p_30 = 2131034404;
        public static final int gray_p_35 = 2131034405;
        public static final int gray_p_40 = 2131034406;
        public static final int gray_p_45 = 2131034407;
        public static final int gray_p_5 = 2131034408;
        public static final int gray_p_50 = 2131034409;
        public static final int gray_p_55 = 2131034410;
        public static final int gray_p_60 = 2131034411;
        public static final int gray_p_65 = 2131034412;
        public static final int gray_p_7 = 2131034413;
        public static final int gray_p_70 = 2131034414;
        public static final int gray_p_75 = 2131034415;
        public static final int gray_p_80 = 2131034416;
        public static final int gray_p_85 = 2131034417;
        public static final int gray_p_90 = 2131034418;
        public static final int gray_p_95 = 2131034419;
        public static final int green = 2131034420;
        public static final int greenyellow = 2131034421;
        public static final int grey = 2131034422;
        public static final int highlighted_text_material_dark = 2131034435;
        public static final int highlighted_text_material_light = 2131034436;
        public static final int honeydew = 2131034437;
        public static final int hotpink = 2131034438;
        public static final int indianred = 2131034439;
        public static final int indigo = 2131034440;
        public static final int ivory = 2131034441;
        public static final int khaki = 2131034442;
        public static final int lavender = 2131034443;
        public static final int lavenderblush = 2131034444;
        public static final int lawngreen = 2131034445;
        public static final int lemonchiffon = 2131034446;
        public static final int lightblue = 2131034447;
        public static final int lightcoral = 2131034448;
        public static final int lightcyan = 2131034449;
        public static final int lightgoldenrodyellow = 2131034450;
        public static final int lightgray = 2131034451;
        public static final int lightgreen = 2131034452;
        public static final int lightgrey = 2131034453;
        public static final int lightpink = 2131034454;
        public static final int lightsalmon = 2131034455;
        public static final int lightseagreen = 2131034456;
        public static final int lightskyblue = 2131034457;
        public static final int lightslategray = 2131034458;
        public static final int lightslategrey = 2131034459;
        public static final int lightsteelblue = 2131034460;
        public static final int lightyellow = 2131034461;
        public static final int lime = 2131034465;
        public static final int limegreen = 2131034466;
        public static final int linen = 2131034467;
        public static final int magenta = 2131034469;
        /**
         * Blank final; the static block sets it to 2131034470. That number sits between magenta
         * (2131034469) and maroon (2131034471), so the run of values stays unbroken although this
         * one is not written inline. ColorRes2.main_blue reads the same name from R.
         */
        public static final int main_blue;
        public static final int maroon = 2131034471;
        public static final int material_blue_grey_800 = 2131034472;
        public static final int material_blue_grey_900 = 2131034473;
        public static final int material_blue_grey_950 = 2131034474;
        public static final int material_deep_teal_200 = 2131034475;
        public static final int material_deep_teal_500 = 2131034476;
        public static final int material_grey_100 = 2131034477;
        public static final int material_grey_300 = 2131034478;
        public static final int material_grey_50 = 2131034479;
        public static final int material_grey_600 = 2131034480;
        public static final int material_grey_800 = 2131034481;
        public static final int material_grey_850 = 2131034482;
        public static final int material_grey_900 = 2131034483;
        public static final int mediumaquamarine = 2131034508;
        public static final int mediumblue = 2131034509;
        public static final int mediumorchid = 2131034510;
        public static final int mediumpurple = 2131034511;
        public static final int mediumseagreen = 2131034512;
        public static final int mediumslateblue = 2131034513;
        public static final int mediumspringgreen = 2131034514;
        public static final int mediumturquoise = 2131034515;
        public static final int mediumvioletred = 2131034516;
        public static final int midnightblue = 2131034517;
        public static final int mintcream = 2131034518;
        public static final int mistyrose = 2131034519;
        public static final int moccasin = 2131034520;
        public static final int navajowhite = 2131034551;
        public static final int navy = 2131034552;
        public static final int non_transparent = 2131034564;
        public static final int notification_action_color_filter = 2131034565;
        public static final int notification_icon_bg_color = 2131034566;
        public static final int notification_material_background_media_default_color = 2131034567;
        public static final int oldlace = 2131034569;
        public static final int olive = 2131034570;
        public static final int olivedrab = 2131034571;
        public static final int orange = 2131034575;
        public static final int orangered = 2131034576;
        public static final int orchid = 2131034577;
        public static final int palegoldenrod = 2131034589;
        public static final int palegreen = 2131034590;
        public static final int paleturquoise = 2131034591;
        public static final int palevioletred = 2131034592;
        public static final int papayawhip = 2131034593;
        public static final int peachpuff = 2131034605;
        public static final int peru = 2131034606;
        public static final int pink = 2131034607;
        public static final int plum = 2131034608;
        public static final int powderblue = 2131034609;
        public static final int primary_dark_material_dark = 2131034610;
        public static final int primary_dark_material_light = 2131034611;
        public static final int primary_material_dark = 2131034612;
        public static final int primary_material_light = 2131034613;
        public static final int primary_text_default_material_dark = 2131034614;
        public static final int primary_text_default_material_light = 2131034615;
        public static final int primary_text_disabled_material_dark = 2131034616;
        public static final int primary_text_disabled_material_light = 2131034617;
        public static final int purple = 2131034620;
        public static final int red = 2131034621;
        public static final int ripple_material_dark = 2131034634;
        public static final int ripple_material_light = 2131034635;
        public static final int rosybrown = 2131034636;
        public static final int royalblue = 2131034637;
        public static final int saddlebrown = 2131034638;
        public static final int salmon = 2131034639;
        public static final int sandybrown = 2131034640;
        public static final int seagreen = 2131034641;
        public static final int seashell = 2131034642;
        public static final int secondary_text_default_material_dark = 2131034643;
        public static final int secondary_text_default_material_light = 2131034644;
        public static final int secondary_text_disabled_material_dark = 2131034645;
        public static final int secondary_text_disabled_material_light = 2131034646;
        public static final int sienna = 2131034648;
        public static final int silver = 2131034649;
        public static final int skyblue = 2131034650;
        public static final int slateblue = 2131034651;
        public static final int slategray = 2131034652;
        public static final int slategrey = 2131034653;
        public static final int snow = 2131034654;
        public static final int springgreen = 2131034657;
        public static final int steelblue = 2131034658;
        public static final int switch_thumb_disabled_material_dark = 2131034659;
        public static final int switch_thumb_disabled_material_light = 2131034660;
        public static final int switch_thumb_material_dark = 2131034661;
        public static final int switch_thumb_material_light = 2131034662;
        public static final int switch_thumb_normal_material_dark = 2131034663;
        public static final int switch_thumb_normal_material_light = 2131034664;
        public static final int tan = 2131034665;
        public static final int teal = 2131034666;
        public static final int thistle = 2131034667;
        public static final int tomato = 2131034668;
        public static final int tooltip_background_dark = 2131034669;
        public static final int tooltip_background_light = 2131034670;
        /**
         * transparent is 2131034671, and the transparent_ series that follows uses the text
         * ordering of black_p_ (_10, _100, _15 … _5, _50 …). The series is not unbroken: _70 holds
         * 2131034686 and _75 jumps to 2131034689. Its suffixes include _93, and unlike black_p_ it
         * has no _0 and no _7.
         */
        public static final int transparent = 2131034671;
        public static final int transparent_10 = 2131034672;
        public static final int transparent_100 = 2131034673;
        public static final int transparent_15 = 2131034674;
        public static final int transparent_20 = 2131034675;
        public static final int transparent_25 = 2131034676;
        public static final int transparent_30 = 2131034677;
        public static final int transparent_35 = 2131034678;
        public static final int transparent_40 = 2131034679;
        public static final int transparent_45 = 2131034680;
        public static final int transparent_5 = 2131034681;
        public static final int transparent_50 = 2131034682;
        public static final int transparent_55 = 2131034683;
        public static final int transparent_60 = 2131034684;
        public static final int transparent_65 = 2131034685;
        public static final int transparent_70 = 2131034686;
        public static final int transparent_75 = 2131034689;
        public static final int transparent_80 = 2131034690;
        public static final int transparent_85 = 2131034691;
        public static final int transparent_90 = 2131034692;
        public static final int transparent_93 = 2131034693;
        public static final int transparent_95 = 2131034694;
        /**
         * transparent_white_ repeats the suffixes of transparent_, including _93. It runs unbroken
         * from 2131034696 to 2131034716, 21 fields, starting two above transparent_95's
         * 2131034694.
         */
        public static final int transparent_white_10 = 2131034696;
        public static final int transparent_white_100 = 2131034697;
        public static final int transparent_white_15 = 2131034698;
        public static final int transparent_white_20 = 2131034699;
        public static final int transparent_white_25 = 2131034700;
        public static final int transparent_white_30 = 2131034701;
        public static final int transparent_white_35 = 2131034702;
        public static final int transparent_white_40 = 2131034703;
        public static final int transparent_white_45 = 2131034704;
        public static final int transparent_white_5 = 2131034705;
        public static final int transparent_white_50 = 2131034706;
        public static final int transparent_white_55 = 2131034707;
        public static final int transparent_white_60 = 2131034708;
        public static final int transparent_white_65 = 2131034709;
        public static final int transparent_white_70 = 2131034710;
        public static final int transparent_white_75 = 2131034711;
        public static final int transparent_white_80 = 2131034712;
        public static final int transparent_white_85 = 2131034713;
        public static final int transparent_white_90 = 2131034714;
        public static final int transparent_white_93 = 2131034715;
        public static final int transparent_white_95 = 2131034716;
        public static final int turquoise = 2131034717;
        public static final int tv_black = 2131034720;
        public static final int tv_black_dark = 2131034721;
        public static final int tv_black_light = 2131034722;
        public static final int tv_black_medium = 2131034723;
        public static final int tv_black_medium_dark = 2131034724;
        public static final int tv_black_medium_light = 2131034725;
        public static final int tv_dark_green = 2131034726;
        /**
         * Blank final, set to 2131034727 in the static block, between tv_dark_green (2131034726)
         * and tv_gray_dark (2131034728). Of the six blank finals in ColorRes it is the only one
         * with no counterpart in ColorRes2.
         */
        public static final int tv_gray;
        public static final int tv_gray_dark = 2131034728;
        public static final int tv_gray_light = 2131034729;
        public static final int tv_gray_light_light = 2131034730;
        public static final int tv_gray_medium = 2131034731;
        public static final int tv_gray_medium_dark = 2131034732;
        public static final int tv_gray_medium_light = 2131034733;
        public static final int tv_html_link = 2131034734;
        public static final int tv_red = 2131034735;
        public static final int tv_red_dark = 2131034736;
        public static final int tv_red_light = 2131034737;
        public static final int tv_red_medium = 2131034738;
        public static final int tv_red_medium_dark = 2131034739;
        public static final int tv_red_medium_light = 2131034740;
        /**
         * After tv_white itself (2131034741), the tv_white_ series covers only 70 to 95 in steps
         * of five, at 2131034742 to 2131034747.
         */
        public static final int tv_white = 2131034741;
        public static final int tv_white_70 = 2131034742;
        public static final int tv_white_75 = 2131034743;
        public static final int tv_white_80 = 2131034744;
        public static final int tv_white_85 = 2131034745;
        public static final int tv_white_90 = 2131034746;
        public static final int tv_white_95 = 2131034747;
        public static final int violet = 2131034758;
        public static final int wheat = 2131034761;
        public static final int white = 2131034764;
        public static final int white_no_transparent = 2131034769;
        public static final int whitegray = 2131034770;
        public static final int whitesmoke = 2131034771;
        /**
         * yellow, at 2131034772, is the highest value in ColorRes. From violet on, the entries are
         * spaced with gaps of up to five: violet 2131034758, wheat 2131034761, white 2131034764,
         * white_no_transparent 2131034769.
         */
        public static final int yellow = 2131034772;

        static {
            // The assignments follow declaration order, and their values rise with it, 2131034327
            // through 2131034330 here. No statement reads another field, so their order changes
            // only readability. All six run once, when ColorRes first initializes.
            cu__bg_send_disable = 2131034327;
            cu__bg_send_enable = 2131034328;
            cu__tv_send_disable = 2131034329;
            cu__tv_send_enable = 2131034330;
            main_blue = 2131034470;
            tv_gray = 2131034727;
        }
    }

    /**
     * String identifiers, with values rising in listing order. Thirty fields are blank finals set
     * in the static block below. The first eighteen of those in listing order, btn_text_default
     * through product_price, also appear in StringRes2 with values read from R.
     * sys_open_file_no_handler and the eleven time_ blank finals appear only here.
     */
    public static final class StringRes {
        /**
         * The abc_ entries run unbroken from 2131623936 to 2131623964, 29 fields, each one above
         * the last. app_name then jumps to 2131624120.
         */
        public static final int abc_action_bar_home_description = 2131623936;
        public static final int abc_action_bar_up_description = 2131623937;
        public static final int abc_action_menu_overflow_description = 2131623938;
        public static final int abc_action_mode_done = 2131623939;
        public static final int abc_activity_chooser_view_see_all = 2131623940;
        public static final int abc_activitychooserview_choose_application = 2131623941;
        public static final int abc_capital_off = 2131623942;
        public static final int abc_capital_on = 2131623943;
        public static final int abc_font_family_body_1_material = 2131623944;
        public static final int abc_font_family_body_2_material = 2131623945;
        public static final int abc_font_family_button_material = 2131623946;
        public static final int abc_font_family_caption_material = 2131623947;
        public static final int abc_font_family_display_1_material = 2131623948;
        public static final int abc_font_family_display_2_material = 2131623949;
        public static final int abc_font_family_display_3_material = 2131623950;
        public static final int abc_font_family_display_4_material = 2131623951;
        public static final int abc_font_family_headline_material = 2131623952;
        public static final int abc_font_family_menu_material = 2131623953;
        public static final int abc_font_family_subhead_material = 2131623954;
        public static final int abc_font_family_title_material = 2131623955;
        public static final int abc_search_hint = 2131623956;
        public static final int abc_searchview_description_clear = 2131623957;
        public static final int abc_searchview_description_query = 2131623958;
        public static final int abc_searchview_description_search = 2131623959;
        public static final int abc_searchview_description_submit = 2131623960;
        public static final int abc_searchview_description_voice = 2131623961;
        public static final int abc_shareactionprovider_share_with = 2131623962;
        public static final int abc_shareactionprovider_share_with_application = 2131623963;
        public static final int abc_toolbar_collapse_description = 2131623964;
        public static final int app_name = 2131624120;
        public static final int appbar_scrolling_view_behavior = 2131624124;
        public static final int bottom_sheet_behavior = 2131624189;
        /**
         * Blank final set to 2131624190, one above bottom_sheet_behavior's 2131624189, so the
         * value order holds across the literal and blank-final fields. Reading this field
         * initializes StringRes and runs its whole static block.
         */
        public static final int btn_text_default;
        public static final int character_counter_pattern = 2131624255;
        public static final int choice = 2131624268;
        public static final int comment = 2131624288;
        /**
         * cu_cancel (2131624460) and cu_got_it (2131624461) are blank finals.
         * cu_permission_msg_grant_camera just below is a literal (2131624462), wedged between them
         * and the blank final cu_permission_msg_prefix (2131624463). A name's prefix does not tell
         * whether it is blank or literal, and StringRes2 mirrors only the blank ones.
         */
        public static final int cu_cancel;
        public static final int cu_got_it;
        public static final int cu_permission_msg_grant_camera = 2131624462;
        public static final int cu_permission_msg_prefix;
        /**
         * The nine cu_permission_name_ blank finals take the consecutive values 2131624464 through
         * 2131624472. cu_permission_neg_str, cu_permission_permission and cu_permission_pos_str
         * continue at 2131624473 to 2131624475. All twelve are mirrored in StringRes2.
         */
        public static final int cu_permission_name_access_coarse_location;
        public static final int cu_permission_name_access_fine_location;
        public static final int cu_permission_name_call_phone;
        public static final int cu_permission_name_camera;
        public static final int cu_permission_name_mount_unmount_file_systems;
        public static final int cu_permission_name_read_contacts;
        public static final int cu_permission_name_read_external_storage;
        public static final int cu_permission_name_read_phone_state;
        public static final int cu_permission_name_write_external_storage;
        public static final int cu_permission_neg_str;
        public static final int cu_permission_permission;
        public static final int cu_permission_pos_str;
        public static final int destination = 2131624481;
        public static final int image_coming = 2131624698;
        public static final int input_hint_defalut = 2131624701;
        public static final int loading_data = 2131624748;
        /**
         * mobile_service_cmcc, mobile_service_ct and mobile_service_cu take 2131624827 to
         * 2131624829, in text order of their suffixes.
         */
        public static final int mobile_service_cmcc = 2131624827;
        public static final int mobile_service_ct = 2131624828;
        public static final int mobile_service_cu = 2131624829;
        public static final int money_format = 2131624849;
        public static final int net_error_toast;
        /**
         * password_toggle_content_description and the four path_password_ entries form an unbroken
         * run, 2131625133 to 2131625137.
         */
        public static final int password_toggle_content_description = 2131625133;
        public static final int path_password_eye = 2131625134;
        public static final int path_password_eye_mask_strike_through = 2131625135;
        public static final int path_password_eye_mask_visible = 2131625136;
        public static final int path_password_strike_through = 2131625137;
        public static final int post_new = 2131625177;
        /**
         * Blank final set to 2131625215, between post_new (2131625177) and rmb_format
         * (2131625277). It is the last of the eighteen names StringRes2 mirrors.
         */
        public static final int product_price;
        public static final int rmb_format = 2131625277;
        public static final int rmb_format_chinese_char = 2131625278;
        public static final int rmb_unit = 2131625279;
        public static final int search_menu_title = 2131625303;
        public static final int status_bar_notification_info_overflow = 2131625435;
        /**
         * Blank final set to 2131625445. It is not among StringRes2's fields, so this file offers
         * no R-backed copy of this name.
         */
        public static final int sys_open_file_no_handler;
        /**
         * From time_after (2131625448) to time_yesterday_time (2131625480) the values are
         * unbroken, 33 fields, with literals and blank finals interleaved. For example,
         * time_format_short_same_year is blank at 2131625452 and time_format_short_tomorrow is
         * literal at 2131625453.
         */
        public static final int time_after = 2131625448;
        public static final int time_before = 2131625449;
        public static final int time_format_short_not_same_year;
        public static final int time_format_short_same_day;
        public static final int time_format_short_same_year;
        public static final int time_format_short_tomorrow = 2131625453;
        public static final int time_format_short_yesterday = 2131625454;
        public static final int time_interval_after;
        public static final int time_interval_before;
        public static final int time_just_now;
        /**
         * time_tomorrow (literal, 2131625458) and time_tomorrow_time (blank, 2131625459) pair the
         * same way as time_yesterday and time_yesterday_time at 2131625479 and 2131625480. The
         * latter is the highest value in StringRes.
         */
        public static final int time_tomorrow = 2131625458;
        public static final int time_tomorrow_time;
        /**
         * Among the time_unit_ entries, hour, minute and second each come as plain, _before and
         * _interval. date_day, millisecond, month, quarter and year come only as plain and
         * _interval. Only the _interval forms of hour, minute and second are blank finals.
         */
        public static final int time_unit_date_day = 2131625460;
        public static final int time_unit_date_day_interval = 2131625461;
        public static final int time_unit_hour = 2131625462;
        public static final int time_unit_hour_before = 2131625463;
        public static final int time_unit_hour_interval;
        public static final int time_unit_millisecond = 2131625465;
        public static final int time_unit_millisecond_interval = 2131625466;
        public static final int time_unit_minute = 2131625467;
        public static final int time_unit_minute_before = 2131625468;
        public static final int time_unit_minute_interval;
        public static final int time_unit_month = 2131625470;
        public static final int time_unit_month_interval = 2131625471;
        public static final int time_unit_quarter = 2131625472;
        public static final int time_unit_quarter_interval = 2131625473;
        public static final int time_unit_second = 2131625474;
        public static final int time_unit_second_before = 2131625475;
        public static final int time_unit_second_interval;
        public static final int time_unit_year = 2131625477;
        public static final int time_unit_year_interval = 2131625478;
        public static final int time_yesterday = 2131625479;
        public static final int time_yesterday_time;

        static {
            // The thirty assignments follow the listing order of the blank finals, and their
            // values rise with it, from 2131624190 to 2131625480. The first eighteen cover the
            // names StringRes2 mirrors. The literals here and the R-backed values there are held
            // in separate fields, and nothing in StringRes reads R, so each pair is set
            // independently.
            btn_text_default = 2131624190;
            cu_cancel = 2131624460;
            cu_got_it = 2131624461;
            cu_permission_msg_prefix = 2131624463;
            cu_permission_name_access_coarse_location = 2131624464;
            cu_permission_name_access_fine_location = 2131624465;
            cu_permission_name_call_phone = 2131624466;
            cu_permission_name_camera = 2131624467;
            cu_permission_name_mount_unmount_file_systems = 2131624468;
            cu_permission_name_read_contacts = 2131624469;
            cu_permission_name_read_external_storage = 2131624470;
            cu_permission_name_read_phone_state = 2131624471;
            cu_permission_name_write_external_storage = 2131624472;
            cu_permission_neg_str = 2131624473;
            cu_permission_permission = 2131624474;
            cu_permission_pos_str = 2131624475;
            net_error_toast = 2131624910;
            product_price = 2131625215;
            sys_open_file_no_handler = 2131625445;
            time_format_short_not_same_year = 2131625450;
            time_format_short_same_day = 2131625451;
            time_format_short_same_year = 2131625452;
            time_interval_after = 2131625455;
            time_interval_before = 2131625456;
            time_just_now = 2131625457;
            time_tomorrow_time = 2131625459;
            time_unit_hour_interval = 2131625464;
            time_unit_minute_interval = 2131625469;
            time_unit_second_interval = 2131625476;
            time_yesterday_time = 2131625480;
        }
    }

    /**
     * Raw identifiers. The single field is a blank final, so RawRes has no constant at all, and
     * any read of plaintext initializes the class. This file has no R-backed mirror for it.
     */
    public static final class RawRes {
        public static final int plaintext;

        static {
            // 2131558403 lies between LayoutRes's highest value (2131362208, view_input_comment)
            // and StringRes's lowest (2131623936), in keeping with each holder's numbers occupying
            // a range of their own.
            plaintext = 2131558403;
        }
    }

    /**
     * Layout identifiers, with values rising in listing order from 2131361792 to 2131362208.
     * Nineteen are blank finals set in the static block below, and LayoutRes2 holds the same
     * nineteen names with values from R. The rest are literal constants.
     */
    public static final class LayoutRes {
        /**
         * The abc_ entries are unbroken from 2131361792 (abc_action_bar_title_item) to 2131361818
         * (abc_tooltip), 27 fields.
         */
        public static final int abc_action_bar_title_item = 2131361792;
        public static final int abc_action_bar_up_container = 2131361793;
        public static final int abc_action_menu_item_layout = 2131361794;
        public static final int abc_action_menu_layout = 2131361795;
        public static final int abc_action_mode_bar = 2131361796;
        public static final int abc_action_mode_close_item_material = 2131361797;
        public static final int abc_activity_chooser_view = 2131361798;
        public static final int abc_activity_chooser_view_list_item = 2131361799;
        public static final int abc_alert_dialog_button_bar_material = 2131361800;
        public static final int abc_alert_dialog_material = 2131361801;
        public static final int abc_alert_dialog_title_material = 2131361802;
        public static final int abc_dialog_title_material = 2131361803;
        public static final int abc_expanded_menu_layout = 2131361804;
        public static final int abc_list_menu_item_checkbox = 2131361805;
        public static final int abc_list_menu_item_icon = 2131361806;
        public static final int abc_list_menu_item_layout = 2131361807;
        public static final int abc_list_menu_item_radio = 2131361808;
        public static final int abc_popup_menu_header_item_layout = 2131361809;
        public static final int abc_popup_menu_item_layout = 2131361810;
        public static final int abc_screen_content_include = 2131361811;
        public static final int abc_screen_simple = 2131361812;
        public static final int abc_screen_simple_overlay_action_mode = 2131361813;
        public static final int abc_screen_toolbar = 2131361814;
        public static final int abc_search_dropdown_item_icons_2line = 2131361815;
        public static final int abc_search_view = 2131361816;
        public static final int abc_select_dialog_material = 2131361817;
        public static final int abc_tooltip = 2131361818;
        /**
         * The four blank finals activity_auto_load_list, activity_fgm, activity_permission and
         * auto_load_list_loader take 2131361829, 2131361852, 2131361901 and 2131361942. The values
         * increase but are far apart, unlike the runs around them.
         */
        public static final int activity_auto_load_list;
        public static final int activity_fgm;
        public static final int activity_permission;
        public static final int auto_load_list_loader;
        /**
         * cu_edit_item_text, cu_msg_item_text and cu_msg_layout are blank finals at 2131361976 to
         * 2131361978. design_ resumes at 2131361980, so 2131361979 belongs to no field of this
         * class.
         */
        public static final int cu_edit_item_text;
        public static final int cu_msg_item_text;
        public static final int cu_msg_layout;
        /**
         * The design_ entries run unbroken from 2131361980 to 2131361993, 14 fields. The dialog
         * and dlg group below continues the count without a gap up to 2131362001.
         */
        public static final int design_bottom_navigation_item = 2131361980;
        public static final int design_bottom_sheet_dialog = 2131361981;
        public static final int design_layout_snackbar = 2131361982;
        public static final int design_layout_snackbar_include = 2131361983;
        public static final int design_layout_tab_icon = 2131361984;
        public static final int design_layout_tab_text = 2131361985;
        public static final int design_menu_item_action_area = 2131361986;
        public static final int design_navigation_item = 2131361987;
        public static final int design_navigation_item_header = 2131361988;
        public static final int design_navigation_item_separator = 2131361989;
        public static final int design_navigation_item_subheader = 2131361990;
        public static final int design_navigation_menu = 2131361991;
        public static final int design_navigation_menu_item = 2131361992;
        public static final int design_text_input_password_icon = 2131361993;
        /**
         * From dialog_choose_5 (2131361994) to dlg_cu_text_webview (2131362001), eight consecutive
         * values mix kinds. dialog_progress, dlg_cu_edit_2 and dlg_cu_edit_2_item (2131361997 to
         * 2131361999) are literal. The other five are blank finals and are mirrored in LayoutRes2.
         */
        public static final int dialog_choose_5;
        public static final int dialog_loading;
        public static final int dialog_loading_trans;
        public static final int dialog_progress = 2131361997;
        public static final int dlg_cu_edit_2 = 2131361998;
        public static final int dlg_cu_edit_2_item = 2131361999;
        public static final int dlg_cu_qr_code;
        public static final int dlg_cu_text_webview;
        /**
         * The notification_ entries run unbroken from 2131362131 to 2131362145, 15 fields, all
         * literal.
         */
        public static final int notification_action = 2131362131;
        public static final int notification_action_tombstone = 2131362132;
        public static final int notification_media_action = 2131362133;
        public static final int notification_media_cancel_action = 2131362134;
        public static final int notification_template_big_media = 2131362135;
        public static final int notification_template_big_media_custom = 2131362136;
        public static final int notification_template_big_media_narrow = 2131362137;
        public static final int notification_template_big_media_narrow_custom = 2131362138;
        public static final int notification_template_custom_big = 2131362139;
        public static final int notification_template_icon_group = 2131362140;
        public static final int notification_template_lines_media = 2131362141;
        public static final int notification_template_media = 2131362142;
        public static final int notification_template_media_custom = 2131362143;
        public static final int notification_template_part_chronometer = 2131362144;
        public static final int notification_template_part_time = 2131362145;
        /**
         * The popup_alerts_ entries alternate. Each unsuffixed name is a literal, and its _2 form
         * takes the next number as a blank final: popup_alerts_button is 2131362153 and
         * popup_alerts_button_2 is 2131362154. popup_alerts_layout (2131362157) has two such
         * forms, _2_bottom and _2_center, at 2131362158 and 2131362159. Only the _2 forms are
         * mirrored in LayoutRes2.
         */
        public static final int popup_alerts_button = 2131362153;
        public static final int popup_alerts_button_2;
        public static final int popup_alerts_cancel = 2131362155;
        public static final int popup_alerts_cancel_2;
        public static final int popup_alerts_layout = 2131362157;
        public static final int popup_alerts_layout_2_bottom;
        public static final int popup_alerts_layout_2_center;
        public static final int popup_alerts_special = 2131362160;
        public static final int popup_alerts_special_2;
        public static final int popup_alerts_title = 2131362162;
        public static final int popup_alerts_title_2;
        public static final int select_dialog_item_material = 2131362174;
        public static final int select_dialog_multichoice_material = 2131362175;
        public static final int select_dialog_singlechoice_material = 2131362176;
        public static final int support_simple_spinner_dropdown_item = 2131362186;
        /**
         * Blank final set to 2131362208, the highest value in LayoutRes and the last assignment in
         * the static block below.
         */
        public static final int view_input_comment;

        static {
            // The nineteen assignments follow listing order with rising values. LayoutRes2's
            // same-named fields read R and are separate fields, so editing a number here leaves
            // LayoutRes2 untouched, and the reverse.
            activity_auto_load_list = 2131361829;
            activity_fgm = 2131361852;
            activity_permission = 2131361901;
            auto_load_list_loader = 2131361942;
            cu_edit_item_text = 2131361976;
            cu_msg_item_text = 2131361977;
            cu_msg_layout = 2131361978;
            dialog_choose_5 = 2131361994;
            dialog_loading = 2131361995;
            dialog_loading_trans = 2131361996;
            dlg_cu_qr_code = 2131362000;
            dlg_cu_text_webview = 2131362001;
            popup_alerts_button_2 = 2131362154;
            popup_alerts_cancel_2 = 2131362156;
            popup_alerts_layout_2_bottom = 2131362158;
            popup_alerts_layout_2_center = 2131362159;
            popup_alerts_special_2 = 2131362161;
            popup_alerts_title_2 = 2131362163;
            view_input_comment = 2131362208;
        }
    }

    /**
     * View id identifiers, with values rising in listing order from 2131230734 to 2131232401.
     * Thirty-six are blank finals set in the static block below. IdRes2 holds thirty-four of the
     * same names, read from R: all but tag_circle_shining_timer and tv_loading. Some names also
     * occur in LayoutRes with other numbers, so the holder, not the name, decides which identifier
     * is meant.
     */
    public static final class IdRes {
        /**
         * action0 sorts first because '0' (48) comes before '_' (95). action0 through
         * action_bar_title run unbroken from 2131230734 to 2131230741. Single numbers are then
         * skipped before action_container (2131230743), action_image (2131230747) and actions
         * (2131230755).
         */
        public static final int action0 = 2131230734;
        public static final int action_bar = 2131230735;
        public static final int action_bar_activity_content = 2131230736;
        public static final int action_bar_container = 2131230737;
        public static final int action_bar_root = 2131230738;
        public static final int action_bar_spinner = 2131230739;
        public static final int action_bar_subtitle = 2131230740;
        public static final int action_bar_title = 2131230741;
        public static final int action_container = 2131230743;
        public static final int action_context_bar = 2131230744;
        public static final int action_divider = 2131230745;
        public static final int action_image = 2131230747;
        public static final int action_menu_divider = 2131230748;
        public static final int action_menu_presenter = 2131230749;
        public static final int action_mode_bar = 2131230750;
        public static final int action_mode_bar_stub = 2131230751;
        public static final int action_mode_close_button = 2131230752;
        public static final int action_text = 2131230753;
        public static final int actions = 2131230755;
        public static final int activity_chooser_view_content = 2131230757;
        public static final int add = 2131230767;
        public static final int alertTitle = 2131230785;
        /**
         * Blank final set to 2131230789, between alertTitle's 2131230785 and async's 2131230794.
         * It is mirrored in IdRes2.
         */
        public static final int allv_list;
        public static final int async = 2131230794;
        public static final int auto = 2131230804;
        public static final int blocking = 2131230822;
        public static final int bottom = 2131230823;
        /**
         * btn_left, btn_middle, btn_publish_comment and btn_right are blank finals at odd steps:
         * 2131230839, 2131230841, 2131230843 and 2131230845. The even numbers between belong to no
         * field here.
         */
        public static final int btn_left;
        public static final int btn_middle;
        public static final int btn_publish_comment;
        public static final int btn_right;
        public static final int buttonPanel = 2131230854;
        public static final int cancel_action = 2131230856;
        public static final int center = 2131230860;
        public static final int centerCrop = 2131230861;
        public static final int centerInside = 2131230862;
        public static final int checkbox = 2131230876;
        public static final int chronometer = 2131230878;
        /**
         * comment_at_icon and comment_at_list are consecutive blank finals, 2131230889 and
         * 2131230890.
         */
        public static final int comment_at_icon;
        public static final int comment_at_list;
        public static final int container = 2131230907;
        public static final int contentPanel = 2131230909;
        public static final int content_list = 2131230910;
        public static final int coordinator = 2131230911;
        public static final int custom = 2131230927;
        public static final int customPanel = 2131230928;
        public static final int decor_content_parent = 2131230938;
        public static final int default_activity_button = 2131230939;
        public static final int design_bottom_sheet = 2131230945;
        public static final int design_menu_item_action_area = 2131230946;
        public static final int design_menu_item_action_area_stub = 2131230947;
        public static final int design_menu_item_text = 2131230948;
        public static final int design_navigation_view = 2131230949;
        /**
         * Blank final at 2131230953, while dialog_progress just below is the literal 2131230954.
         * LayoutRes also has dialog_loading (2131361995) and dialog_progress (2131361997): the
         * same names with other numbers. A layout number passed where a view id is expected, or
         * the reverse, is a different identifier.
         */
        public static final int dialog_loading;
        public static final int dialog_progress = 2131230954;
        public static final int edit_query = 2131230962;
        public static final int end = 2131230970;
        public static final int end_padder = 2131230971;
        public static final int et_value;
        public static final int expand_activities_button = 2131231021;
        public static final int expanded_menu = 2131231022;
        public static final int fill = 2131231023;
        public static final int fitBottomStart = 2131231028;
        public static final int fitCenter = 2131231029;
        public static final int fitEnd = 2131231030;
        public static final int fitStart = 2131231031;
        public static final int fitXY = 2131231032;
        public static final int fixed = 2131231033;
        /**
         * Blank final set to 2131231037, between fixed (2131231033) and focusCrop (2131231039).
         */
        public static final int fl_container;
        public static final int focusCrop = 2131231039;
        public static final int forever = 2131231041;
        public static final int ghost_view = 2131231045;
        /**
         * The three handle_allv_ blank finals take 2131231113 to 2131231115. They follow
         * ghost_view at 2131231045 and are followed by home at 2131231227.
         */
        public static final int handle_allv_init;
        public static final int handle_allv_loadmore;
        public static final int handle_allv_refresh;
        public static final int home = 2131231227;
        public static final int icon = 2131231231;
        public static final int icon_group = 2131231232;
        public static final int image = 2131231236;
        /**
         * img is a blank final (2131231245), while image above is a literal (2131231236). The two
         * names are separate identifiers, not aliases.
         */
        public static final int img;
        public static final int info = 2131231259;
        /**
         * input_comment and its three suffixed forms are blank finals with the consecutive values
         * 2131231261 to 2131231264. All four are mirrored in IdRes2.
         */
        public static final int input_comment;
        public static final int input_comment_container;
        public static final int input_comment_dialog_bg;
        public static final int input_comment_dialog_container;
        public static final int italic = 2131231286;
        public static final int item_touch_helper_previous_elevation = 2131231290;
        public static final int largeLabel = 2131231435;
        public static final int left = 2131231439;
        public static final int line1 = 2131231449;
        public static final int line3 = 2131231450;
        public static final int listMode = 2131231453;
        public static final int list_item = 2131231456;
        /**
         * The ll_ names mix kinds. ll_bottom (2131231471), ll_content (2131231477) and ll_top
         * (2131231536) are blank finals mirrored in IdRes2. ll_header (2131231491) and
         * ll_img_content (2131231493) are literals with no mirror.
         */
        public static final int ll_bottom;
        public static final int ll_content;
        public static final int ll_header = 2131231491;
        public static final int ll_img_content = 2131231493;
        public static final int ll_top;
        public static final int masked = 2131231569;
        public static final int media_actions = 2131231571;
        public static final int message = 2131231578;
        public static final int mini = 2131231585;
        public static final int multiply = 2131231587;
        public static final int navigation_header_container = 2131231591;
        public static final int none = 2131231618;
        public static final int normal = 2131231619;
        public static final int notification_background = 2131231620;
        public static final int notification_main_column = 2131231621;
        public static final int notification_main_column_container = 2131231622;
        public static final int parallax = 2131231649;
        public static final int parentPanel = 2131231650;
        public static final int parent_matrix = 2131231651;
        public static final int pin = 2131231675;
        public static final int popup_layout = 2131231677;
        /**
         * Blank final set to 2131231678, one above popup_layout's literal 2131231677.
         */
        public static final int popup_text;
        public static final int progress_circular = 2131231720;
        public static final int progress_horizontal = 2131231721;
        public static final int progress_msg = 2131231722;
        public static final int progress_panel = 2131231723;
        public static final int radio = 2131231735;
        public static final int right = 2131231772;
        public static final int right_icon = 2131231773;
        public static final int right_side = 2131231775;
        public static final int save_image_matrix = 2131231826;
        public static final int save_non_transition_alpha = 2131231827;
        public static final int save_scale_type = 2131231828;
        public static final int screen = 2131231830;
        public static final int scrollIndicatorDown = 2131231832;
        public static final int scrollIndicatorUp = 2131231833;
        public static final int scrollView = 2131231834;
        public static final int scrollable = 2131231836;
        /**
         * sdv_icon (blank, 2131231843) and sdv_img (literal, 2131231844) are adjacent numbers of
         * different kinds. sdv_qr_code (blank, 2131231862) comes later.
         */
        public static final int sdv_icon;
        public static final int sdv_img = 2131231844;
        public static final int sdv_qr_code;
        public static final int search_badge = 2131231868;
        public static final int search_bar = 2131231869;
        public static final int search_button = 2131231872;
        public static final int search_close_btn = 2131231875;
        public static final int search_edit_frame = 2131231877;
        public static final int search_go_btn = 2131231878;
        public static final int search_mag_icon = 2131231879;
        public static final int search_plate = 2131231880;
        public static final int search_src_text = 2131231883;
        public static final int search_voice_btn = 2131231884;
        public static final int select_dialog_listview = 2131231885;
        public static final int shortcut = 2131231909;
        public static final int smallLabel = 2131231918;
        public static final int snackbar_action = 2131231919;
        public static final int snackbar_text = 2131231920;
        public static final int spacer = 2131231922;
        public static final int split_action_bar = 2131231924;
        public static final int src_atop = 2131231925;
        public static final int src_in = 2131231926;
        public static final int src_over = 2131231927;
        public static final int start = 2131231935;
        public static final int status_bar_latest_event_content = 2131231936;
        public static final int submenuarrow = 2131231937;
        public static final int submit_area = 2131231939;
        public static final int tabMode = 2131231956;
        /**
         * Blank final set to 2131231965; its companion tag_circle_shining_timer_canceled is the
         * literal 2131231966. It is one of the two IdRes blank finals with no IdRes2 counterpart.
         */
        public static final int tag_circle_shining_timer;
        public static final int tag_circle_shining_timer_canceled = 2131231966;
        public static final int tag_transition_group = 2131231970;
        public static final int text = 2131231973;
        public static final int text2 = 2131231975;
        public static final int textSpacerNoButtons = 2131231976;
        public static final int textSpacerNoTitle = 2131231977;
        public static final int text_input_password_toggle = 2131231986;
        public static final int textinput_counter = 2131231987;
        public static final int textinput_error = 2131231988;
        public static final int tiet_edit = 2131231991;
        public static final int til_layout = 2131231992;
        public static final int time = 2131231993;
        /**
         * camelCase names sort by character code too, so tipTextView falls between time
         * (2131231993) and title (2131231997). Its static-block value, 2131231996, keeps the value
         * order intact.
         */
        public static final int tipTextView;
        public static final int title = 2131231997;
        public static final int titleDividerNoCustom = 2131231998;
        public static final int title_template = 2131231999;
        public static final int top = 2131232009;
        public static final int topPanel = 2131232010;
        public static final int touch_outside = 2131232016;
        public static final int transition_current_scene = 2131232017;
        public static final int transition_layout_save = 2131232018;
        public static final int transition_position = 2131232019;
        public static final int transition_scene_layoutid_cache = 2131232020;
        public static final int transition_transform = 2131232021;
        /**
         * tv_choose_1 to tv_choose_5 take 2131232077 to 2131232081 in order. All five are blank
         * finals mirrored in IdRes2.
         */
        public static final int tv_choose_1;
        public static final int tv_choose_2;
        public static final int tv_choose_3;
        public static final int tv_choose_4;
        public static final int tv_choose_5;
        public static final int tv_content;
        /**
         * tv_desc is a literal (2131232102) between two blank finals, tv_content (2131232090) and
         * tv_label (2131232140). Only the blank ones are mirrored in IdRes2.
         */
        public static final int tv_desc = 2131232102;
        public static final int tv_label;
        /**
         * Blank final set to 2131232150. It is the second IdRes blank final without an IdRes2
         * counterpart: IdRes2 goes from tv_label straight to tv_title.
         */
        public static final int tv_loading;
        public static final int tv_title;
        public static final int uniform = 2131232300;
        public static final int up = 2131232301;
        public static final int view_offset_helper = 2131232378;
        public static final int visible = 2131232385;
        public static final int wrap_content = 2131232400;
        /**
         * Blank final set to 2131232401, the highest IdRes value and one above wrap_content's
         * 2131232400.
         */
        public static final int wv_web;

        static {
            // The thirty-six assignments follow listing order with rising values. Reading
            // IdRes.wv_web initializes IdRes and runs all of them, while reading a literal such as
            // IdRes.title does not.
            allv_list = 2131230789;
            btn_left = 2131230839;
            btn_middle = 2131230841;
            btn_publish_comment = 2131230843;
            btn_right = 2131230845;
            comment_at_icon = 2131230889;
            comment_at_list = 2131230890;
            dialog_loading = 2131230953;
            et_value = 2131230995;
            fl_container = 2131231037;
            handle_allv_init = 2131231113;
            handle_allv_loadmore = 2131231114;
            handle_allv_refresh = 2131231115;
            img = 2131231245;
            input_comment = 2131231261;
            input_comment_container = 2131231262;
            input_comment_dialog_bg = 2131231263;
            input_comment_dialog_container = 2131231264;
            ll_bottom = 2131231471;
            ll_content = 2131231477;
            ll_top = 2131231536;
            popup_text = 2131231678;
            sdv_icon = 2131231843;
            sdv_qr_code = 2131231862;
            tag_circle_shining_timer = 2131231965;
            tipTextView = 2131231996;
            tv_choose_1 = 2131232077;
            tv_choose_2 = 2131232078;
            tv_choose_3 = 2131232079;
            tv_choose_4 = 2131232080;
            tv_choose_5 = 2131232081;
            tv_content = 2131232090;
            tv_label = 2131232140;
            tv_loading = 2131232150;
            tv_title = 2131232268;
            wv_web = 2131232401;
        }
    }

    /**
     * Style identifiers, listed by name in character-code order: capitals (65 to 90) come before
     * '_' (95), and '_' before lowercase letters (97 to 122). The values follow a different
     * ordering, so reading order does not imply value order here. Only CuTheme_DataSheet,
     * CuTheme_Dialog and loading_dialog are blank finals, and this file has no R-backed mirror of
     * StyleRes.
     */
    public static final class StyleRes {
        public static final int AlertDialog_AppCompat = 2131689472;
        public static final int AlertDialog_AppCompat_Light = 2131689473;
        public static final int Animation_AppCompat_Dialog = 2131689479;
        public static final int Animation_AppCompat_DropDownUp = 2131689480;
        public static final int Animation_AppCompat_Tooltip = 2131689481;
        public static final int Animation_Design_BottomSheetDialog = 2131689482;
        public static final int Base_AlertDialog_AppCompat = 2131689487;
        public static final int Base_AlertDialog_AppCompat_Light = 2131689488;
        public static final int Base_Animation_AppCompat_Dialog = 2131689489;
        public static final int Base_Animation_AppCompat_DropDownUp = 2131689490;
        public static final int Base_Animation_AppCompat_Tooltip = 2131689491;
        /**
         * An example of the mismatch: Base_DialogWindowTitleBackground_AppCompat (2131689493) is
         * listed before Base_DialogWindowTitle_AppCompat (2131689492), because 'B' is 66 and '_'
         * is 95. Its number is nonetheless one higher.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 2131689493;
        public static final int Base_DialogWindowTitle_AppCompat = 2131689492;
        public static final int Base_TextAppearance_AppCompat = 2131689494;
        public static final int Base_TextAppearance_AppCompat_Body1 = 2131689495;
        public static final int Base_TextAppearance_AppCompat_Body2 = 2131689496;
        public static final int Base_TextAppearance_AppCompat_Button = 2131689497;
        public static final int Base_TextAppearance_AppCompat_Caption = 2131689498;
        public static final int Base_TextAppearance_AppCompat_Display1 = 2131689499;
        public static final int Base_TextAppearance_AppCompat_Display2 = 2131689500;
        public static final int Base_TextAppearance_AppCompat_Display3 = 2131689501;
        public static final int Base_TextAppearance_AppCompat_Display4 = 2131689502;
        public static final int Base_TextAppearance_AppCompat_Headline = 2131689503;
        public static final int Base_TextAppearance_AppCompat_Inverse = 2131689504;
        public static final int Base_TextAppearance_AppCompat_Large = 2131689505;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131689506;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131689507;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131689508;
        public static final int Base_TextAppearance_AppCompat_Medium = 2131689509;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131689510;
        public static final int Base_TextAppearance_AppCompat_Menu = 2131689511;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131689512;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131689513;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131689514;
        public static final int Base_TextAppearance_AppCompat_Small = 2131689515;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131689516;
        public static final int Base_TextAppearance_AppCompat_Subhead = 2131689517;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131689518;
        public static final int Base_TextAppearance_AppCompat_Title = 2131689519;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131689520;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 2131689521;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131689522;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131689523;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131689524;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131689525;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131689526;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131689527;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131689528;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131689529;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131689530;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131689531;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131689532;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131689533;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131689534;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131689535;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131689536;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131689537;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131689538;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131689539;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131689540;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131689541;
        /**
         * The Base_ThemeOverlay_ entries (2131689556 to 2131689562) are listed ahead of the
         * Base_Theme_ entries, which hold the lower numbers 2131689542 to 2131689555, because 'O'
         * (79) sorts before '_' (95).
         */
        public static final int Base_ThemeOverlay_AppCompat = 2131689556;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131689557;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131689558;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131689559;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131689560;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131689561;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131689562;
        public static final int Base_Theme_AppCompat = 2131689542;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131689543;
        public static final int Base_Theme_AppCompat_Dialog = 2131689544;
        /**
         * Base_Theme_AppCompat_DialogWhenLarge (2131689548) is listed before Dialog_Alert,
         * Dialog_FixedSize and Dialog_MinWidth (2131689545 to 2131689547), because 'W' (87) sorts
         * below '_'. The Light_ variants below repeat this with 2131689555 ahead of 2131689552.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131689548;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 2131689545;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131689546;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131689547;
        public static final int Base_Theme_AppCompat_Light = 2131689549;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131689550;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131689551;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131689555;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131689552;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131689553;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131689554;
        public static final int Base_V14_Widget_Design_AppBarLayout = 2131689563;
        /**
         * Base_V21_ThemeOverlay_AppCompat_Dialog (2131689568) precedes Base_V21_Theme_AppCompat
         * (2131689564). Base_V7_ThemeOverlay_AppCompat_Dialog (2131689582) and the Base_V7_Theme_
         * entries from 2131689578 repeat the pattern.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131689568;
        public static final int Base_V21_Theme_AppCompat = 2131689564;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131689565;
        public static final int Base_V21_Theme_AppCompat_Light = 2131689566;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131689567;
        public static final int Base_V21_Widget_Design_AppBarLayout = 2131689569;
        public static final int Base_V22_Theme_AppCompat = 2131689570;
        public static final int Base_V22_Theme_AppCompat_Light = 2131689571;
        public static final int Base_V23_Theme_AppCompat = 2131689572;
        public static final int Base_V23_Theme_AppCompat_Light = 2131689573;
        public static final int Base_V26_Theme_AppCompat = 2131689574;
        public static final int Base_V26_Theme_AppCompat_Light = 2131689575;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 2131689576;
        public static final int Base_V26_Widget_Design_AppBarLayout = 2131689577;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131689582;
        public static final int Base_V7_Theme_AppCompat = 2131689578;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131689579;
        public static final int Base_V7_Theme_AppCompat_Light = 2131689580;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131689581;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131689583;
        public static final int Base_V7_Widget_AppCompat_EditText = 2131689584;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 2131689585;
        public static final int Base_Widget_AppCompat_ActionBar = 2131689586;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131689587;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131689588;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131689589;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131689590;
        public static final int Base_Widget_AppCompat_ActionButton = 2131689591;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131689592;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131689593;
        public static final int Base_Widget_AppCompat_ActionMode = 2131689594;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131689595;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131689596;
        public static final int Base_Widget_AppCompat_Button = 2131689597;
        /**
         * Base_Widget_AppCompat_ButtonBar (2131689603) is listed ahead of the Button_ styles at
         * 2131689598 to 2131689602, again because 'B' sorts below '_'.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 2131689603;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131689604;
        public static final int Base_Widget_AppCompat_Button_Borderless = 2131689598;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131689599;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131689600;
        public static final int Base_Widget_AppCompat_Button_Colored = 2131689601;
        public static final int Base_Widget_AppCompat_Button_Small = 2131689602;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131689605;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131689606;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131689607;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131689608;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131689609;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131689610;
        public static final int Base_Widget_AppCompat_EditText = 2131689611;
        public static final int Base_Widget_AppCompat_ImageButton = 2131689612;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131689613;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131689614;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131689615;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131689616;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131689617;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131689618;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131689619;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131689620;
        public static final int Base_Widget_AppCompat_ListMenuView = 2131689621;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131689622;
        public static final int Base_Widget_AppCompat_ListView = 2131689623;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131689624;
        public static final int Base_Widget_AppCompat_ListView_Menu = 2131689625;
        public static final int Base_Widget_AppCompat_PopupMenu = 2131689626;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131689627;
        public static final int Base_Widget_AppCompat_PopupWindow = 2131689628;
        public static final int Base_Widget_AppCompat_ProgressBar = 2131689629;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131689630;
        public static final int Base_Widget_AppCompat_RatingBar = 2131689631;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131689632;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 2131689633;
        public static final int Base_Widget_AppCompat_SearchView = 2131689634;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131689635;
        public static final int Base_Widget_AppCompat_SeekBar = 2131689636;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131689637;
        public static final int Base_Widget_AppCompat_Spinner = 2131689638;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131689639;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131689640;
        public static final int Base_Widget_AppCompat_Toolbar = 2131689641;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131689642;
        public static final int Base_Widget_Design_AppBarLayout = 2131689643;
        public static final int Base_Widget_Design_TabLayout = 2131689644;
        /**
         * From CuAppCompat_Dialog (2131689665) to DialogScaleAnimation (2131689672) the values are
         * unbroken, eight fields. The two blank finals, CuTheme_DataSheet and CuTheme_Dialog, take
         * 2131689669 and 2131689670 in the middle.
         */
        public static final int CuAppCompat_Dialog = 2131689665;
        public static final int CuButtonOld = 2131689666;
        public static final int CuLineActionButtonOld = 2131689667;
        public static final int CuLineButtonOld = 2131689668;
        /**
         * Reading either CuTheme_ field, or loading_dialog, is what initializes StyleRes. Every
         * other style here is a constant variable and can be read without it.
         */
        public static final int CuTheme_DataSheet;
        public static final int CuTheme_Dialog;
        public static final int DataSheetAnimation = 2131689671;
        public static final int DialogScaleAnimation = 2131689672;
        /**
         * The Platform_ entries run unbroken from 2131689686 to 2131689695, ten fields.
         */
        public static final int Platform_AppCompat = 2131689686;
        public static final int Platform_AppCompat_Light = 2131689687;
        public static final int Platform_ThemeOverlay_AppCompat = 2131689688;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131689689;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 2131689690;
        public static final int Platform_V21_AppCompat = 2131689691;
        public static final int Platform_V21_AppCompat_Light = 2131689692;
        public static final int Platform_V25_AppCompat = 2131689693;
        public static final int Platform_V25_AppCompat_Light = 2131689694;
        public static final int Platform_Widget_AppCompat_Spinner = 2131689695;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131689696;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131689697;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131689698;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131689699;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131689700;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131689701;
        /**
         * RtlOverlay_Widget_AppCompat_SearchView_MagIcon (2131689707) comes before the
         * Search_DropDown entries at 2131689702 to 2131689706, since 'V' (86) sorts below '_'.
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131689707;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131689702;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131689703;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131689704;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131689705;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131689706;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131689708;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131689709;
        /**
         * The TextAppearance_ entries run unbroken from 2131689710 to 2131689777, 68 fields. In
         * this stretch, listing order and value order agree.
         */
        public static final int TextAppearance_AppCompat = 2131689710;
        public static final int TextAppearance_AppCompat_Body1 = 2131689711;
        public static final int TextAppearance_AppCompat_Body2 = 2131689712;
        public static final int TextAppearance_AppCompat_Button = 2131689713;
        public static final int TextAppearance_AppCompat_Caption = 2131689714;
        public static final int TextAppearance_AppCompat_Display1 = 2131689715;
        public static final int TextAppearance_AppCompat_Display2 = 2131689716;
        public static final int TextAppearance_AppCompat_Display3 = 2131689717;
        public static final int TextAppearance_AppCompat_Display4 = 2131689718;
        public static final int TextAppearance_AppCompat_Headline = 2131689719;
        public static final int TextAppearance_AppCompat_Inverse = 2131689720;
        public static final int TextAppearance_AppCompat_Large = 2131689721;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2131689722;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131689723;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131689724;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131689725;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131689726;
        public static final int TextAppearance_AppCompat_Medium = 2131689727;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131689728;
        public static final int TextAppearance_AppCompat_Menu = 2131689729;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131689730;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131689731;
        public static final int TextAppearance_AppCompat_Small = 2131689732;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2131689733;
        public static final int TextAppearance_AppCompat_Subhead = 2131689734;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131689735;
        public static final int TextAppearance_AppCompat_Title = 2131689736;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2131689737;
        public static final int TextAppearance_AppCompat_Tooltip = 2131689738;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131689739;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131689740;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131689741;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131689742;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131689743;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131689744;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131689745;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131689746;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131689747;
        public static final int TextAppearance_AppCompat_Widget_Button = 2131689748;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131689749;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131689750;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131689751;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131689752;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131689753;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131689754;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131689755;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2131689756;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131689757;
        public static final int TextAppearance_Compat_Notification = 2131689758;
        public static final int TextAppearance_Compat_Notification_Info = 2131689759;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689760;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689761;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689762;
        public static final int TextAppearance_Compat_Notification_Media = 2131689763;
        public static final int TextAppearance_Compat_Notification_Time = 2131689764;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689765;
        public static final int TextAppearance_Compat_Notification_Title = 2131689766;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689767;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131689768;
        public static final int TextAppearance_Design_Counter = 2131689769;
        public static final int TextAppearance_Design_Counter_Overflow = 2131689770;
        public static final int TextAppearance_Design_Error = 2131689771;
        public static final int TextAppearance_Design_Hint = 2131689772;
        public static final int TextAppearance_Design_Snackbar_Message = 2131689773;
        public static final int TextAppearance_Design_Tab = 2131689774;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131689775;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131689776;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131689777;
        /**
         * The ThemeOverlay_AppCompat_ entries (2131689806 to 2131689812) are listed ahead of the
         * Theme_ entries (2131689778 to 2131689804), because 'O' sorts below '_'. 2131689805
         * belongs to no field of this class.
         */
        public static final int ThemeOverlay_AppCompat = 2131689806;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2131689807;
        public static final int ThemeOverlay_AppCompat_Dark = 2131689808;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131689809;
        public static final int ThemeOverlay_AppCompat_Dialog = 2131689810;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131689811;
        public static final int ThemeOverlay_AppCompat_Light = 2131689812;
        public static final int Theme_AppCompat = 2131689778;
        public static final int Theme_AppCompat_CompactMenu = 2131689779;
        public static final int Theme_AppCompat_DayNight = 2131689780;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131689781;
        public static final int Theme_AppCompat_DayNight_Dialog = 2131689782;
        /**
         * Theme_AppCompat_DayNight_DialogWhenLarge (2131689785) is listed before Dialog_Alert
         * (2131689783) and Dialog_MinWidth (2131689784). Theme_AppCompat_DialogWhenLarge
         * (2131689790) and Theme_AppCompat_Light_DialogWhenLarge (2131689796) below do the same.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131689785;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131689783;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131689784;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131689786;
        public static final int Theme_AppCompat_Dialog = 2131689787;
        public static final int Theme_AppCompat_DialogWhenLarge = 2131689790;
        public static final int Theme_AppCompat_Dialog_Alert = 2131689788;
        public static final int Theme_AppCompat_Dialog_MinWidth = 2131689789;
        public static final int Theme_AppCompat_Light = 2131689791;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131689792;
        public static final int Theme_AppCompat_Light_Dialog = 2131689793;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131689796;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 2131689794;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131689795;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131689797;
        public static final int Theme_AppCompat_NoActionBar = 2131689798;
        public static final int Theme_Design = 2131689799;
        public static final int Theme_Design_BottomSheetDialog = 2131689800;
        public static final int Theme_Design_Light = 2131689801;
        public static final int Theme_Design_Light_BottomSheetDialog = 2131689802;
        public static final int Theme_Design_Light_NoActionBar = 2131689803;
        public static final int Theme_Design_NoActionBar = 2131689804;
        public static final int Widget_AppCompat_ActionBar = 2131689814;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131689815;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131689816;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131689817;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131689818;
        public static final int Widget_AppCompat_ActionButton = 2131689819;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131689820;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131689821;
        public static final int Widget_AppCompat_ActionMode = 2131689822;
        public static final int Widget_AppCompat_ActivityChooserView = 2131689823;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131689824;
        public static final int Widget_AppCompat_Button = 2131689825;
        /**
         * Widget_AppCompat_ButtonBar (2131689831) is listed before Button_Borderless through
         * Button_Small (2131689826 to 2131689830), the same inversion as in the Base_Widget_
         * entries.
         */
        public static final int Widget_AppCompat_ButtonBar = 2131689831;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131689832;
        public static final int Widget_AppCompat_Button_Borderless = 2131689826;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 2131689827;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131689828;
        public static final int Widget_AppCompat_Button_Colored = 2131689829;
        public static final int Widget_AppCompat_Button_Small = 2131689830;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131689833;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131689834;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2131689835;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2131689836;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131689837;
        public static final int Widget_AppCompat_EditText = 2131689838;
        public static final int Widget_AppCompat_ImageButton = 2131689839;
        public static final int Widget_AppCompat_Light_ActionBar = 2131689840;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131689841;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131689842;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131689843;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131689844;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131689845;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131689846;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131689847;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131689848;
        public static final int Widget_AppCompat_Light_ActionButton = 2131689849;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131689850;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131689851;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131689852;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131689853;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131689854;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131689855;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131689856;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131689857;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131689858;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131689859;
        public static final int Widget_AppCompat_Light_SearchView = 2131689860;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131689861;
        public static final int Widget_AppCompat_ListMenuView = 2131689862;
        public static final int Widget_AppCompat_ListPopupWindow = 2131689863;
        public static final int Widget_AppCompat_ListView = 2131689864;
        public static final int Widget_AppCompat_ListView_DropDown = 2131689865;
        public static final int Widget_AppCompat_ListView_Menu = 2131689866;
        public static final int Widget_AppCompat_PopupMenu = 2131689867;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131689868;
        public static final int Widget_AppCompat_PopupWindow = 2131689869;
        public static final int Widget_AppCompat_ProgressBar = 2131689870;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131689871;
        public static final int Widget_AppCompat_RatingBar = 2131689872;
        public static final int Widget_AppCompat_RatingBar_Indicator = 2131689873;
        public static final int Widget_AppCompat_RatingBar_Small = 2131689874;
        public static final int Widget_AppCompat_SearchView = 2131689875;
        public static final int Widget_AppCompat_SearchView_ActionBar = 2131689876;
        public static final int Widget_AppCompat_SeekBar = 2131689877;
        public static final int Widget_AppCompat_SeekBar_Discrete = 2131689878;
        public static final int Widget_AppCompat_Spinner = 2131689879;
        public static final int Widget_AppCompat_Spinner_DropDown = 2131689880;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131689881;
        public static final int Widget_AppCompat_Spinner_Underlined = 2131689882;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 2131689883;
        public static final int Widget_AppCompat_Toolbar = 2131689884;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131689885;
        public static final int Widget_Compat_NotificationActionContainer = 2131689886;
        public static final int Widget_Compat_NotificationActionText = 2131689887;
        public static final int Widget_Design_AppBarLayout = 2131689888;
        public static final int Widget_Design_BottomNavigationView = 2131689889;
        public static final int Widget_Design_BottomSheet_Modal = 2131689890;
        public static final int Widget_Design_CollapsingToolbar = 2131689891;
        public static final int Widget_Design_CoordinatorLayout = 2131689892;
        public static final int Widget_Design_FloatingActionButton = 2131689893;
        public static final int Widget_Design_NavigationView = 2131689894;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 2131689895;
        public static final int Widget_Design_Snackbar = 2131689896;
        public static final int Widget_Design_TabLayout = 2131689897;
        public static final int Widget_Design_TextInputLayout = 2131689898;
        public static final int Widget_Support_CoordinatorLayout = 2131689899;
        /**
         * Blank final set to 2131689901. It is the only name in StyleRes starting with a lowercase
         * letter, so it sorts after every capitalised name. Its number is also the highest in the
         * class, two above Widget_Support_CoordinatorLayout's 2131689899.
         */
        public static final int loading_dialog;

        static {
            // CuTheme_DataSheet and CuTheme_Dialog take 2131689669 and 2131689670, inside the
            // unbroken Cu run. loading_dialog takes 2131689901, past the end of the literal
            // values.
            CuTheme_DataSheet = 2131689669;
            CuTheme_Dialog = 2131689670;
            loading_dialog = 2131689901;
        }
    }

    /**
     * Has the same nineteen names as LayoutRes's blank finals, but each value is read from
     * R.layout instead of written as a literal. These are separate fields from LayoutRes's, so
     * each pair of same-named values is set independently. Whether a field here is a compile-time
     * constant depends on how R.layout declares its source field. If that field is a constant
     * variable, the initializer is a constant expression that callers inline; otherwise the value
     * is read when LayoutRes2 initializes.
     */
    public static final class LayoutRes2 {
        public static final int activity_auto_load_list = R.layout.activity_auto_load_list;
        public static final int activity_fgm = R.layout.activity_fgm;
        public static final int activity_permission = R.layout.activity_permission;
        public static final int auto_load_list_loader = R.layout.auto_load_list_loader;
        public static final int cu_edit_item_text = R.layout.cu_edit_item_text;
        public static final int cu_msg_item_text = R.layout.cu_msg_item_text;
        public static final int cu_msg_layout = R.layout.cu_msg_layout;
        public static final int dialog_choose_5 = R.layout.dialog_choose_5;
        /**
         * This dialog_loading is taken from R.layout. IdRes2.dialog_loading, with the same name,
         * is taken from R.id.
         */
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int dialog_loading_trans = R.layout.dialog_loading_trans;
        public static final int dlg_cu_qr_code = R.layout.dlg_cu_qr_code;
        public static final int dlg_cu_text_webview = R.layout.dlg_cu_text_webview;
        public static final int popup_alerts_button_2 = R.layout.popup_alerts_button_2;
        public static final int popup_alerts_cancel_2 = R.layout.popup_alerts_cancel_2;
        public static final int popup_alerts_layout_2_bottom = R.layout.popup_alerts_layout_2_bottom;
        public static final int popup_alerts_layout_2_center = R.layout.popup_alerts_layout_2_center;
        public static final int popup_alerts_special_2 = R.layout.popup_alerts_special_2;
        public static final int popup_alerts_title_2 = R.layout.popup_alerts_title_2;
        public static final int view_input_comment = R.layout.view_input_comment;
    }

    /**
     * Thirty-four names read from R.id. IdRes has thirty-six blank finals, and IdRes2 has no
     * tag_circle_shining_timer or tv_loading. Whether these fields are constant follows the same
     * rule as LayoutRes2's.
     */
    public static final class IdRes2 {
        public static final int allv_list = R.id.allv_list;
        public static final int btn_left = R.id.btn_left;
        public static final int btn_middle = R.id.btn_middle;
        public static final int btn_publish_comment = R.id.btn_publish_comment;
        public static final int btn_right = R.id.btn_right;
        public static final int comment_at_icon = R.id.comment_at_icon;
        public static final int comment_at_list = R.id.comment_at_list;
        public static final int dialog_loading = R.id.dialog_loading;
        public static final int et_value = R.id.et_value;
        public static final int fl_container = R.id.fl_container;
        public static final int handle_allv_init = R.id.handle_allv_init;
        public static final int handle_allv_loadmore = R.id.handle_allv_loadmore;
        public static final int handle_allv_refresh = R.id.handle_allv_refresh;
        public static final int img = R.id.img;
        public static final int input_comment = R.id.input_comment;
        public static final int input_comment_container = R.id.input_comment_container;
        public static final int input_comment_dialog_bg = R.id.input_comment_dialog_bg;
        public static final int input_comment_dialog_container = R.id.input_comment_dialog_container;
        public static final int ll_bottom = R.id.ll_bottom;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_top = R.id.ll_top;
        public static final int popup_text = R.id.popup_text;
        public static final int sdv_icon = R.id.sdv_icon;
        public static final int sdv_qr_code = R.id.sdv_qr_code;
        public static final int tipTextView = R.id.tipTextView;
        public static final int tv_choose_1 = R.id.tv_choose_1;
        public static final int tv_choose_2 = R.id.tv_choose_2;
        public static final int tv_choose_3 = R.id.tv_choose_3;
        public static final int tv_choose_4 = R.id.tv_choose_4;
        public static final int tv_choose_5 = R.id.tv_choose_5;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_label = R.id.tv_label;
        /**
         * tv_title follows tv_label directly here, with no tv_loading between them as there is in
         * IdRes.
         */
        public static final int tv_title = R.id.tv_title;
        public static final int wv_web = R.id.wv_web;
    }

    /**
     * Eighteen names read from R.string: the first eighteen of StringRes's thirty blank finals in
     * listing order. StringRes's sys_open_file_no_handler and its eleven time_ blank finals have
     * no counterpart here.
     */
    public static final class StringRes2 {
        public static final int btn_text_default = R.string.btn_text_default;
        public static final int cu_cancel = R.string.cu_cancel;
        public static final int cu_got_it = R.string.cu_got_it;
        /**
         * The cu_permission_ names here are msg_prefix, the nine name_ entries, neg_str,
         * permission and pos_str, thirteen in all. cu_permission_msg_grant_camera, a literal in
         * StringRes, is not among them.
         */
        public static final int cu_permission_msg_prefix = R.string.cu_permission_msg_prefix;
        public static final int cu_permission_name_access_coarse_location = R.string.cu_permission_name_access_coarse_location;
        public static final int cu_permission_name_access_fine_location = R.string.cu_permission_name_access_fine_location;
        public static final int cu_permission_name_call_phone = R.string.cu_permission_name_call_phone;
        public static final int cu_permission_name_camera = R.string.cu_permission_name_camera;
        public static final int cu_permission_name_mount_unmount_file_systems = R.string.cu_permission_name_mount_unmount_file_systems;
        public static final int cu_permission_name_read_contacts = R.string.cu_permission_name_read_contacts;
        public static final int cu_permission_name_read_external_storage = R.string.cu_permission_name_read_external_storage;
        public static final int cu_permission_name_read_phone_state = R.string.cu_permission_name_read_phone_state;
        public static final int cu_permission_name_write_external_storage = R.string.cu_permission_name_write_external_storage;
        public static final int cu_permission_neg_str = R.string.cu_permission_neg_str;
        public static final int cu_permission_permission = R.string.cu_permission_permission;
        public static final int cu_permission_pos_str = R.string.cu_permission_pos_str;
        public static final int net_error_toast = R.string.net_error_toast;
        public static final int product_price = R.string.product_price;
    }

    /**
     * Five names read from R.color, matching five of ColorRes's six blank finals; ColorRes.tv_gray
     * has no counterpart here.
     */
    public static final class ColorRes2 {
        public static final int cu__bg_send_disable = R.color.cu__bg_send_disable;
        public static final int cu__bg_send_enable = R.color.cu__bg_send_enable;
        public static final int cu__tv_send_disable = R.color.cu__tv_send_disable;
        public static final int cu__tv_send_enable = R.color.cu__tv_send_enable;
        /**
         * main_blue comes last, after the cu__ names, in the same character-code order as in
         * ColorRes.
         */
        public static final int main_blue = R.color.main_blue;
    }
}
