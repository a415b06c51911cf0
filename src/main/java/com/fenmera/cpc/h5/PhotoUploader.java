/*
 * Lets a web page pick images from the camera or gallery, optionally crop them, and later upload
 * them. The pick flow runs from select_avater or open_cameraWidget through showLoadPictureDialog,
 * the action-sheet chooser and a permission request, and ends in an activity started through
 * mJsHost under one of request codes 10103 to 10107. The host must forward those results to
 * onActivityResult, which files each picked or cropped image path in upLoadPicMap under a
 * generated mark such as "thumbpic1" and hands the mark to the stored JS callback. uploadPic later
 * takes those marks and recompresses each image. It posts each one as multipart data and calls JS
 * once every mark has a success or failure result.
 */
package com.fenmera.cpc.h5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.framework.model.UploadImgModule;
import com.garlavik.cd.framework.view.imageselector.PhotoGridActivity;
import com.fenmera.cpc.model.UploadImageNew;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ActionSheetDialog;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import unnamed.BitmapUtil;
import unnamed.UriUtil;
import org.json.JSONObject;
import unnamed.ResultBuilder;
import unnamed.JsonUtil;
import unnamed.LogUtil;
import unnamed.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.PermissionText;
import unnamed.Permissions;
import unnamed.StorageUtil;
import unnamed.StringUtil;
import unnamed.ApiClient;

/**
 * Holds state that spans an activity round trip (capture file, crop file, callback name, mark
 * map), so a single instance must receive both the starting call and the matching
 * onActivityResult.
 */
public class PhotoUploader {

    /**
     * Multipart form field name under which uploadPic sends each image file.
     */
    public static final String UPLOAD_IMG = "avatar_file";
    public static final String TAG = "PhotoUploader";
    public JSHandler mJsHandler;
    public JsHost mJsHost;
    /**
     * JS function name set by select_avater or open_cameraWidget and called from onActivityResult
     * with the new mark or marks.
     */
    public String mPicSuccessGetCallBackMethod;
    public Activity mActivity;
    /**
     * Camera output target, created by initPictureFile and reset to null by showLoadPictureDialog
     * so that a result from an earlier pick is not recorded again.
     */
    public File mCaptureFile;
    /**
     * 头像上传
     */
    public static final String AVATAR_IMG = "avatar_file";
    /**
     * URI of mCaptureFile, cropped on request code 10104 after the camera has written the photo
     * into it.
     */
    public Uri imageUri;
    /**
     * Crop output file, given a new timestamped name by each cropRawPhoto call and recorded on
     * request code 10105.
     */
    public File mCropFile;
    /**
     * 输出的图片长度
     */
    public int OUTPUT_X = 800;
    /**
     * 输出的图片宽度
     */
    public int OUTPUT_Y = 800;

    public PhotoUploader(Activity activity, JSHandler jsHandler, JsHost jsHost) {
        mActivity = activity;
        mJsHandler = jsHandler;
        mJsHost = jsHost;
    }

    /**
     * Maps marks to image paths or URI strings. Keys are "thumbpic" plus (size + 1), so numbering
     * runs 1, 2, 3 while entries are only added. select_avater clears the map and
     * open_cameraWidget keeps adding to it.
     */
    public HashMap<String, String> upLoadPicMap = new HashMap<>();

    /**
     * 初始化用于保存拍摄或裁剪后的照片的文件
     */
    private void initPictureFile() {
        // Ensures the image directory exists; a failed mkdirs is only logged.
        File dir = new File(StorageUtil.IMAGE_DIR);

        if (!dir.exists()) {
            boolean isSucceed = dir.mkdirs();
            LogUtil.error(TAG, "isSucceed = " + isSucceed);

        }
        // Only a path with a fresh name is made here; the camera app writes the file itself.
        mCaptureFile = new File(StorageUtil.IMAGE_DIR, StorageUtil.newImageName());

        imageUri = UriUtil.fromFile(mCaptureFile);
    }


    /**
     * Opens the system image picker; its result comes back as 10103, where onActivityResult sends
     * the picked URI on to cropping.
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        mJsHost.jsStartActivityForResult(intentFromGallery, 10103);
    }

    /**
     * 压缩图片，直到不超过约120KB
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        image.compress(format, 100, baos);
        if (baos.toByteArray().length / 1024 > 1000) {
            image.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        }
        while (baos.toByteArray().length / 1024 > 120) {
            quality -= 10;
            if (quality <= 0) {
                quality = 1;
            }
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    /**
     * 是否裁剪照片
     *
     * @param isCropPicture 裁剪照片
     * @param maxSelectCount 限制选择数量
     */
    private void popupImageChooser(final boolean isCropPicture, int maxSelectCount) {

        List<String> items = new ArrayList<>();
        items.add("手机拍照");
        items.add("手机相册");
        items.add("取消");

        showHeaderChangeDialog(isCropPicture, items, maxSelectCount);
    }

    /**
     * The same listener is attached to every item and switches on the position it receives. Any
     * position other than 1 or 2, including the cancel entry, does nothing.
     */
    private void showHeaderChangeDialog(final boolean isCropPicture, List<String> items, final int maxSelectCount) {
        final ActionSheetDialog dialog = new ActionSheetDialog(mActivity);
        dialog.init();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleVisible(false);
        dialog.setItemHeight(52);
        dialog.setBackgroundColor(Color.WHITE);

        for (String item : items) {
            dialog.addItem(item, ActionSheetDialog.ItemColor.Black, new ActionSheetDialog.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    switch (position) {
                        case 1:
                            // Camera branch: the storage checks run before initPictureFile, so no
                            // capture path is made when storage is missing or full.
                            // initPictureFile must run before doTakePictureForCamera because it
                            // supplies mCaptureFile.
                            Permissions.Builder builder = Permissions.with(mActivity);
                            builder.onGranted(result -> {
                                if (!BitmapUtil.isExternalStorageAvailable()) {
                                    ToastUtils.show(mActivity, R.string.framework_no_storage);
                                    return;
                                }

                                // Storage is full.
                                if (BitmapUtil.isStorageFull()) {
                                    ToastUtils.show(mActivity, "存储卡已满");
                                    return;
                                }

                                initPictureFile();
                                doTakePictureForCamera(isCropPicture, mActivity, mCaptureFile);
                            });
                            builder.rationale(PermissionText.Rationale.TITLE, PermissionText.Rationale.MESSAGE);
                            builder.request();
                            break;
                        // Gallery branch: with cropping it uses the system picker (10103). Without
                        // cropping it opens PhotoGridActivity for up to maxSelectCount images with
                        // its camera entry hidden, and the paths return under 10107.
                        case 2:
                            Permissions.Builder builder1 = Permissions.with(mActivity);
                            builder1.onGranted(result -> {
                                if (!BitmapUtil.isExternalStorageAvailable()) {
                                    ToastUtils.show(mActivity, R.string.framework_no_storage);
                                    return;
                                }

                                // Storage is full.
                                if (BitmapUtil.isStorageFull()) {
                                    ToastUtils.show(mActivity, "存储卡已满");
                                    return;
                                }

                                initPictureFile();
                                if (isCropPicture) {
                                    try {
                                        choseHeadImageFromGallery();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mActivity, PhotoGridActivity.class);
                                    intent.putExtra("max_select_count", maxSelectCount);
                                    intent.putExtra("show_camera", false);
                                    intent.putExtra("select_count_mode", 1);
                                    mJsHost.jsStartActivityForResult(intent, 10107);
                                }
                            });
                            builder1.request();
                            break;
                    }
                }
            });
        }

        dialog.setContentLayout(R.layout.framework_dialog_address_choose_item_for_user_setheader);
        dialog.show();
    }

    /**
     * 裁剪图片
     *
     * @param imageUri
     */
    public void cropRawPhoto(Uri imageUri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_X);// 输出图片大小
        intent.putExtra("outputY", OUTPUT_Y);
        intent.putExtra("return-data", false);// 若为false则表示不返回数据
        mCropFile = new File(StorageUtil.IMAGE_DIR + "/crop_" + System.currentTimeMillis() + ".jpg");
        Uri outputUri = UriUtil.fromFile(mCropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mActivity.grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        mJsHost.jsStartActivityForResult(intent, 10105);

    }

    /**
     * Returns null when the URI cannot be opened, and also when BitmapFactory cannot decode the
     * stream.
     */
    public Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Grants read and write on the capture URI to every camera activity that resolves the intent,
     * then starts it under 10104 when a crop follows or 10106 when the photo is kept as is. A full
     * store, an unavailable camera, a null file or any exception ends the flow with no JS
     * callback.
     */
    public void doTakePictureForCamera(final boolean isCropPicture, final Activity context, File captureFile) {
        if (BitmapUtil.isStorageFull()) {
            ToastUtils.show(context, R.string.framework_not_enough_space);
            return;
        }
        try {
            if (StorageUtil.isCameraAvailable()) {
                if (captureFile == null) {
                    return;
                }
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri value = UriUtil.fromFile(captureFile);
                List<ResolveInfo> resolveLists
                        = context.getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resolveLists) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, value, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, value);
                if (isCropPicture) {
                    mJsHost.jsStartActivityForResult(captureIntent, 10104);
                } else {
                    mJsHost.jsStartActivityForResult(captureIntent, 10106);

                }
            } else {
                ToastUtils.show(context, "未获取相机授权");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only RESULT_OK is handled, so a cancelled camera, picker or crop never reaches the JS
     * callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == mActivity.RESULT_OK) {
            switch (requestCode) {
                // Crops the picked URI directly. If that throws, the image is first copied as PNG
                // into a new local file by saveCropPic, and that file's URI is cropped instead.
                case 10103:
                    Uri uri = null;
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                        try {
                            cropRawPhoto(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            File pic = new File(StorageUtil.IMAGE_DIR, StorageUtil.newImageName());
                            Uri picUri = UriUtil.fromFile(pic);
                            saveCropPic(uri, pic);
                            cropRawPhoto(picUri);
                        }
                    }
                    break;
                case 10104:
                    cropRawPhoto(imageUri);
                    break;
                // Example: with thumbpic1 already stored, the crop file goes in as thumbpic2, and
                // "thumbpic" plus the new size sends back that same thumbpic2. If mCropFile is
                // null nothing is added and the latest existing mark is sent, or thumbpic0 for an
                // empty map.
                case 10105:
                    if (mCropFile != null) {
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCropFile.getAbsolutePath());
                    }
                    if (!StringUtil.isEmpty(mPicSuccessGetCallBackMethod)) {
                        ResultBuilder params = new ResultBuilder();
                        params.put("imgmark", "thumbpic" + upLoadPicMap.size());
                        mJsHandler.nativeCallBackJs(JsonUtil.toJson(params.build()), mPicSuccessGetCallBackMethod);
                    }
                    break;
                // Same recording as 10105, but for an uncropped camera photo in mCaptureFile.
                case 10106:
                    if (mCaptureFile != null) {
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCaptureFile.getAbsolutePath());
                    }
                    if (!StringUtil.isEmpty(mPicSuccessGetCallBackMethod)) {
                        ResultBuilder params = new ResultBuilder();
                        params.put("imgmark", "thumbpic" + upLoadPicMap.size());
                        mJsHandler.nativeCallBackJs(JsonUtil.toJson(params.build()), mPicSuccessGetCallBackMethod);
                    }
                    break;
                // Stores each selected path under the next mark and joins the marks with "|", the
                // separator uploadPic splits on. For example, two paths added to an empty map give
                // "thumbpic1|thumbpic2". No callback is made when nothing was selected.
                case 10107:
                    ArrayList<String> selectPaths = data.getStringArrayListExtra("select_result");
                    StringBuilder builder = new StringBuilder();
                    int size = selectPaths.size();
                    for (int i = 0; i < size; i++) {
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), selectPaths.get(i));
                        if (i >= 1) {
                            builder.append("|");
                        }
                        builder.append("thumbpic" + upLoadPicMap.size());
                    }
                    if (!StringUtil.isEmpty(mPicSuccessGetCallBackMethod) && !StringUtil.isBlank(builder.toString())) {
                        ResultBuilder params = new ResultBuilder();
                        params.put("imgmark", builder.toString());
                        mJsHandler.nativeCallBackJs(JsonUtil.toJson(params.build()), mPicSuccessGetCallBackMethod);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Expects a non-blank args JSON with "count" and a non-blank callback name, otherwise it
     * returns silently. It opens the uncropped multi-select flow without clearing upLoadPicMap, so
     * marks keep numbering on from earlier picks.
     */
    public void open_cameraWidget(String args, String cbName) {
        try {
            if (StringUtil.isBlank(args) || StringUtil.isBlank(cbName)) {
                return;
            }

            int count = JsonUtil.getInt(args, "count");

            mPicSuccessGetCallBackMethod = cbName;

            showLoadPictureDialog(false, count);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //    保存bitmap图片
    public void saveBitmap(String path, Bitmap bm) {
        File f = new File(path);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * The bitmap is recycled after saving, and when decoding fails nothing is written, so
     * saveToHere may not exist afterwards.
     */
    public void saveCropPic(Uri fromPath, File saveToHere) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.decodeSampled(mActivity.getContentResolver(), fromPath, 900);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            saveBitmap(saveToHere.getAbsolutePath(), bitmap);
            if (!bitmap.isRecycled())
                bitmap.recycle();
        }
    }

    /**
     * 选择头像接口
     *
     * @param args 入参
     * @param cbName 回调参数
     */
    public void select_avater(String args, String cbName) {
        try {
            if (StringUtil.isBlank(cbName)) {
                return;
            }

            mPicSuccessGetCallBackMethod = cbName;
            if (upLoadPicMap != null) {
                upLoadPicMap.clear();
            }

            showLoadPictureDialog(true, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The chooser is built through runOnUiThread so the dialog is created on the UI thread
     * whatever thread this is called on.
     */
    public void showLoadPictureDialog(final boolean isCropPicture, final int maxSelectCount) {
        mCaptureFile = null;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupImageChooser(isCropPicture, maxSelectCount);
            }
        });
    }

    /**
     * 上传图片接口
     *
     * @param args 入参
     * @param cbName 回调参数
     * @param isShowToast 是否显示Toast
     */
    public void uploadPic(String args, final String cbName, final boolean isShowToast) {
        try {
            if (StringUtil.isBlank(args)) {
                return;
            }
            JSONObject json = new JSONObject(args);
            String api_url = json.getString("api_url");
            final String imageMark = json.getString("imgmark");
            String[] imarks;
            if (imageMark.contains("|")) {
                imarks = imageMark.split("\\|");
            } else {
                imarks = new String[]{imageMark};
            }
            final UploadImgModule uploadImgModule = new UploadImgModule(imarks);
            int length = imarks.length;
            for (int i = 0; i < length; i++) {
                if (!StringUtil.isEmpty(api_url) && !StringUtil.isEmpty(imarks[i])) {
                    final String currentMark = imarks[i];
                    try {
                    String imagePath = upLoadPicMap.get(imarks[i]);
                    Uri uri;
                    if (imagePath.startsWith("http")) {
                        uri = Uri.parse(imagePath);
                    } else if (imagePath.startsWith("content")) {
                        uri = Uri.parse(imagePath);
                    } else {
                        uri = UriUtil.fromFile(new File(imagePath));
                    }
                    File saveTo = new File(StorageUtil.IMAGE_DIR, StorageUtil.newImageName());
                    Bitmap bitmap = BitmapUtil.decodeSampled(mActivity.getContentResolver(), uri, 720);
                    byte[] compressPic = BitmapUtil.toBytes(bitmap, 720);
                    Bitmap compressBitmap = BitmapFactory.decodeByteArray(compressPic, 0, compressPic.length);
                    BitmapUtil.saveToFile(compressBitmap, saveTo);
                    if (!saveTo.exists()) {
                        continue;
                    }

                    final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), saveTo);
                    MultipartBody.Part body = MultipartBody.Part.createFormData(UPLOAD_IMG, saveTo.getName(), requestFile);
                    ApiClient.getInstance().getMainService()
                            .uploadImage(api_url, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<UploadImageNew>() {
                                @Override
                                public void onNext(UploadImageNew uin) {
                                    LogUtil.info(TAG, "uploadImage onNext code=" + uin.getStatus());
                                    // A success counts toward uploadCurrent and records the image
                                    // URL with status 0. JS is called with the collected data only
                                    // when the count equals uploadCount.
                                    uploadImgModule.uploadCurrent++;
                                    uploadImgModule.setData(uin.getImage_url(), "", 0, currentMark);
                                    if (uploadImgModule.uploadCurrent == uploadImgModule.uploadCount) {
                                        mJsHandler.nativeCallBackJs(uploadImgModule.getData(), cbName);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.error(TAG, "onError uploadImage", e);
                                    reportUploadFailure(uploadImgModule, currentMark, cbName);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportUploadFailure(uploadImgModule, currentMark, cbName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records status 1 with an empty URL for the mark and counts it toward completion. It runs on
     * the UI thread so every uploadCurrent increment, here and in onNext, happens on the main
     * thread.
     */
    private void reportUploadFailure(final UploadImgModule module, final String mark, final String cbName) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                module.uploadCurrent++;
                module.setData("", "", 1, mark);
                if (module.uploadCurrent == module.uploadCount) {
                    mJsHandler.nativeCallBackJs(module.getData(), cbName);
                }
            }
        });
    }

}
