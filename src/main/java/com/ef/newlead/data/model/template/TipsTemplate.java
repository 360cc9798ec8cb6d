/*
 * Tips template holding one tips list per supported region. getTips picks the list for the country
 * set in the application config.
 */
package com.ef.newlead.data.model.template;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;

import java.util.List;
import java.util.Locale;

public class TipsTemplate extends BaseTemplate {

	private List<Tips> tipsCN;
	private List<Tips> tipsID;
	private List<Tips> tipsHK;
	private List<Tips> tipsES;
	private List<Tips> tipsRU;

	public TipsTemplate() {
	}

	public TipsTemplate setTipsCN(List<Tips> tipsCN) {
		this.tipsCN = tipsCN;
		return this;
	}

	public TipsTemplate setTipsID(List<Tips> tipsID) {
		this.tipsID = tipsID;
		return this;
	}

	public TipsTemplate setTipsES(List<Tips> tipsES) {
		this.tipsES = tipsES;
		return this;
	}

	public TipsTemplate setTipsRU(List<Tips> tipsRU) {
		this.tipsRU = tipsRU;
		return this;
	}

	public TipsTemplate setTipsHK(List<Tips> tipsHK) {
		this.tipsHK = tipsHK;
		return this;
	}

	/**
	 * Maps the configured country through CountryCode.from. CN, ID, HK, ES and RU return their
	 * list, which is null if it was never set, and any other code throws IllegalArgumentException.
	 * A null code from CountryCode.from makes the enum switch throw NullPointerException.
	 */
	public List<Tips> getTips() {
		CountryCode code = CountryCode.from(NewLeadApplication.getInstance().getConfig().getCountry());
		switch(code){
			case CN:
				return tipsCN;
			case ID:
				return tipsID;
			case HK:
				return tipsHK;
			case ES:
				return tipsES;
			case RU:
				return tipsRU;
		}
		throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Tips not found for unknown region code : %s", code));
	}
}
