/*
 * Carries a read-back verification record: role, name, school, image strings, note, status and
 * user id. It has only getters, so nothing shown here writes its fields.
 */
package com.minelio.model.me;

import java.util.List;

public class FSAdstVerifyEditGet
{
	private int role; // 职业
	private String name; // 姓名
	private String school; // 学校
	private List<String> images; // 图片
	private String note; // 备注
	private int status; // 认证状态
	private int user; // 用户

	public List<String> getImages()
	{
		return images;
	}

	public String getName()
	{
		return name;
	}

	public String getNote()
	{
		return note;
	}

	public int getRole()
	{
		return role;
	}

	public String getSchool()
	{
		return school;
	}

	public int getStatus()
	{
		return status;
	}

	public int getUser()
	{
		return user;
	}
}
