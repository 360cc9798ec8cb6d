/*
 * Exposes two center operations, fetching timeslots for a center id and booking a center, and
 * returns each repository Observable unchanged so the caller controls scheduling and subscription.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.BookCenterRequest;
import com.ef.newlead.data.model.databean.CenterIdRequest;
import com.ef.newlead.data.model.databean.CenterTimeBean;
import com.ef.newlead.data.model.databean.Response;

import java.util.List;

import rx.Observable;

/**
 * 选择中心
 */
public class CenterUseCase extends UseCase {

    /**
     * 获取中心时间段
     */
    @UseCaseMethod
    public Observable<Response<List<CenterTimeBean>>> getCenterTime(CenterIdRequest params) {
        // There is no mapping or error handling here, so a failed call reaches the subscriber
        // through the Observable's error path.
        return repository.getCenterTimeslots(params);
    }

    /**
     * 预约中心
     */
    @UseCaseMethod
    public Observable<BaseResponse> bookCenter(BookCenterRequest request) {
        return repository.bookCenter(request);
    }
}
