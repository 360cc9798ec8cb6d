/*
 * Success action for the record upload. It reads the response data as the uploaded file URLs, puts
 * the view into its loading state and passes the URLs to the presenter's submitActivity.
 * submitActivity pairs each URL with the record name stored at the same upload position.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.ui.view.ToggleStateListener;

import java.util.List;
import rx.functions.Action1;

final class UploadSuccessCallback implements Action1 {

    // 回调方法接收器
    private final LessonActivityPresenter presenter;

    // 界视图控制接口
    private final ToggleStateListener view;

    private UploadSuccessCallback(LessonActivityPresenter presenter, ToggleStateListener view) {
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * 返回当前上传录音回调接口
     *
     * @param lessonActivityPresenter 回调方法接收器
     * @param verifyView              界视图控制接口
     * @return 上传录音回调接口
     */
    public static Action1 create(LessonActivityPresenter lessonActivityPresenter, ToggleStateListener verifyView) {
        return new UploadSuccessCallback(lessonActivityPresenter, verifyView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object b) {
        Response response = (Response) b;
        // If the data is null or empty, submitActivity does nothing, so the view keeps the loading
        // state set below.
        List<String> urlList = (List<String>) response.getData();

        view.setLoading(true);

        String placeHolder = "Audio uploaded successfully.";
        Logger.debug(placeHolder);
        presenter.submitActivity(urlList, view);
    }
}
