/*
 * Combines the lesson body and the ASR asset body fetched together by zip. The asset body is
 * written as asr_assets.zip under the lesson's download subdirectory, and the lesson body is
 * passed on unchanged for the next step to save.
 */
package unnamed;

import java.io.File;

import okhttp3.ResponseBody;

import rx.functions.Func2;

/**
 * 保存ASR依赖的资源文件(assets)
 */
final class AsrAssetsSaver implements Func2 {
    private final LessonDownloader downloader;
    private final LessonManager assetStore;
    private final String lessonId;

    private AsrAssetsSaver(LessonDownloader downloader, LessonManager assetStore, String lessonId) {
        this.downloader = downloader;
        this.assetStore = assetStore;
        this.lessonId = lessonId;
    }

    public static Func2 create(LessonDownloader downloader, LessonManager assetStore, String lessonId) {
        return new AsrAssetsSaver(downloader, assetStore, lessonId);
    }

    @Override
    public Object call(Object o, Object o1) {
        ResponseBody lesson = (ResponseBody) o;
        ResponseBody assets = (ResponseBody) o1;

        File dest = assetStore.getLessonFile(downloader.context, lessonId, "asr");
        String targetDir = AppFileUtils.getDownloadSubdirectory(downloader.context, lessonId);

        // Removes any asr_assets.zip left by an earlier run before the new archive is written.
        AppFileUtils.deletePath(new File(targetDir, "asr_assets.zip").getAbsolutePath());
        try {
            assetStore.saveLessonResource(assets, lessonId, targetDir, "asr_assets.zip",
                    true, dest.getAbsolutePath(), null);
        } catch (CancelledException e) {
            // A cancellation during the save is only printed and does not fail the zip, so the
            // lesson body is still emitted.
            e.printStackTrace();
        }
        return lesson;
    }
}
