/*
 * FSError subtype adding the field value "name" for matching against getField().
 */
package com.minelio.model.error;

public class FSShopApplyError extends FSError {


    public static final String FIELD_NAME = "name" ;
}
