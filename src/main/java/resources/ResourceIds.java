/*
 * Holds integer resource identifiers in nested holders by kind: layouts, drawables, strings,
 * attributes, booleans, colors, integers, dimensions, styles, view ids and styleable arrays. Most
 * are named for notification templates, compat buttons, CoordinatorLayout and font providers. Code
 * passes these constants wherever an Android resource id is expected. The Styleable arrays list
 * attribute ids, several of which are AttrRes values, and each paired index constant gives a
 * position inside one array, so the two must change together.
 */
package resources;

/**
 * Every scalar here is a static final int set from a literal, so Java copies its value into each
 * class compiled against it; a changed value reaches only callers that are recompiled. The int
 * arrays are not copied this way.
 */
public final class ResourceIds {
	// Layouts
	public static final class LayoutRes {
		/**
		 * Values are not contiguous, for example 2131427502 jumps to 2131427509, so one id can
		 * never be derived from another by adding an offset; always refer to the constant by name.
		 */
		public static final int notification_action              = 2131427501;
		public static final int notification_action_tombstone    = 2131427502;
		public static final int notification_template_custom_big = 2131427509;
		public static final int notification_template_icon_group = 2131427510;
		public static final int notification_template_part_chronometer = 2131427514;
		public static final int notification_template_part_time  = 2131427515;
	}

	// Drawables
	public static final class DrawableRes {
		/**
		 * These twelve drawable ids run consecutively from 2131231192 to 2131231203, but code
		 * should still name each constant rather than count from the first one.
		 */
		public static final int notification_action_background   = 2131231192;
		public static final int notification_bg                  = 2131231193;
		public static final int notification_bg_low              = 2131231194;
		public static final int notification_bg_low_normal       = 2131231195;
		public static final int notification_bg_low_pressed      = 2131231196;
		public static final int notification_bg_normal           = 2131231197;
		public static final int notification_bg_normal_pressed   = 2131231198;
		public static final int notification_icon_background     = 2131231199;
		public static final int notification_template_icon_bg    = 2131231200;
		public static final int notification_template_icon_low_bg = 2131231201;
		public static final int notification_tile_bg             = 2131231202;
		public static final int notify_panel_notification_icon_bg = 2131231203;
	}

	// Strings
	public static final class StringRes {
		/**
		 * Referenced as StringRes.status_bar_notification_info_overflow; this holder keeps the
		 * string id apart from the IntegerRes id that shares the status_bar_notification_info
		 * prefix.
		 */
		public static final int status_bar_notification_info_overflow = 2131624494;
	}

	// Attributes
	public static final class AttrRes {
		/**
		 * These attribute ids reappear as elements of the Styleable arrays: keylines 2130968788
		 * and statusBarBackground 2130969009 make up Styleable.CoordinatorLayout, so editing one
		 * here without its array entry puts the two out of step.
		 */
		public static final int coordinatorLayoutStyle = 2130968694;
		public static final int font = 2130968743;
		public static final int fontProviderAuthority = 2130968745;
		public static final int fontProviderCerts = 2130968746;
		public static final int fontProviderFetchStrategy = 2130968747;
		public static final int fontProviderFetchTimeout = 2130968748;
		public static final int fontProviderPackage = 2130968749;
		public static final int fontProviderQuery = 2130968750;
		public static final int fontStyle = 2130968751;
		public static final int fontWeight = 2130968752;
		public static final int keylines = 2130968788;
		public static final int layout_anchor = 2130968791;
		public static final int layout_anchorGravity = 2130968792;
		public static final int layout_behavior = 2130968793;
		public static final int layout_dodgeInsetEdges = 2130968837;
		public static final int layout_insetEdge = 2130968846;
		public static final int layout_keyline = 2130968847;
		public static final int statusBarBackground = 2130969009;
	}

	// Boolean resources
	public static final class BoolRes {
		public static final int abc_action_bar_embed_tabs = 2131034112;
	}

	// Color resources
	public static final class ColorRes {
		public static final int notification_action_color_filter = 2131099823;
		public static final int notification_icon_bg_color = 2131099824;
		public static final int ripple_material_light = 2131099895;
		public static final int secondary_text_default_material_light = 2131099900;
	}

	// Integer resources
	public static final class IntegerRes {
		public static final int status_bar_notification_info_maxnum = 2131361802;
	}

	// Dimension resources
	public static final class DimenRes {
		/**
		 * These are dimension ids rather than sizes: a value such as 2131165757 names
		 * notification_action_icon_size, and it must be resolved through the app's resources to
		 * get a length.
		 */
		public static final int compat_button_inset_horizontal_material    = 2131165271;
		public static final int compat_button_inset_vertical_material      = 2131165272;
		public static final int compat_button_padding_horizontal_material  = 2131165273;
		public static final int compat_button_padding_vertical_material    = 2131165274;
		public static final int compat_control_corner_material             = 2131165275;
		public static final int notification_action_icon_size              = 2131165757;
		public static final int notification_action_text_size              = 2131165758;
		public static final int notification_big_circle_margin             = 2131165759;
		public static final int notification_content_margin_start          = 2131165760;
		public static final int notification_large_icon_height             = 2131165761;
		public static final int notification_large_icon_width              = 2131165762;
		public static final int notification_main_column_padding_top       = 2131165763;
		public static final int notification_media_narrow_margin           = 2131165764;
		public static final int notification_right_icon_size               = 2131165765;
		public static final int notification_right_side_padding_top        = 2131165766;
		public static final int notification_small_icon_background_padding = 2131165767;
		public static final int notification_small_icon_size_as_large      = 2131165768;
		public static final int notification_subtext_size                  = 2131165769;
		public static final int notification_top_pad                       = 2131165770;
		public static final int notification_top_pad_large_text            = 2131165771;
	}

	// Style resources
	public static final class StyleRes {
		public static final int TextAppearance_Compat_Notification        = 2131689714;
		public static final int TextAppearance_Compat_Notification_Info   = 2131689715;
		public static final int TextAppearance_Compat_Notification_Line2  = 2131689717;
		public static final int TextAppearance_Compat_Notification_Time   = 2131689720;
		public static final int TextAppearance_Compat_Notification_Title  = 2131689722;
		public static final int Widget_Compat_NotificationActionContainer = 2131689840;
		public static final int Widget_Compat_NotificationActionText      = 2131689841;
		public static final int Widget_Support_CoordinatorLayout          = 2131689855;
	}

	// ID resources
	public static final class IdRes {
		/**
		 * View ids are listed in alphabetical order of name, and their values rise in the same
		 * order, from 2131296312 for action_container to 2131297129 for top.
		 */
		public static final int action_container      = 2131296312;
		public static final int action_divider        = 2131296314;
		public static final int action_image          = 2131296315;
		public static final int action_text           = 2131296321;
		public static final int actions               = 2131296322;
		public static final int async                 = 2131296376;
		public static final int blocking              = 2131296385;
		public static final int bottom                = 2131296395;
		public static final int chronometer           = 2131296463;
		public static final int end                   = 2131296557;
		public static final int forever               = 2131296592;
		public static final int icon                  = 2131296625;
		public static final int icon_group            = 2131296626;
		public static final int info                  = 2131296632;
		public static final int italic                = 2131296635;
		public static final int left                  = 2131296761;
		public static final int line1                 = 2131296770;
		public static final int line3                 = 2131296771;
		public static final int none                  = 2131296836;
		public static final int normal                = 2131296837;
		public static final int notification_background = 2131296838;
		public static final int notification_main_column = 2131296839;
		public static final int notification_main_column_container = 2131296840;
		public static final int right                 = 2131296939;
		public static final int right_icon            = 2131296940;
		public static final int right_side            = 2131296942;
		public static final int start                 = 2131297039;
		public static final int tag_transition_group  = 2131297101;
		public static final int text                  = 2131297102;
		public static final int text2                 = 2131297103;
		public static final int time                  = 2131297114;
		public static final int title                 = 2131297119;
		public static final int top                   = 2131297129;
	}

	// Styleable
	public static final class Styleable {
		/**
		 * Each styleable is an int array of attribute ids plus index constants named
		 * Array_attribute, which give that attribute's position inside the array;
		 * Styleable.CoordinatorLayout[CoordinatorLayout_keylines] is element 0, 2130968788, which
		 * equals AttrRes.keylines.
		 */
		public static final int[] CoordinatorLayout             = {2130968788, 2130969009};
		public static final int CoordinatorLayout_keylines    = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;

		/**
		 * Element 0, 16842931, has no AttrRes constant; elements 1 to 6 equal
		 * AttrRes.layout_anchor, layout_anchorGravity, layout_behavior, layout_dodgeInsetEdges,
		 * layout_insetEdge and layout_keyline, matching the index constants 1 to 6 below.
		 */
		public static final int[] CoordinatorLayout_Layout      = {16842931, 2130968791, 2130968792, 2130968793, 2130968837, 2130968846, 2130968847};
		public static final int CoordinatorLayout_Layout_android_layout_gravity  = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor    = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior  = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline   = 6;

		/**
		 * All six elements, 2130968745 up to 2130968750, equal the AttrRes fontProvider constants
		 * in the same order, so FontFamily_fontProviderQuery at 5 reads the last one.
		 */
		public static final int[] FontFamily                    = {2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750};
		public static final int FontFamily_fontProviderAuthority     = 0;
		public static final int FontFamily_fontProviderCerts         = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout  = 3;
		public static final int FontFamily_fontProviderPackage       = 4;
		public static final int FontFamily_fontProviderQuery         = 5;

		/**
		 * Elements 3 to 5 equal AttrRes.font, fontStyle and fontWeight; elements 0 to 2 have no
		 * AttrRes constant.
		 */
		public static final int[] FontFamilyFont                = {16844082, 16844083, 16844095, 2130968743, 2130968751, 2130968752};
		public static final int FontFamilyFont_android_font          = 0;
		/**
		 * Elements rise in numeric order, and the index constants point into that order, not into
		 * their own declaration order: android_fontWeight is 1, element 16844083, and
		 * android_fontStyle is 2, element 16844095.
		 */
		public static final int FontFamilyFont_android_fontStyle     = 2;
		public static final int FontFamilyFont_android_fontWeight    = 1;
		public static final int FontFamilyFont_font                  = 3;
		public static final int FontFamilyFont_fontStyle             = 4;
		/**
		 * Index 5 is the last element, 2130968752, equal to AttrRes.fontWeight; the index is only
		 * valid against the FontFamilyFont array.
		 */
		public static final int FontFamilyFont_fontWeight            = 5;
	}
}
