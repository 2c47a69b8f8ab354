package com.minelio.model.shop;

import com.minelio.model.AbsModel;

/**
 * A shop description waiting for review, and its review status. Only carried inside FSShopEdit.
 */
public class FSShopBriefVerify extends AbsModel {

    private String brief;

    private Integer status;
}
