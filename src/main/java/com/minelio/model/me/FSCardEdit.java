package com.minelio.model.me;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

/**
 * The user's business card as edited: Common holds the fields the user fills in, Get adds the
 * card's id and code, PostPatch is the body sent and PostPatchResponse the card sent back.
 */
public class FSCardEdit extends AbsModel
{
	public static class Common extends AbsModel
	{
		private String name; // 姓名
		private String cell_phone; // 手机
		private String company; // 公司
		private String title; // 职位
		private String address; // 地址
		private String email; // 邮箱
		private String more; // 更多

		/**
		 * Copies every filled-in field.
		 */
		public void from(@NonNull Common data)
		{
			this.name = data.name;
			this.cell_phone = data.cell_phone;
			this.company = data.company;
			this.title = data.title;
			this.address = data.address;
			this.email = data.email;
			this.more = data.more;
		}

		public String getName()
		{
			return name;
		}

		public String getCell_phone()
		{
			return cell_phone;
		}

		public String getCompany()
		{
			return company;
		}

		public String getTitle()
		{
			return title;
		}

		public String getAddress()
		{
			return address;
		}

		public String getEmail()
		{
			return email;
		}

		public String getMore()
		{
			return more;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setCell_phone(String cell_phone)
		{
			this.cell_phone = cell_phone;
		}

		public void setCompany(String company)
		{
			this.company = company;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setAddress(String address)
		{
			this.address = address;
		}

		public void setEmail(String email)
		{
			this.email = email;
		}

		public void setMore(String more)
		{
			this.more = more;
		}
	}

	public static class Get extends Common
	{
		private Long id; // 名片ID
		private String code; // 名片校验码

		/**
		 * Copies the shared fields and the id; code is left as it was.
		 */
		public void from(@NonNull FSCard.Get data)
		{
			super.from(data);

			this.id = data.getId();
		}

		public Long getId()
		{
			return id;
		}

		public String getCode()
		{
			return code;
		}

		public void setCode(String code)
		{
			this.code = code;
		}
	}

	public static class PostPatch extends Common
	{
	}

	public static class PostPatchResponse extends Get
	{
	}
}
