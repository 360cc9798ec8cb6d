/*
 * Callbacks a presenter uses to render an appointment screen: available center times with a
 * has-next flag, a loading state, and appointment or booking info flagged as expired.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.CenterTimeBean;

import java.util.List;

public interface AppointmentView extends MvpView {
	void showAvailableTimes(List<CenterTimeBean> availableTimeBeanList, boolean isHasNext);

	void showLoading(boolean isLoading);

	void showApptInfo(boolean isExpired, ApptInfo apptInfo);

	void showBookInfo(boolean isExpired, Center.BookInfo info);
}
