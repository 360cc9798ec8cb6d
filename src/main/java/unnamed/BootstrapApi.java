/*
 * Retrofit declaration of one POST call that sends a CountryRequest body and emits the wrapped
 * base-URL response as an RxJava Observable; Result lets HTTP and network errors arrive as values
 * instead of onError.
 */
package unnamed;

import com.ef.newlead.data.model.databean.BaseURLBean;
import com.ef.newlead.data.model.databean.CountryRequest;
import com.ef.newlead.data.model.databean.Response;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface BootstrapApi {
    /**
     * 请求bootstrap
     */
    @POST("/services/api/leadgen/en247/2/bootstrap")
    Observable<Result<Response<BaseURLBean>>> fetchBootstrap(@Body CountryRequest request);
}
