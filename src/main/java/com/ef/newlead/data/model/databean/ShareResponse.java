/*
 * Response envelope typed to a ShareBean payload, adding no members of its own.
 */
package com.ef.newlead.data.model.databean;

public class ShareResponse extends Response<ShareBean> {

}
