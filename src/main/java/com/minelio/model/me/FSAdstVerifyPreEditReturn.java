/*
 * Holds the reply to the pre-edit request: role, name, school and, for the certificate and id_card
 * images, an ImageMeta with domain, key and uptoken strings. Every field is exposed through a
 * getter only.
 */
package com.minelio.model.me;

public class FSAdstVerifyPreEditReturn
{
	private int role; // 职业
	private String name; // 姓名
	private String school; // 学校
	private ImageMeta certificate; // 认证图
	private ImageMeta id_card; // 身份证

	public ImageMeta getCertificate()
	{
		return certificate;
	}

	public ImageMeta getId_card()
	{
		return id_card;
	}

	public String getName()
	{
		return name;
	}

	public int getRole()
	{
		return role;
	}

	public String getSchool()
	{
		return school;
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing FSAdstVerifyPreEditReturn.
	 */
	public class ImageMeta
	{
		private String domain;
		private String key;
		private String uptoken;

		public String getDomain()
		{
			return domain;
		}

		public String getKey()
		{
			return key;
		}

		public String getUptoken()
		{
			return uptoken;
		}
	}
}
