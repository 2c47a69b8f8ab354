/*
 * Holds one delivery address: id, phone, receiver, postal code, street detail and a city object,
 * each with a plain getter and setter. It is Serializable, so an address can be written with Java
 * object serialization together with its city.
 */
package com.minelio.model.me;

import com.minelio.model.AbsModel;

import java.io.Serializable;

@SuppressWarnings("all")
public class FSOrderAddress extends AbsModel implements Serializable
{
	/*
	id	int32	编号
	phone	string	手机
	acceptor	string	收货人
	code	string	邮政编码
	detailed	string	详细地址
	city		所在城市
	 */
    private int id;
    private String phone;
    private String acceptor;
    private String code;
    private String detailed;
	/**
	 * Serializing this address also writes city, so a non-null city must itself be Serializable or
	 * writeObject throws NotSerializableException.
	 */
	private FSOrderCity city;

    public String getAcceptor()
	{
		return acceptor;
	}

	public FSOrderCity getCity()
	{
		return city;
	}

	public String getCode()
	{
		return code;
	}

    public String getDetailed()
	{
		return detailed;
	}

	public int getId()
	{
		return id;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setAcceptor(String acceptor)
	{
		this.acceptor = acceptor;
	}

	public void setCity(FSOrderCity city)
	{
		this.city = city;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

    public void setDetailed(String detailed)
	{
		this.detailed = detailed;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}
}
