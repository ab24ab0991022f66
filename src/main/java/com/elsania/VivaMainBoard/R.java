package com.elsania.VivaMainBoard;

/**
 * View ids of the main board's older screens that look views up through R.id: the numbers that
 * the board's layout parser gives the same views. VIEW_DELEGATE and VIEW_CONTROLLER are the view
 * tag keys of the delegate and the controller (0x8F030063, 0x8F030064).
 */
public class R {
	public static class id {
		public static final int VIEW_DELEGATE = -1895628701;
		public static final int VIEW_CONTROLLER = -1895628700;
		public static final int kakaologin_loginbutton = 521;
		public static final int kakaologout_logoutbutton = 522;
		public static final int kakaologout_closebutton = 523;
		public static final int cyworldlogin_loginbutton = 524;
		public static final int cyworldlogout_logoutbutton = 525;
		public static final int cyworldlogout_closebutton = 526;
		public static final int headtitle_text = 903;
		public static final int header_title = 903;
		public static final int f27sx_601jyo_id = 7007;
		public static final int f27sx_601jyo_pw1 = 7008;
		public static final int f27sx_601jyo_pw2 = 7009;
		public static final int f27sx_601jyo_email = 7010;
		public static final int f27sx_601jyo_btn_female = 7012;
		public static final int f27sx_601jyo_btn_male = 7013;
		public static final int f27sx_601jyo_checkbox1 = 7014;
		public static final int f27sx_601jyo_checkbox2 = 7015;
		public static final int f27sx_601jyo_then_detail1 = 7016;
		public static final int f27sx_601jyo_then_detail2 = 7017;
		public static final int f27sx_601jyo_vivacreate = 7018;
		public static final int f27sx_601jyo_overlap = 7025;
		public static final int f27sx_601jyo_birth_year = 7026;
		public static final int f27sx_601jyo_birth_month = 7027;
		public static final int f27sx_601jyo_birth_day = 7028;
		public static final int f27sx_601jyo_number = 7029;
		public static final int f27sx_601jyo_number_confirm = 7030;
		public static final int f27sx_601jyo_sendcode = 7031;
		public static final int f27sx_601jyo_sendconfirm = 7032;
		public static final int f27sx_601jyo_nick = 7033;
		public static final int memberfind_edtmemberfindemail = 7020;
		public static final int memberfind_btsearchmemberid = 7021;
		public static final int memberfind_edtmemberfindpwid = 7022;
		public static final int memberfind_edtmemberfindpwemail = 7023;
		public static final int memberfind_btgeneratepw = 7024;
	}
}
