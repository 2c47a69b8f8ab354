/*
 * Models a card as FSCardEdit.Common data plus a card id and a user, filled from an FSCardEdit.Get
 * through from() or field by field through setters.
 */
package com.minelio.model.me;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUser;

public class FSCard extends AbsModel
{
	public static class Get extends FSCardEdit.Common
	{
		private FSUser user; // 用户信息
		private Long id; // 名片ID

		/**
		 * Copies the shared fields through the parent's from(), then the id. It resets user to
		 * null, so any earlier user is dropped and has to be set again with setUser.
		 */
		public void from(@NonNull FSCardEdit.Get data)
		{
			super.from(data);

			this.id = data.getId();
			this.user = null;
		}

		public Long getId()
		{
			return id;
		}

		public FSUser getUser()
		{
			return user;
		}

		public void setId(Long id)
		{
			this.id = id;
		}

		public void setUser(FSUser user)
		{
			this.user = user;
		}
	}
}
