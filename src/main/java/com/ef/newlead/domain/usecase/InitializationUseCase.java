/*
 * Startup-time calls: resolving the base URL for a country, reading app resource info and user
 * info, downloading a file as a raw body, and extracting a zip. Every method except unzip returns
 * a repository Observable unchanged. unzip wraps local file work in an Observable that deletes the
 * previously extracted folder before extracting.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.data.model.databean.BaseURLBean;
import com.ef.newlead.data.model.databean.CountryRequest;
import com.ef.newlead.data.model.databean.ResourceBean;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.StartupRequest;
import com.ef.newlead.data.model.databean.UserBean;

import java.io.File;

import unnamed.AppFileUtils;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * 初始化相关
 */
public class InitializationUseCase extends UseCase {

    /**
     * 获取base url定义
     */
    @UseCaseMethod(name = "GetBaseURL")
    public Observable<Response<BaseURLBean>> getBaseURL(CountryRequest countryRequest) {
        return repository.getBaseUrl(countryRequest);
    }

    /**
     * 下载文件
     */
    @UseCaseMethod(name = "Download")
    public Observable<ResponseBody> getResourceFile(String fileUrl) {
        // Returns the raw OkHttp ResponseBody, so whoever consumes it is responsible for reading
        // or closing it.
        return repository.fetchRawUrl(fileUrl);
    }

    /**
     * 获取应用资源信息
     */
    @UseCaseMethod(name = "ResourceInfo")
    public Observable<Response<ResourceBean>> getResourceInfo() {
        return repository.getAppResources();
    }


    /**
     * 获取用户信息
     */
    @UseCaseMethod
    public Observable<Response<UserBean>> getUserInfo(StartupRequest startupRequest) {
        return repository.getStarted(startupRequest);
    }


    /**
     * 解压缩文件
     *
     * @param targetFolder 解压到目录
     * @param zipFilePath  zip文件名(相对于解压目录)
     */
    @UseCaseMethod
    public Observable<Boolean> unzip(final String targetFolder, final String zipFilePath) {
        // Observable.create defers the work until subscription and repeats it for each subscriber,
        // emitting a single true and then completing, or emitting an error.
        return Observable.create(subscriber -> {
            try {
                int index = zipFilePath.lastIndexOf(".");
                // Only the last extension is stripped: "pack.zip" gives "pack", so
                // targetFolder/pack is deleted before targetFolder/pack.zip is extracted into
                // targetFolder. A name with no dot is used as it is.
                String zipBaseName = index >= 0 ? zipFilePath.substring(0, index) : zipFilePath;
                // 先删除旧的解压目录
                AppFileUtils.deletePath(targetFolder + File.separator + zipBaseName);
                AppFileUtils.unzipFile(new File(targetFolder),
                        new File(targetFolder, zipFilePath));
                subscriber.onNext(true);
                subscriber.onCompleted();
            } catch (Exception e) {
                // Any exception from the delete or the extract is delivered through onError
                // instead of being thrown to the caller.
                subscriber.onError(e);
            }
        });
    }
}
