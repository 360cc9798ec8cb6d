/*
 * Response whose payload type is TokenUpdateBean; it adds no members.
 */
package com.ef.newlead.data.model.databean;

public class AccountCreateResponse extends Response<TokenUpdateBean> {
}
