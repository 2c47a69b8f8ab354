/*
 * Plain message holder carrying sender id and name, recipient id, text, date string, type, path,
 * id, token and a receiver client type, with getters and setters for each. The type also decides
 * whether a time is shown: shouldDisTime compares it against one constant, and the static form
 * lets callers check a bare type value without building a message.
 */
package com.minelio.model.chat;

import com.minelio.model.AbsModel;

public class SendMessage extends AbsModel
{
	/**
	 * Only TYPE_SHOULD_NOT_SHOW_TIME is actually tested by shouldDisTime; this value shows the
	 * time just as any other non-matching type does.
	 */
	public static final int TYPE_SHOULD_SHOW_TIME = 11;
	public static final int TYPE_SHOULD_NOT_SHOW_TIME = 1;

	private int fromwho;
	private String fromname;
	private int towho;
	private String msg;

	private String date;
	private int type;
	private String path;
	private int id;
	private String token;

	private int rcv_clienttype;

	public SendMessage(int fromwho, String fromname, int towho, String msg,
			String date, int type, String path, int id, String token) {
		super();
		this.fromwho = fromwho;
		this.fromname = fromname;
		this.towho = towho;
		this.msg = msg;
		this.date = date;
		this.type = type;
		this.path = path;
		this.id = id;
		this.token = token;
		// Always set to 7 whatever the arguments are; only setRcv_clienttype changes it
		// afterwards.
		this.rcv_clienttype=7;
	}
	public String getDate() {
		return date;
	}
	public String getFromname() {
		return fromname;
	}
	public int getFromwho() {
		return fromwho;
	}
	public int getId()
	{
		return id;
	}
	public String getMsg() {
		return msg;
	}
	public String getPath() {
		return path;
	}
	public int getRcv_clienttype() {
		return rcv_clienttype;
	}
	public String getToken() {
		return token;
	}
	public int getTowho() {
		return towho;
	}
	public int getType() {
		return type;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setFromname(String fromname) {
		this.fromname = fromname;
	}
	public void setFromwho(int fromwho) {
		this.fromwho = fromwho;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setRcv_clienttype(int rcv_clienttype)
	{
		this.rcv_clienttype = rcv_clienttype;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTowho(int towho) {
		this.towho = towho;
	}
	public void setType(int type) {
		this.type = type;
	}

	public boolean shouldDisTime() {
		return shouldDisTime(this.type);
	}

	/**
	 * Any type other than 1 returns true, e.g. 1 gives false while 11 and 0 both give true.
	 */
	public static boolean shouldDisTime(int type) {
		return type != TYPE_SHOULD_NOT_SHOW_TIME;
	}
}
