/*
 * Models one shop order: buyer, shop, timestamps, prices held as strings, coupon, status code,
 * line details, logistics, address and an optional complaint id. Static helpers work on lists of
 * orders: genOrderString joins ids with dashes, and getOrderPrice sums prices parsed from their
 * strings. Status codes become display text by a lookup in Order.Status, whose constants hold
 * string resource ids that are resolved when the text is asked for.
 */
package com.minelio.model.me;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.StringUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.shop.FSCoupon;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class FSOrderItem extends AbsModel implements Serializable
{
	/*
	id	int32	编号
	buyer	int32	买家
	shop	int32	商店
	shop_name	string	商店名称
	create_timestamp	string	下单时间
	invoice_title	string	发票抬头
	note	string	备注
	pay_method		支付方式
	logistics	object	物流
	price		货款合计
	preference	float	优惠总金额
	shipping_fee		物流费用
	expire_at	date	定金截止日期
	coupon	coupon	优惠券
	service_available	是否提供售后服务
	details		详情
	 */
    private int id;
    private int buyer;
    private int shop;
    private String shop_name;
    private String create_timestamp;
    private String invoice_title;
    private String note;
    private String pay_method;
    /**
     * Kept as text; getPriceDouble and getOrderPrice parse it when they are called.
     */
    private String price;
    private Double preference;
    private String shipping_fee;
    private Date expire_at;
    private Boolean service_available;
    private FSCoupon coupon;
    /**
     * Raw status code, matched against the Order.Status values by getStatusText.
     */
    private String status;
    private Long consultant;
    private Integer notify_count;
	private List<FSOrderDetails> details;
	private FSLogistics logistics;
	private FSOrderAddress address;
	/**
	 * Null means no complaint; hasComplained checks only for null.
	 */
	private Integer complaint;

	/**
	 * Returns the id as a decimal string, so 42 gives "42", or null when the order is null.
	 */
	@Nullable
    public static String genOrderString(FSOrderItem order)
	{
		if (order == null)
		{
			return null;
		}

		return order.getId() + "";
	}

	/**
	 * Joins order ids with dashes: ids 12, 34 and 56 give "12-34-56". The loop stops before the
	 * last element, so the last id is appended without a trailing dash. A null list returns null.
	 * The list must hold at least one order, since an empty list reaches get(-1) and throws
	 * IndexOutOfBoundsException.
	 */
	@Nullable
    public static String genOrderString(List<FSOrderItem> orders)
	{
		if (orders == null)
		{
			return null;
		}

		StringBuilder result = new StringBuilder();

		for (int i = 0; i < orders.size() - 1; i++)
		{
			result.append(orders.get(i).id).append("-");
		}

		result.append(orders.get(orders.size() - 1).id);

		return result.toString();
	}

	/**
	 * Sums each order's price parsed as a double; a null list gives 0. A price that fails to
	 * parse, or a null order, is logged and counts as 0, so prices "10.5", "abc" and "4" total
	 * 14.5.
	 */
	public static double getOrderPrice(List<FSOrderItem> orders)
	{
		if (orders == null)
		{
			return 0;
		}

		double result = 0;

		for (FSOrderItem order : orders)
		{
			double price;
			try
			{
				price = Double.parseDouble(order.getPrice());
			}
			catch (Exception e)
			{
				Logger2.logError(e);
				price = 0;
			}

			result += price;
		}

		return result;
	}

	/**
	 * Looks the code up in Order.Status and returns that constant's display text, so "paid" gives
	 * the E_PAID text. A code with no matching constant, including null, is passed to
	 * StringUtils.nullToEmpty instead.
	 */
	@NonNull
	public static String getStatusText(String status)
	{
		Order.Status orderStatus = Order.Status.get(status);

		if (orderStatus == null)
		{
			return StringUtils.nullToEmpty(status);
		}

		return orderStatus.getText();
	}

	/**
	 * Does the same lookup as getStatusText, but returns the constant's textChangeTo resource
	 * string.
	 */
	@NonNull
	public static String getStatusTextChangedTo(String status)
	{
		Order.Status orderStatus = Order.Status.get(status);

		if (orderStatus == null)
		{
			return StringUtils.nullToEmpty(status);
		}

		return orderStatus.getTextChangeTo();
	}

	public FSOrderAddress getAddress()
	{
		return address;
	}

	public int getBuyer()
	{
		return buyer;
	}

	public Integer getComplaint()
	{
		return complaint;
	}

	public Long getConsultant()
	{
		return consultant;
	}

	public FSCoupon getCoupon()
	{
		return coupon;
	}

	public String getCreate_timestamp()
	{
		return create_timestamp;
	}

	public List<FSOrderDetails> getDetails()
	{
		return details;
	}

	public Date getExpire_at()
	{
		return expire_at;
	}

	public int getId()
	{
		return id;
	}

	public String getInvoice_title()
	{
		return invoice_title;
	}

	public FSLogistics getLogistics()
	{
		return logistics;
	}

	public String getNote()
	{
		return note;
	}

	public Integer getNotify_count()
	{
		return notify_count;
	}

	public String getPay_method()
	{
		return pay_method;
	}

	public Double getPreference()
	{
		return preference;
	}

	public String getPrice()
	{
		return price;
	}

	/**
	 * Unlike getOrderPrice, a missing or unparsable price gives null rather than 0, so the result
	 * can be told apart from a real zero.
	 */
	@Nullable
	public Double getPriceDouble()
	{
		try
		{
			return Double.parseDouble(this.price);
		}
		catch (Exception e)
		{
			Logger2.logError(e);
		}

		return null;
	}

	public Boolean getService_available()
	{
		return service_available;
	}

	public String getShipping_fee()
	{
		return shipping_fee;
	}

	public int getShop()
	{
		return shop;
	}

	public String getShop_name()
	{
		return shop_name;
	}

	public String getStatus()
	{
		return status;
	}

	public String getStatusText()
	{
		return getStatusText(this.status);
	}

	/**
	 * Any non-null complaint id counts, including 0.
	 */
	public boolean hasComplained()
	{
		return complaint != null;
	}

	public void setAddress(FSOrderAddress address)
	{
		this.address = address;
	}

	public void setBuyer(int buyer)
	{
		this.buyer = buyer;
	}

	public void setComplaint(Integer complaint)
	{
		this.complaint = complaint;
	}

	public void setConsultant(Long consultant)
	{
		this.consultant = consultant;
	}

	public void setCoupon(FSCoupon coupon)
	{
		this.coupon = coupon;
	}

	public void setCreate_timestamp(String create_timestamp)
	{
		this.create_timestamp = create_timestamp;
	}

	public void setDetails(List<FSOrderDetails> details)
	{
		this.details = details;
	}

	public void setExpire_at(Date expire_at)
	{
		this.expire_at = expire_at;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setInvoice_title(String invoice_title)
	{
		this.invoice_title = invoice_title;
	}

	public void setLogistics(FSLogistics logistics)
	{
		this.logistics = logistics;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setNotify_count(Integer notify_count)
	{
		this.notify_count = notify_count;
	}

	public void setPay_method(String pay_method)
	{
		this.pay_method = pay_method;
	}

	public void setPreference(Double preference)
	{
		this.preference = preference;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setService_available(Boolean service_available)
	{
		this.service_available = service_available;
	}

	public void setShipping_fee(String shipping_fee)
	{
		this.shipping_fee = shipping_fee;
	}

	public void setShop(int shop)
	{
		this.shop = shop;
	}

	public void setShop_name(String shop_name)
	{
		this.shop_name = shop_name;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
