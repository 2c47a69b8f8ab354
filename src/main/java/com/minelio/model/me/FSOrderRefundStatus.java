/*
 * Pairs an id with a list of FSOrderRefundStatusDetail entries, each carrying its own refund
 * status; the class only stores and returns these values.
 */
package com.minelio.model.me;

import com.minelio.model.AbsModel;

import java.util.List;

public class FSOrderRefundStatus extends AbsModel
{
    private Integer id;
    private List<FSOrderRefundStatusDetail> details;

    public List<FSOrderRefundStatusDetail> getDetails()
    {
        return details;
    }

    public Integer getId()
    {
        return id;
    }

    public void setDetails(List<FSOrderRefundStatusDetail> details)
    {
        this.details = details;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }
}
