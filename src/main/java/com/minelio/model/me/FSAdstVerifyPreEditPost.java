/*
 * Builds the verification request sent before editing. Callers fill in role, name and school, and
 * attach two ImageMeta values, certificate and id_card, each with a resolution and a checksum
 * string. Every field has a setter, and ImageMeta has no getters, so its values can be set from
 * outside but not read back.
 */
package com.minelio.model.me;

@SuppressWarnings("all")
public class FSAdstVerifyPreEditPost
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

	public void setRole(int role)
	{
		this.role = role;
	}

	public String getSchool()
	{
		return school;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSchool(String school)
	{
		this.school = school;
	}

	public void setCertificate(ImageMeta certificate)
	{
		this.certificate = certificate;
	}

	public void setId_card(ImageMeta id_card)
	{
		this.id_card = id_card;
	}

	/**
	 * Non-static inner class, so an instance must be made from an enclosing object, as in post.new
	 * ImageMeta().
	 */
	public class ImageMeta
	{
		private String resolution;
		private String checksum;

		public void setResolution(String resolution)
		{
			this.resolution = resolution;
		}

		public void setChecksum(String checksum)
		{
			this.checksum = checksum;
		}
	}
}
