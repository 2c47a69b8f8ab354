/*
 * Collects integer resource ids into two nested holder classes, one for drawables and one for
 * colors, so other code can name a resource by a field here. Almost every field is an int literal,
 * which Java treats as a compile-time constant and copies into each caller's class file. Only
 * wheel_bg, wheel_val and wheel__province_line_border are read from com.minelio.cos.R, inside
 * static initializers. There are no methods and no mutable state; callers just read fields.
 * Reading one of those three fields makes its holder class initialize, while reading a literal
 * field does not.
 */
package com.minelio.custom.widget.wheel;

/**
 * 滚轮控件使用的资源 id
 */
public final class ResourceIds {

	/**
	 * Drawable ids. Each literal field is a constant variable, so a caller that reads
	 * DrawableIds.about stores 2131165274 in its own bytecode. Editing a value here changes
	 * nothing for that caller until it is recompiled as well. The literal values lie between
	 * 2131165190 and 2131165813 and all begin 2131165, while every ColorIds value begins 2131034,
	 * so the two sets never overlap.
	 */
	public static final class DrawableIds {
		/**
		 * Each literal has to equal the id that the resource build assigned to the drawable used
		 * under this name. Nothing in this class checks that the two agree, and the compiler only
		 * enforces unique field names, so two fields could share a value without any error.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha= 2131165190;
		public static final int abc_action_bar_item_background_material= 2131165191;
		public static final int abc_btn_borderless_material= 2131165192;
		public static final int abc_btn_check_material= 2131165193;
		public static final int abc_btn_check_to_on_mtrl_000= 2131165194;
		public static final int abc_btn_check_to_on_mtrl_015= 2131165195;
		public static final int abc_btn_colored_material= 2131165196;
		public static final int abc_btn_default_mtrl_shape= 2131165197;
		public static final int abc_btn_radio_material= 2131165198;
		public static final int abc_btn_radio_to_on_mtrl_000= 2131165199;
		public static final int abc_btn_radio_to_on_mtrl_015= 2131165200;
		public static final int abc_btn_switch_to_on_mtrl_00001= 2131165201;
		public static final int abc_btn_switch_to_on_mtrl_00012= 2131165202;
		public static final int abc_cab_background_internal_bg= 2131165203;
		public static final int abc_cab_background_top_material= 2131165204;
		public static final int abc_cab_background_top_mtrl_alpha= 2131165205;
		public static final int abc_control_background_material= 2131165206;
		public static final int abc_dialog_material_background= 2131165207;
		public static final int abc_edit_text_material= 2131165208;
		public static final int abc_ic_ab_back_material= 2131165209;
		public static final int abc_ic_arrow_drop_right_black_24dp= 2131165210;
		public static final int abc_ic_clear_material= 2131165211;
		/**
		 * The ids are not contiguous. abc_ic_clear_material is 2131165211 and this field is
		 * 2131165213, so code must not step to a neighbouring resource by adding one, or compute
		 * an array index by subtracting the first id.
		 */
		public static final int abc_ic_commit_search_api_mtrl_alpha= 2131165213;
		public static final int abc_ic_go_search_api_material= 2131165214;
		public static final int abc_ic_menu_copy_mtrl_am_alpha= 2131165215;
		public static final int abc_ic_menu_cut_mtrl_alpha= 2131165216;
		public static final int abc_ic_menu_overflow_material= 2131165217;
		public static final int abc_ic_menu_paste_mtrl_am_alpha= 2131165218;
		public static final int abc_ic_menu_selectall_mtrl_alpha= 2131165219;
		public static final int abc_ic_menu_share_mtrl_alpha= 2131165220;
		public static final int abc_ic_search_api_material= 2131165221;
		public static final int abc_ic_star_black_16dp= 2131165222;
		public static final int abc_ic_star_black_36dp= 2131165223;
		public static final int abc_ic_star_black_48dp= 2131165224;
		public static final int abc_ic_star_half_black_16dp= 2131165225;
		public static final int abc_ic_star_half_black_36dp= 2131165226;
		public static final int abc_ic_star_half_black_48dp= 2131165227;
		public static final int abc_ic_voice_search_api_material= 2131165228;
		public static final int abc_item_background_holo_dark= 2131165229;
		public static final int abc_item_background_holo_light= 2131165230;
		public static final int abc_list_divider_mtrl_alpha= 2131165231;
		public static final int abc_list_focused_holo= 2131165232;
		public static final int abc_list_longpressed_holo= 2131165233;
		public static final int abc_list_pressed_holo_dark= 2131165234;
		public static final int abc_list_pressed_holo_light= 2131165235;
		public static final int abc_list_selector_background_transition_holo_dark= 2131165236;
		public static final int abc_list_selector_background_transition_holo_light= 2131165237;
		public static final int abc_list_selector_disabled_holo_dark= 2131165238;
		public static final int abc_list_selector_disabled_holo_light= 2131165239;
		public static final int abc_list_selector_holo_dark= 2131165240;
		public static final int abc_list_selector_holo_light= 2131165241;
		public static final int abc_menu_hardkey_panel_mtrl_mult= 2131165242;
		public static final int abc_popup_background_mtrl_mult= 2131165243;
		public static final int abc_ratingbar_indicator_material= 2131165244;
		public static final int abc_ratingbar_material= 2131165245;
		public static final int abc_ratingbar_small_material= 2131165246;
		public static final int abc_scrubber_control_off_mtrl_alpha= 2131165247;
		public static final int abc_scrubber_control_to_pressed_mtrl_000= 2131165248;
		public static final int abc_scrubber_control_to_pressed_mtrl_005= 2131165249;
		public static final int abc_scrubber_primary_mtrl_alpha= 2131165250;
		public static final int abc_scrubber_track_mtrl_alpha= 2131165251;
		public static final int abc_seekbar_thumb_material= 2131165252;
		public static final int abc_seekbar_tick_mark_material= 2131165253;
		public static final int abc_seekbar_track_material= 2131165254;
		public static final int abc_spinner_mtrl_am_alpha= 2131165255;
		public static final int abc_spinner_textfield_background_material= 2131165256;
		public static final int abc_switch_thumb_material= 2131165257;
		public static final int abc_switch_track_mtrl_alpha= 2131165258;
		public static final int abc_tab_indicator_material= 2131165259;
		public static final int abc_tab_indicator_mtrl_alpha= 2131165260;
		public static final int abc_text_cursor_material= 2131165261;
		public static final int abc_text_select_handle_left_mtrl_dark= 2131165262;
		public static final int abc_text_select_handle_left_mtrl_light= 2131165263;
		public static final int abc_text_select_handle_middle_mtrl_dark= 2131165264;
		public static final int abc_text_select_handle_middle_mtrl_light= 2131165265;
		public static final int abc_text_select_handle_right_mtrl_dark= 2131165266;
		public static final int abc_text_select_handle_right_mtrl_light= 2131165267;
		public static final int abc_textfield_activated_mtrl_alpha= 2131165268;
		public static final int abc_textfield_default_mtrl_alpha= 2131165269;
		public static final int abc_textfield_search_activated_mtrl_alpha= 2131165270;
		public static final int abc_textfield_search_default_mtrl_alpha= 2131165271;
		public static final int abc_textfield_search_material= 2131165272;
		public static final int abc_vector_test= 2131165273;
		/**
		 * From here the values jump by more than one, for example 2131165274 here and 2131165296
		 * for at_grey on the next line. When adding a drawable, copy its exact assigned id instead
		 * of taking the next free-looking number.
		 */
		public static final int about= 2131165274;
		public static final int at_grey= 2131165296;
		public static final int avd_hide_password= 2131165306;
		public static final int avd_show_password= 2131165307;
		public static final int bg_input_comment= 2131165315;
		public static final int btn_style_alert_dialog_button= 2131165342;
		public static final int btn_style_alert_dialog_cancel= 2131165343;
		public static final int btn_style_alert_dialog_special= 2131165344;
		public static final int btn_style_dlg_cu_edit_2= 2131165345;
		public static final int btn_style_one= 2131165346;
		public static final int comment_at= 2131165380;
		public static final int cu_trans= 2131165417;
		public static final int design_bottom_navigation_item_background= 2131165429;
		public static final int design_fab_background= 2131165430;
		public static final int design_ic_visibility= 2131165431;
		public static final int design_ic_visibility_off= 2131165432;
		public static final int design_password_eye= 2131165433;
		public static final int design_snackbar_background= 2131165434;
		public static final int dlg_cu_qr_code_bg= 2131165440;
		public static final int empty_photo= 2131165449;
		public static final int ic_dialog_alert= 2131165536;
		public static final int lalala= 2131165557;
		public static final int loading_blue= 2131165583;
		public static final int loading_green= 2131165585;
		public static final int loading_red= 2131165588;
		public static final int navigation_empty_icon= 2131165623;
		public static final int notification_action_background= 2131165632;
		public static final int notification_bg= 2131165633;
		public static final int notification_bg_low= 2131165634;
		public static final int notification_bg_low_normal= 2131165635;
		public static final int notification_bg_low_pressed= 2131165636;
		public static final int notification_bg_normal= 2131165637;
		public static final int notification_bg_normal_pressed= 2131165638;
		public static final int notification_icon_background= 2131165639;
		public static final int notification_template_icon_bg= 2131165640;
		public static final int notification_template_icon_low_bg= 2131165641;
		public static final int notification_tile_bg= 2131165642;
		public static final int notify_panel_notification_icon_bg= 2131165644;
		public static final int tooltip_frame_dark= 2131165775;
		public static final int tooltip_frame_light= 2131165776;
		public static final int white_oval= 2131165813;
		/**
		 * Blank final: it is declared without a value and assigned exactly once in the static
		 * block below. Its initializer is not a constant expression, so it is not a compile-time
		 * constant. Callers read it at run time, and it cannot be used as a case label in a switch
		 * statement.
		 */
		public static final int wheel_bg;
		/**
		 * Follows the same rule as wheel_bg. Removing its assignment below, or assigning it twice,
		 * stops the class from compiling, because every blank static final must be definitely
		 * assigned exactly once.
		 */
		public static final int wheel_val;

		static {
			// Runs once, the first time DrawableIds is initialized. Reading wheel_bg or wheel_val
			// triggers that initialization. Reading a literal field such as about does not,
			// because constant variables are inlined at compile time. The stored value is whatever
			// com.minelio.cos.R holds when the class is loaded at run time.
			wheel_bg= com.minelio.cos.R.drawable.wheel_bg;
			// The two assignments do not depend on each other, so their order is free. If the R
			// drawable class found at run time has no such field, NoSuchFieldError is thrown here
			// and DrawableIds fails to initialize. After that, every use of DrawableIds that needs
			// initialization throws NoClassDefFoundError, while inlined literal reads keep
			// working.
			wheel_val= com.minelio.cos.R.drawable.wheel_val;
		}

	}

	/**
	 * Color ids. As in DrawableIds, the literal fields are inlined into callers. Only
	 * wheel__province_line_border is resolved when the class initializes. The fields are grouped
	 * in the source, not sorted by value, so where a field is declared says nothing about its id.
	 */
	public static final class ColorIds {

		/**
		 * white_no_transparent at 2131034769 is a separate field from white at 2131034764 and
		 * whitegray at 2131034770. Each must be kept in step with its own resource.
		 */
		public static final int white_no_transparent= 2131034769;
		public static final int blue= 2131034192;
		public static final int black= 2131034168;
		public static final int transparent= 2131034671;
		public static final int non_transparent= 2131034564;
		/**
		 * The suffix in these names does not follow id order. From transparent_15 at 2131034674 to
		 * transparent_45 at 2131034680, each step of five adds one to the id. transparent_5 then
		 * takes 2131034681, which pushes transparent_50 to 2131034682. So no formula like base
		 * plus suffix over five maps a suffix to an id.
		 */
		public static final int transparent_5= 2131034681;
		public static final int transparent_10= 2131034672;
		public static final int transparent_15= 2131034674;
		public static final int transparent_20= 2131034675;
		public static final int transparent_25= 2131034676;
		public static final int transparent_30= 2131034677;
		public static final int transparent_35= 2131034678;
		public static final int transparent_40= 2131034679;
		public static final int transparent_45= 2131034680;
		public static final int transparent_50= 2131034682;
		public static final int transparent_55= 2131034683;
		public static final int transparent_60= 2131034684;
		public static final int transparent_65= 2131034685;
		public static final int transparent_70= 2131034686;
		public static final int transparent_75= 2131034689;
		public static final int transparent_80= 2131034690;
		public static final int transparent_85= 2131034691;
		public static final int transparent_90= 2131034692;
		public static final int transparent_93= 2131034693;
		public static final int transparent_95= 2131034694;
		/**
		 * The white set shows the same pattern. transparent_white_10 is 2131034696 and
		 * transparent_white_100 takes 2131034697, so transparent_white_15 lands at 2131034698.
		 * transparent_white_5 sits at 2131034705, between the 45 and 50 entries.
		 */
		public static final int transparent_white_5= 2131034705;
		public static final int transparent_white_10= 2131034696;
		public static final int transparent_white_15= 2131034698;
		public static final int transparent_white_20= 2131034699;
		public static final int transparent_white_25= 2131034700;
		public static final int transparent_white_30= 2131034701;
		public static final int transparent_white_35= 2131034702;
		public static final int transparent_white_40= 2131034703;
		public static final int transparent_white_45= 2131034704;
		public static final int transparent_white_50= 2131034706;
		public static final int transparent_white_55= 2131034707;
		public static final int transparent_white_60= 2131034708;
		public static final int transparent_white_65= 2131034709;
		public static final int transparent_white_70= 2131034710;
		public static final int transparent_white_75= 2131034711;
		public static final int transparent_white_80= 2131034712;
		public static final int transparent_white_85= 2131034713;
		public static final int transparent_white_90= 2131034714;
		public static final int transparent_white_93= 2131034715;
		public static final int transparent_white_95= 2131034716;
		/**
		 * This field and transparent_100 are declared last in their groups. Their values, however,
		 * come right after the matching _10 entry: 2131034697 after 2131034696, and 2131034673
		 * after 2131034672. That is another reason to look these ids up only by name.
		 */
		public static final int transparent_white_100= 2131034697;
		public static final int transparent_100= 2131034673;

		// 字母表顺序颜色
		public static final int aliceblue= 2131034143;
		/**
		 * black and blue are declared in the first group rather than in this list, so adding them
		 * here again would be a duplicate-field compile error. Pairs that differ only in spelling
		 * are separate fields with different ids, for example darkgray at 2131034338 and darkgrey
		 * at 2131034340. Switching the spelling changes which id a caller gets.
		 */
		public static final int antiquewhite= 2131034144;
		public static final int aqua= 2131034145;
		public static final int aquamarine= 2131034146;
		public static final int azure= 2131034147;
		public static final int beige= 2131034156;
		public static final int bisque= 2131034167;
		public static final int blanchedalmond= 2131034191;
		public static final int blueviolet= 2131034194;
		public static final int brown= 2131034201;
		public static final int burlywood= 2131034204;
		public static final int cadetblue= 2131034207;
		public static final int chartreuse= 2131034208;
		public static final int chocolate= 2131034209;
		public static final int coral= 2131034319;
		public static final int cornflowerblue= 2131034320;
		public static final int cornsilk= 2131034321;
		public static final int crimson= 2131034322;
		public static final int cyan= 2131034334;
		public static final int darkblue= 2131034335;
		public static final int darkcyan= 2131034336;
		public static final int darkgoldenrod= 2131034337;
		public static final int darkgray= 2131034338;
		public static final int darkgreen= 2131034339;
		public static final int darkgrey= 2131034340;
		public static final int darkkhaki= 2131034341;
		public static final int darkmagenta= 2131034342;
		public static final int darkolivegreen= 2131034343;
		public static final int darkorange= 2131034344;
		public static final int darkorchid= 2131034345;
		public static final int darkred= 2131034346;
		public static final int darksalmon= 2131034347;
		public static final int darkseagreen= 2131034348;
		public static final int darkslateblue= 2131034349;
		public static final int darkslategray= 2131034350;
		public static final int darkslategrey= 2131034351;
		public static final int darkturquoise= 2131034352;
		public static final int darkviolet= 2131034353;
		public static final int deeppink= 2131034354;
		public static final int deepskyblue= 2131034355;
		public static final int dimgray= 2131034372;
		public static final int dimgrey= 2131034373;
		public static final int dodgerblue= 2131034377;
		public static final int firebrick= 2131034380;
		public static final int floralwhite= 2131034381;
		public static final int forestgreen= 2131034385;
		public static final int fuchsia= 2131034386;
		public static final int gainsboro= 2131034387;
		public static final int ghostwhite= 2131034388;
		public static final int gold= 2131034389;
		public static final int goldenrod= 2131034390;
		public static final int gray= 2131034397;
		public static final int green= 2131034420;
		public static final int greenyellow= 2131034421;
		public static final int grey= 2131034422;
		public static final int honeydew= 2131034437;
		public static final int hotpink= 2131034438;
		public static final int indianred= 2131034439;
		public static final int indigo= 2131034440;
		public static final int ivory= 2131034441;
		public static final int khaki= 2131034442;
		public static final int lavender= 2131034443;
		public static final int lavenderblush= 2131034444;
		public static final int lawngreen= 2131034445;
		public static final int lemonchiffon= 2131034446;
		public static final int lightblue= 2131034447;
		public static final int lightcoral= 2131034448;
		public static final int lightcyan= 2131034449;
		public static final int lightgoldenrodyellow= 2131034450;
		public static final int lightgray= 2131034451;
		public static final int lightgreen= 2131034452;
		public static final int lightgrey= 2131034453;
		public static final int lightpink= 2131034454;
		public static final int lightsalmon= 2131034455;
		public static final int lightseagreen= 2131034456;
		public static final int lightskyblue= 2131034457;
		public static final int lightslategray= 2131034458;
		public static final int lightslategrey= 2131034459;
		public static final int lightsteelblue= 2131034460;
		public static final int lightyellow= 2131034461;
		public static final int lime= 2131034465;
		public static final int limegreen= 2131034466;
		public static final int linen= 2131034467;
		public static final int magenta= 2131034469;
		public static final int maroon= 2131034471;
		public static final int mediumaquamarine= 2131034508;
		public static final int mediumblue= 2131034509;
		public static final int mediumorchid= 2131034510;
		public static final int mediumpurple= 2131034511;
		public static final int mediumseagreen= 2131034512;
		public static final int mediumslateblue= 2131034513;
		public static final int mediumspringgreen= 2131034514;
		public static final int mediumturquoise= 2131034515;
		public static final int mediumvioletred= 2131034516;
		public static final int midnightblue= 2131034517;
		public static final int mintcream= 2131034518;
		public static final int mistyrose= 2131034519;
		public static final int moccasin= 2131034520;
		public static final int navajowhite= 2131034551;
		public static final int navy= 2131034552;
		public static final int oldlace= 2131034569;
		public static final int olive= 2131034570;
		public static final int olivedrab= 2131034571;
		public static final int orange= 2131034575;
		public static final int orangered= 2131034576;
		public static final int orchid= 2131034577;
		public static final int palegoldenrod= 2131034589;
		public static final int palegreen= 2131034590;
		public static final int paleturquoise= 2131034591;
		public static final int palevioletred= 2131034592;
		public static final int papayawhip= 2131034593;
		public static final int peachpuff= 2131034605;
		public static final int peru= 2131034606;
		public static final int pink= 2131034607;
		public static final int plum= 2131034608;
		public static final int powderblue= 2131034609;
		public static final int purple= 2131034620;
		public static final int red= 2131034621;
		public static final int rosybrown= 2131034636;
		public static final int royalblue= 2131034637;
		public static final int saddlebrown= 2131034638;
		public static final int salmon= 2131034639;
		public static final int sandybrown= 2131034640;
		public static final int seagreen= 2131034641;
		public static final int seashell= 2131034642;
		public static final int sienna= 2131034648;
		public static final int silver= 2131034649;
		public static final int skyblue= 2131034650;
		public static final int slateblue= 2131034651;
		public static final int slategray= 2131034652;
		public static final int slategrey= 2131034653;
		public static final int snow= 2131034654;
		public static final int springgreen= 2131034657;
		public static final int steelblue= 2131034658;
		public static final int tan= 2131034665;
		public static final int teal= 2131034666;
		public static final int thistle= 2131034667;
		public static final int tomato= 2131034668;
		public static final int turquoise= 2131034717;
		public static final int violet= 2131034758;
		public static final int wheat= 2131034761;
		public static final int white= 2131034764;
		public static final int whitegray= 2131034770;
		public static final int whitesmoke= 2131034771;
		public static final int yellow= 2131034772;


		/**
		 * From here to the end, fields appear in name order. The three capitalised names come
		 * before the abc_ names, and the ids rise with that order. This field's 2131034112 is the
		 * smallest value in ColorIds.
		 */
		public static final int CuEditDlgLabelTextColor= 2131034112;
		public static final int CuEditDlgValueTextColor= 2131034113;
		public static final int DlgCuEdit2Hint= 2131034114;
		public static final int abc_background_cache_hint_selector_material_dark= 2131034115;
		public static final int abc_background_cache_hint_selector_material_light= 2131034116;
		public static final int abc_btn_colored_borderless_text_material= 2131034117;
		public static final int abc_btn_colored_text_material= 2131034118;
		public static final int abc_color_highlight_material= 2131034119;
		public static final int abc_hint_foreground_material_dark= 2131034120;
		public static final int abc_hint_foreground_material_light= 2131034121;
		public static final int abc_input_method_navigation_guard= 2131034122;
		public static final int abc_primary_text_disable_only_material_dark= 2131034123;
		public static final int abc_primary_text_disable_only_material_light= 2131034124;
		public static final int abc_primary_text_material_dark= 2131034125;
		public static final int abc_primary_text_material_light= 2131034126;
		public static final int abc_search_url_text= 2131034127;
		public static final int abc_search_url_text_normal= 2131034128;
		public static final int abc_search_url_text_pressed= 2131034129;
		public static final int abc_search_url_text_selected= 2131034130;
		public static final int abc_secondary_text_material_dark= 2131034131;
		public static final int abc_secondary_text_material_light= 2131034132;
		public static final int abc_tint_btn_checkable= 2131034133;
		public static final int abc_tint_default= 2131034134;
		public static final int abc_tint_edittext= 2131034135;
		public static final int abc_tint_seek_thumb= 2131034136;
		public static final int abc_tint_spinner= 2131034137;
		public static final int abc_tint_switch_track= 2131034138;
		public static final int accent_material_dark= 2131034139;
		public static final int accent_material_light= 2131034140;
		public static final int background_floating_material_dark= 2131034148;
		public static final int background_floating_material_light= 2131034149;
		public static final int background_material_dark= 2131034150;
		public static final int background_material_light= 2131034151;
		public static final int bg_blue_main= 2131034157;
		public static final int bg_gray_light= 2131034164;
		/**
		 * The black_p_ and gray_p_ sets are ordered by suffix as text, not as a number. black_p_10
		 * at 2131034170 and black_p_100 at 2131034171 both come before black_p_15. black_p_5 at
		 * 2131034179 sits between 45 and 50, and black_p_7 at 2131034184 sits between 65 and 70.
		 * Picking a field by its numeric position therefore gives the wrong one.
		 */
		public static final int black_p_0= 2131034169;
		public static final int black_p_10= 2131034170;
		public static final int black_p_100= 2131034171;
		public static final int black_p_15= 2131034172;
		public static final int black_p_20= 2131034173;
		public static final int black_p_25= 2131034174;
		public static final int black_p_30= 2131034175;
		public static final int black_p_35= 2131034176;
		public static final int black_p_40= 2131034177;
		public static final int black_p_45= 2131034178;
		public static final int black_p_5= 2131034179;
		public static final int black_p_50= 2131034180;
		public static final int black_p_55= 2131034181;
		public static final int black_p_60= 2131034182;
		public static final int black_p_65= 2131034183;
		public static final int black_p_7= 2131034184;
		public static final int black_p_70= 2131034185;
		public static final int black_p_75= 2131034186;
		public static final int black_p_80= 2131034187;
		public static final int black_p_85= 2131034188;
		public static final int black_p_90= 2131034189;
		public static final int black_p_95= 2131034190;
		public static final int bright_foreground_disabled_material_dark= 2131034195;
		public static final int bright_foreground_disabled_material_light= 2131034196;
		public static final int bright_foreground_inverse_material_dark= 2131034197;
		public static final int bright_foreground_inverse_material_light= 2131034198;
		public static final int bright_foreground_material_dark= 2131034199;
		public static final int bright_foreground_material_light= 2131034200;
		public static final int button_material_dark= 2131034205;
		public static final int button_material_light= 2131034206;
		public static final int cu__bg_send_disable= 2131034327;
		public static final int cu__bg_send_enable= 2131034328;
		public static final int cu__tv_send_disable= 2131034329;
		public static final int cu__tv_send_enable= 2131034330;
		public static final int cu_btn_text= 2131034331;
		public static final int cu_style_one_btn_text= 2131034332;
		public static final int cu_style_two_btn_text= 2131034333;
		public static final int design_bottom_navigation_shadow_color= 2131034357;
		public static final int design_error= 2131034358;
		public static final int design_fab_shadow_end_color= 2131034359;
		public static final int design_fab_shadow_mid_color= 2131034360;
		public static final int design_fab_shadow_start_color= 2131034361;
		public static final int design_fab_stroke_end_inner_color= 2131034362;
		public static final int design_fab_stroke_end_outer_color= 2131034363;
		public static final int design_fab_stroke_top_inner_color= 2131034364;
		public static final int design_fab_stroke_top_outer_color= 2131034365;
		public static final int design_snackbar_background_color= 2131034366;
		public static final int design_tint_password_toggle= 2131034367;
		public static final int dim_foreground_disabled_material_dark= 2131034368;
		public static final int dim_foreground_disabled_material_light= 2131034369;
		public static final int dim_foreground_material_dark= 2131034370;
		public static final int dim_foreground_material_light= 2131034371;
		public static final int error_color_material= 2131034378;
		public static final int foreground_material_dark= 2131034383;
		public static final int foreground_material_light= 2131034384;
		/**
		 * Uses the same text ordering as black_p_. The set spans 2131034398 for gray_p_0 to
		 * 2131034419 for gray_p_95, with gray_p_100 at 2131034400 and gray_p_7 at 2131034413.
		 */
		public static final int gray_p_0= 2131034398;
		public static final int gray_p_10= 2131034399;
		public static final int gray_p_100= 2131034400;
		public static final int gray_p_15= 2131034401;
		public static final int gray_p_20= 2131034402;
		public static final int gray_p_25= 2131034403;
		public static final int gray_p_30= 2131034404;
		public static final int gray_p_35= 2131034405;
		public static final int gray_p_40= 2131034406;
		public static final int gray_p_45= 2131034407;
		public static final int gray_p_5= 2131034408;
		public static final int gray_p_50= 2131034409;
		public static final int gray_p_55= 2131034410;
		public static final int gray_p_60= 2131034411;
		public static final int gray_p_65= 2131034412;
		public static final int gray_p_7= 2131034413;
		public static final int gray_p_70= 2131034414;
		public static final int gray_p_75= 2131034415;
		public static final int gray_p_80= 2131034416;
		public static final int gray_p_85= 2131034417;
		public static final int gray_p_90= 2131034418;
		public static final int gray_p_95= 2131034419;
		public static final int highlighted_text_material_dark= 2131034435;
		public static final int highlighted_text_material_light= 2131034436;
		public static final int main_blue= 2131034470;
		public static final int material_blue_grey_800= 2131034472;
		public static final int material_blue_grey_900= 2131034473;
		public static final int material_blue_grey_950= 2131034474;
		public static final int material_deep_teal_200= 2131034475;
		public static final int material_deep_teal_500= 2131034476;
		public static final int material_grey_100= 2131034477;
		public static final int material_grey_300= 2131034478;
		public static final int material_grey_50= 2131034479;
		public static final int material_grey_600= 2131034480;
		public static final int material_grey_800= 2131034481;
		public static final int material_grey_850= 2131034482;
		public static final int material_grey_900= 2131034483;


		/**
		 * The ids jump from 2131034483 for material_grey_900 to 2131034565 here. ColorIds does not
		 * list every color in its value span, so a missing field is not a sign that the id is
		 * free.
		 */
		public static final int notification_action_color_filter= 2131034565;
		public static final int notification_icon_bg_color= 2131034566;
		public static final int notification_material_background_media_default_color= 2131034567;
		public static final int primary_dark_material_dark= 2131034610;
		public static final int primary_dark_material_light= 2131034611;
		public static final int primary_material_dark= 2131034612;
		public static final int primary_material_light= 2131034613;
		public static final int primary_text_default_material_dark= 2131034614;
		public static final int primary_text_default_material_light= 2131034615;
		public static final int primary_text_disabled_material_dark= 2131034616;
		public static final int primary_text_disabled_material_light= 2131034617;
		public static final int ripple_material_dark= 2131034634;
		public static final int ripple_material_light= 2131034635;
		public static final int secondary_text_default_material_dark= 2131034643;
		public static final int secondary_text_default_material_light= 2131034644;
		public static final int secondary_text_disabled_material_dark= 2131034645;
		public static final int secondary_text_disabled_material_light= 2131034646;
		public static final int switch_thumb_disabled_material_dark= 2131034659;
		public static final int switch_thumb_disabled_material_light= 2131034660;
		public static final int switch_thumb_material_dark= 2131034661;
		public static final int switch_thumb_material_light= 2131034662;
		public static final int switch_thumb_normal_material_dark= 2131034663;
		public static final int switch_thumb_normal_material_light= 2131034664;
		public static final int tooltip_background_dark= 2131034669;
		public static final int tooltip_background_light= 2131034670;
		public static final int tv_black= 2131034720;
		public static final int tv_black_dark= 2131034721;
		public static final int tv_black_light= 2131034722;
		public static final int tv_black_medium= 2131034723;
		public static final int tv_black_medium_dark= 2131034724;
		public static final int tv_black_medium_light= 2131034725;
		public static final int tv_dark_green= 2131034726;
		public static final int tv_gray= 2131034727;
		public static final int tv_gray_dark= 2131034728;
		public static final int tv_gray_light= 2131034729;
		public static final int tv_gray_light_light= 2131034730;
		public static final int tv_gray_medium= 2131034731;
		public static final int tv_gray_medium_dark= 2131034732;
		public static final int tv_gray_medium_light= 2131034733;
		public static final int tv_html_link= 2131034734;
		public static final int tv_red= 2131034735;
		public static final int tv_red_dark= 2131034736;
		public static final int tv_red_light= 2131034737;
		public static final int tv_red_medium= 2131034738;
		public static final int tv_red_medium_dark= 2131034739;
		public static final int tv_red_medium_light= 2131034740;
		public static final int tv_white= 2131034741;
		public static final int tv_white_70= 2131034742;
		public static final int tv_white_75= 2131034743;
		public static final int tv_white_80= 2131034744;
		public static final int tv_white_85= 2131034745;
		public static final int tv_white_90= 2131034746;
		public static final int tv_white_95= 2131034747;
		/**
		 * A blank final filled from com.minelio.cos.R.color in the static block below. It is the
		 * only non-literal field in ColorIds, so reading it initializes ColorIds and reading any
		 * other field here does not. It is not a compile-time constant, so it cannot serve as a
		 * switch case label.
		 */
		public static final int wheel__province_line_border;

		static {
			// If the R color class found at run time lacks this field, NoSuchFieldError is thrown
			// while ColorIds initializes, and later uses that need initialization fail with
			// NoClassDefFoundError. DrawableIds initializes separately, so its own fields are not
			// affected by this failure.
			wheel__province_line_border= com.minelio.cos.R.color.wheel__province_line_border;
		}

	}

}
