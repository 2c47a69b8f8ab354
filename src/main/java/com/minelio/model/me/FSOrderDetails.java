/*
 * Describes one line of an order: quantity, id, whether it has been commented, a discounted price
 * kept as text, and a product. The product nests a group (id, name, portrait_qc) and a list of
 * label/value key attributes. getKeyAttrsString flattens that list into one display string. Every
 * nested class is static and Serializable, so a whole details tree can be built without an
 * enclosing object and serialized together.
 */
package com.minelio.model.me;

import com.minelio.model.AbsModel;

import java.io.Serializable;
import java.util.List;

public class FSOrderDetails extends AbsModel implements Serializable
{
	/*
	amount	integer	数量
	id	integer	ID
	commented	true	评论
	product	{}		产品
	id	int32	编号
	group	{}		组别
	key_attrs	[]		关键属性
	label	string	名称
	value	string	性能
	discount_price
	 */
	private Integer amount;
	private Integer id;
	private Boolean commented;
	private FSOrderDetails_Product product;
	/**
	 * The price is kept as the string received and is not parsed here.
	 */
	private String discount_price;

    public Integer getAmount()
	{
		return amount;
	}

	public Boolean getCommented()
	{
		return commented;
	}

	public String getDiscount_price()
	{
		return discount_price;
	}

	public Integer getId()
	{
		return id;
	}

	/**
	 * Joins the product's key attributes as ", label:value" pieces, then drops the first
	 * character. For attributes Color=Red and Size=null it builds ", Color:Red, Size:" and returns
	 * " Color:Red, Size:", because substring(1) removes only the leading comma. product must be
	 * non-null, since it is read without a check.
	 */
	public String getKeyAttrsString()
	{
		StringBuilder result = new StringBuilder("");

		// A null or empty attribute list gives an empty string before any separator is written.
		if (product.key_attrs == null || product.getKey_attrs().size() < 1)
		{
			return result.toString();
		}

		for (FSOrderDetailsProduct_KeyAttr tag : product.getKey_attrs())
		{
			// A null label or value becomes empty text; otherwise StringBuilder.append would write
			// the word null.
			String tagLabel = tag.getLabel() == null ? "" : tag.getLabel();
			String tagValue = tag.getValue() == null ? "" : tag.getValue();

			result.append(", ").append(tagLabel).append(":").append(tagValue);
		}

		return result.toString().equals("") ? result.toString() : result.toString().substring(1);
	}

	public FSOrderDetails_Product getProduct()
	{
		return product;
	}

	public void setAmount(Integer amount)
	{
		this.amount = amount;
	}

	public void setCommented(Boolean commented)
	{
		this.commented = commented;
	}

	public void setDiscount_price(String discount_price)
	{
		this.discount_price = discount_price;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public void setProduct(FSOrderDetails_Product product)
	{
		this.product = product;
	}


    /**
     * Product part of a line: its id, its group, and the key attributes that getKeyAttrsString
     * reads.
     */
    public static class FSOrderDetails_Product extends AbsModel implements Serializable
    {
        private Integer id;
        private FSOrderDetailsProduct_Group group;
        private List<FSOrderDetailsProduct_KeyAttr> key_attrs;

        public FSOrderDetailsProduct_Group getGroup()
        {
            return group;
        }

        public Integer getId()
        {
            return id;
        }

        public List<FSOrderDetailsProduct_KeyAttr> getKey_attrs()
        {
            return key_attrs;
        }

        public void setGroup(FSOrderDetailsProduct_Group group)
        {
            this.group = group;
        }

        public void setId(Integer id)
        {
            this.id = id;
        }

        public void setKey_attrs(List<FSOrderDetailsProduct_KeyAttr> key_attrs)
        {
            this.key_attrs = key_attrs;
        }

    }

    /**
     * One key attribute as a label and a value. Either may be null, and getKeyAttrsString renders
     * a null as empty text.
     */
    public static class FSOrderDetailsProduct_KeyAttr extends AbsModel implements Serializable
    {
        private String label;
        private String value;

        public String getLabel()
        {
            return label;
        }

        public String getValue()
        {
            return value;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public void setValue(String value)
        {
            this.value = value;
        }
    }

    public static class FSOrderDetailsProduct_Group extends AbsModel implements Serializable
    {
        /*id	int32	组别ID
        portrait_qc	string	组别形象照
        name	string	名称*/

        private Integer id;
        private String name;
        private String portrait_qc;

        public Integer getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String getPortrait_qc()
        {
            return portrait_qc;
        }

        public void setId(Integer id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setPortrait_qc(String portrait_qc)
        {
            this.portrait_qc = portrait_qc;
        }
    }
}
