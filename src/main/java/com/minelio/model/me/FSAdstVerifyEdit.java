package com.minelio.model.me;

/**
 * Role codes are not contiguous (0, 1, 10 to 15, then 255), so walk ROLE_ALL instead of a numeric
 * range.
 */
public class FSAdstVerifyEdit
{
	public final static int ROLE_TEACHER = 0; // 教师
	public final static int ROLE_STUDENT = 1; // 学生
	public final static int ROLE_LAWYER = 10; // 律师
	public final static int ROLE_MEDICINE = 11; // 医生
	public final static int ROLE_FINANCE = 12; // 金融
	public final static int ROLE_ARCHITECTURAL_ENGINEERING = 13; // 建筑工程师
	public final static int ROLE_MANUFACTURING = 14; // 制造业
	public final static int ROLE_INTERNET = 15; // 互联网
	public final static int ROLE_OTHERS = 255; // 其他

	/**
	 * A role and its label share one index with ROLE_ALL_STRINGS, so add or remove entries in both
	 * arrays at the same position.
	 */
	public final static int[] ROLE_ALL = {ROLE_TEACHER, ROLE_STUDENT, ROLE_LAWYER, ROLE_MEDICINE, ROLE_FINANCE, ROLE_ARCHITECTURAL_ENGINEERING, ROLE_MANUFACTURING, ROLE_INTERNET, ROLE_OTHERS};
	// string resource ids, in the same order as ROLE_ALL
	public final static int[] ROLE_ALL_STRINGS = {2131624105, 2131624104, 2131624099, 2131624101, 2131624097, 2131624096, 2131624100, 2131624098, 2131624103};
}
