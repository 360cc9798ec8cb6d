/*
 * Returns the center list for a global-center request straight from the repository, with no
 * transformation or caching.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.data.model.databean.CenterListInfo;
import com.ef.newlead.data.model.databean.GlobalCenterRequest;
import com.ef.newlead.data.model.databean.Response;

import rx.Observable;

public class CityInfoUserCase extends UseCase {
    /**
     * 取得中心列表response
     */
    @UseCaseMethod
    public Observable<Response<CenterListInfo>>getCityCenterList(GlobalCenterRequest bean){

        // The request bean is passed through as given.
        return repository.getCenterList(bean);
    }
}
