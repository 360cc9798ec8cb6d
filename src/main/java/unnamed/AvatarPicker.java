/*
 * Lets the user pick an avatar from the camera or the gallery, crop it, and store it. showChooser
 * opens a dialog, and the chosen item requests permissions before starting the camera (request
 * code 2) or the gallery (request code 4). The host must forward its onActivityResult calls here,
 * since that method sends each picked image to the CropImage activity. When the crop result
 * arrives, the cropped image is copied to a temporary file and handed to
 * PreferenceStore.saveAvatarImage with an AvatarPersistCallback, which passes the bitmap to the
 * AvatarCallback. Camera shots land at avatarUri, which is fixed at construction, and are also
 * copied into DCIM in the background.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.fragment.BaseFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.utils.IOUtils;

import rx.Observable;

public final class AvatarPicker {

    /**
     * Package-private so AvatarPersistCallback can read it; when null, the finished bitmap is not
     * delivered to anyone.
     */
    AvatarCallback callback;
    private final BaseActivity activity;
    private final Fragment fragment;
    /**
     * Decides whether activities are started through the fragment or the activity, so their
     * results return to whichever one must forward them.
     */
    private final boolean fromFragment;
    private final PreferenceStore preferences;
    /**
     * The camera writes its full-size photo here, and the crop step reads the capture back from
     * the same URI.
     */
    private Uri avatarUri;

    /**
     * Needs an activity or a fragment, plus a non-null PreferenceStore. initAvatarUri uses
     * getActivity(), so a fragment must already be attached.
     */
    private AvatarPicker(BaseActivity activity, BaseFragment fragment, PreferenceStore preferences, boolean fromFragment) {
        // Either host is enough, but getActivity later reads the fragment when fromFragment is
        // true, so that fragment must be set and attached.
        Checks.checkArgument(activity != null || fragment != null);
        Checks.checkNotNull(preferences);

        this.fragment = fragment;
        this.activity = activity;
        this.preferences = preferences;
        this.fromFragment = fromFragment;
        initAvatarUri();
    }

    public static AvatarPicker ofFragment(BaseFragment fragment) {
        // Casting the fragment's activity needs an attached fragment; a detached one gives null
        // here and in initAvatarUri.
        return new AvatarPicker((BaseActivity)fragment.getActivity(), fragment, NewLeadApplication.getInstance().getPreferences(), true);
    }

    public static AvatarPicker ofActivity(BaseActivity activity) {
        return new AvatarPicker(activity, null, NewLeadApplication.getInstance().getPreferences(), false);
    }

    public AvatarPicker setCallback(AvatarCallback callback) {
        this.callback = callback;
        return this;
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

    private void initAvatarUri() {
        // On API 24 and above, a content URI comes from FileProvider for a file in the private
        // "avatar" subdirectory; FileProvider requires a provider declared with the package name
        // as authority and a path covering that directory. Below API 24, a plain file URI in the
        // external app directory is used instead.
        File subdir = AppFileUtils.getFilesSubdirectory(getActivity(), "avatar");
        File file = new File(subdir, "myAvatar.jpg");
        String authority = getActivity().getPackageName();
        if (Build.VERSION.SDK_INT < 24) {
            avatarUri = Uri.fromFile(new File(AppFileUtils.getExternalAppDirectory((String)null), "myAvatar.jpg"));
        } else {
            avatarUri = FileProvider.getUriForFile(getActivity(), authority, file);
        }

        Logger.info(">>> Uri avatar %s", avatarUri);

    }

    private String getString(String key) {
        return getActivity().getLocalizedString(key);
    }

    public void showChooser() {
        // The order of these items must match the cases in onChooserItemClicked.
        String[] items = new String[] { this.getString("name_select_choose_camera"), this.getString("name_select_choose_album") };
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        // Cancel only dismisses the dialog, and nothing is launched.
        builder.setPositiveButton(this.getString("action_cancel"), DismissClickListener.getInstance());
        builder.setItems(items, DialogClickListener.create(this))
                .show();
    }

    // Item 0 opens the camera, item 1 the gallery, each after the needed permissions are granted
    static void onChooserItemClicked(final AvatarPicker picker, DialogInterface dialog, int which) {
        // The dialog closes first; if permission is denied, the empty onDenied callbacks leave the
        // user with no result.
        dialog.dismiss();
        switch (which) {
            case 0:
                // The camera path needs CAMERA plus storage write access, because the capture is
                // also copied to public storage later.
                picker.getActivity().requestPermissionsWithCallback(new FragmentCallbacks() {
                    @Override
                    public void onGranted() {
                        picker.launchCamera();
                    }

                    @Override
                    public void onDenied() {}
                }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case 1:
                picker.getActivity().requestPermissionsWithCallback(new FragmentCallbacks() {
                    @Override
                    public void onGranted() {
                        picker.launchGallery();
                    }

                    @Override
                    public void onDenied() {}
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            default:
                break;
        }
    }

    public BaseActivity getActivity() {
        return fromFragment ? (BaseActivity)fragment.getActivity() : activity;
    }

    private void launchCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Flags 1 and 2 are the read and write URI grant flags, which let the camera app write to
        // the FileProvider URI.
        intent.addFlags(1);
        intent.addFlags(2);
        // "output" is the capture extra that makes the camera store the full image at avatarUri
        // instead of returning a thumbnail.
        intent.putExtra("output", this.avatarUri);
        if(fromFragment) {
            fragment.startActivityForResult(intent, 2);
        }
        else {
            activity.startActivityForResult(intent, 2);
        }

    }

    private void launchGallery() {
        // Gallery picks return their content URI in the result intent's data; no URI grant flags
        // are needed here.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if(fromFragment) {
            fragment.startActivityForResult(intent, 4);
        }
        else {
            activity.startActivityForResult(intent, 4);
        }

    }

    /**
     * Returns true when the result belongs to this picker. width and height set the crop aspect
     * ratio, for example 1 and 1 for a square. resultCode -1 is RESULT_OK, so cancelled results
     * fall through and return false.
     */
    public boolean onActivityResult(final int requestCode, int resultCode, final Intent data, int width, int height) {
        boolean handled = true;
        if (resultCode == -1) {
            switch (requestCode) {
                case 2: {
                    if (data != null) {
                        Logger.debug(">>> Camera intent : %s", data);
                    }
                    try {
                        // Observable.just takes a ready value, so the stream is opened here on the
                        // calling thread. The mapping work runs on the io scheduler, and its
                        // boolean result is observed on the main thread.
                        Observable.just(getActivity().getContentResolver().openInputStream(avatarUri)).map(StreamMapper.create(this))
                                .subscribeOn(AppSchedulerProvider.getInstance().io())
                                .observeOn(AppSchedulerProvider.getInstance().mainThread())
                                .subscribe(BooleanConsumer.getInstance(), ThrowableLogger.getInstance());
                    } catch (FileNotFoundException e) {
                        // A missing capture file is only printed; the crop below still starts from
                        // the same URI.
                        e.printStackTrace();
                    }
                    // Cropping starts right away and does not wait for the background copy to
                    // finish.
                    CropImage.ActivityBuilder builder = CropImage.activity(this.avatarUri).setAspectRatio(width, height).setGuidelines(CropImageView.Guidelines.ON);
                    if (!fromFragment) {
                        builder.start(this.getActivity());
                        return handled;
                    }
                    // Starting through the fragment sends the crop result to the fragment, which
                    // must pass it back here with request code 203.
                    builder.start(getActivity(), fragment);
                    return handled;
                }
                case 4: {
                    // data must be non-null on this path, because the picked image's URI is read
                    // from it.
                    CropImage.ActivityBuilder builder = CropImage.activity(data.getData()).setAspectRatio(width, height).setGuidelines(CropImageView.Guidelines.ON);
                    if (!fromFragment) {
                        builder.start(this.getActivity());
                        return handled;
                    }
                    builder.start(getActivity(), fragment);
                    return handled;
                }
                // 203 is the request code the crop activity reports back with. The change flag is
                // set even if copying the cropped image fails.
                case 203:
                    copyImageFromUri(CropImage.getActivityResult(data).getUri());
                    this.getPreferences().setBooleanFlag("user_avata_change", true);
                    return handled;
                default:
                    break;
            }
        }

        // Reached for non-OK result codes and for request codes this picker did not start.
        return false;
    }

    /**
     * Static bridge that gives helper classes access to the private saveStreamToFile.
     */
    static Boolean saveStream(AvatarPicker picker, InputStream stream) {
        return picker.saveStreamToFile(stream);
    }

    static void logGalleryPersisted(Boolean persisted) {
        Logger.info(">>> Gallery image persisted : %b", persisted);
    }

    /**
     * Uses the millisecond clock, so a time of 1000 gives "app_avatar_1000.jpg"; two saves in the
     * same millisecond would produce the same name.
     */
    private String createAvatarFileName() {
        long time = System.currentTimeMillis();
        String name = "app_avatar_" + time + ".jpg";
        return name;
    }

    /**
     * Each crop overwrites the single "tmp" file in the avatar directory. On IOException nothing
     * is persisted, and both streams are closed in every case.
     */
    private void copyImageFromUri(Uri uri) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            File tempFile = getTempFile();
            outputStream = new FileOutputStream(tempFile);
            inputStream = getActivity().getContentResolver().openInputStream(uri);
            IOUtils.copy(inputStream, outputStream);
            // Flushing before persistAvatar puts the copied bytes in the file before
            // PreferenceStore reads it.
            outputStream.flush();
            persistAvatar(tempFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Copies the stream into a new DCIM file and asks the media scanner to index it so it appears
     * in the gallery. Returns false on any exception. The finally block also closes the caller's
     * input stream.
     */
    private boolean saveStreamToFile(InputStream inputStream) {
        FileOutputStream outputStream = null;
        try {
            File file = new File(AppFileUtils.getDcimDirectory(), createAvatarFileName());
            outputStream = new FileOutputStream(file);
            IOUtils.copy(inputStream, outputStream);
            MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()},
                    null, MediaScanListener.getInstance());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(outputStream);
            IOUtils.closeQuietly(inputStream);
        }

    }

    /**
     * Called with the scanned path and the content URI the scanner assigned.
     */
    static void logScannedImage(String path, Uri uri) {
        Logger.info("<<< Scanned image %s", path);
        Logger.info("<<< -> uri = %s", uri);
    }

    private File getTempFile() {
        File avatarDir = AppFileUtils.getFilesSubdirectory(getActivity(), "avatar");
        return new File(avatarDir, "tmp");
    }

    /**
     * The callback keeps the file so it can be deleted once the bitmap has been delivered.
     */
    private void persistAvatar(final File file) {
        getPreferences().saveAvatarImage(file, new AvatarPersistCallback(this, file));
    }

    public interface AvatarCallback {
        void onAvatarReady(Bitmap bitmap);
    }
}
