/*
 * Shows the device's JPEG and PNG images in a grid, lets the user narrow the grid to one folder,
 * pick photos up to a cap, preview them, or take a new photo with the camera. Once the activity
 * exists, a loader queries MediaStore, and onLoadFinished turns rows whose files exist into Photo
 * objects for imageAdapter; on the first load only, it also groups them into folders for
 * folderAdapter. Grid taps come back through onImageClick, which this fragment registers with the
 * adapter, and update selectedPaths. Results go to the host activity, which must implement
 * Callback. The folder panel's visibility changes only when its slide animations end, and the
 * arguments must be set before onViewCreated reads them.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.garlavik.cd.framework.view.imageselector.PhotoGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridFragment extends Fragment implements ImageAdapter.Callback {

	/**
	 * Loader ids handled in onCreateLoader; LOADER_ALL is started in onActivityCreated and
	 * restarted when the first folder entry is picked.
	 */
	private static final int LOADER_ALL = 0;
	private static final int LOADER_CATEGORY = 1;
	/**
	 * Matches the camera intent's result in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 100;

	public GridView gridView;
	/**
	 * When true, grid position 0 is treated as the camera cell, so every photo index in the click
	 * handlers is shifted by one.
	 */
	public boolean showCamera = false;
	/**
	 * Selection cap: toggleImageSelection refuses a new pick once selectedPaths holds exactly this
	 * many paths.
	 */
	public int maxSelectCount;
	/**
	 * 1 means multi-select with indicators and a counted preview button; 0 makes a tap report
	 * onImagePreview; any other value makes a tap do nothing.
	 */
	public int selectCountMode;
	/**
	 * Paths picked so far, in pick order; in mode 1 the default_result argument list itself can
	 * replace it, and later picks then change that list.
	 */
	public ArrayList<String> selectedPaths = new ArrayList<>();

	public ImageAdapter imageAdapter;
	public FolderAdapter folderAdapter;
	public Button previewButton;
	public TextView categoryButton;
	public View footer;

	public ListView folderListView;
	public RelativeLayout folderLayout;
	public ImageView categoryArrow;
	public View folderMask;

	public Animation bottomInAnimation;
	public Animation bottomOutAnimation;
	public Animation alphaInAnimation;
	public Animation alphaOutAnimation;
	public Animation arrowRotateAnimation;
	public Animation arrowRestoreAnimation;

	/**
	 * Folders built during the first successful load and reused afterwards; folderLoaded stops
	 * them being rebuilt.
	 */
	public ArrayList<Folder> folders = new ArrayList<>();
	public boolean folderLoaded = false;

	// 拍照产生的临时文件
	public File tempFile;

	/**
	 * Taken from the host in onAttach; every use is still null-checked.
	 */
	public Callback callback;

	/**
	 * Opens the preview dialog at position within list, passing imageAdapter and the selection
	 * cap.
	 */
	public final void showPreview(int position,  List<Photo> list) {
		new PreviewDialog(getActivity(), position, imageAdapter, maxSelectCount, list).show();
	}

	/**
	 * Checks that an app can handle the capture intent before creating the output file, so no temp
	 * file is made on devices without a camera app.
	 */
	public final void openCamera() {
		// 点击相机图标
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 是否有相机
		if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

			// If createTmpFile throws, tempFile keeps whatever it held before and the existence
			// check below decides.
			try {
				tempFile = StorageUtil.createTmpFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The camera only gets an output location that exists; otherwise a toast is shown and
			// nothing starts.
			if (tempFile != null && tempFile.exists()) {
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.fromFile(tempFile));
				startActivityForResult(captureIntent, REQUEST_CAMERA);
			} else {
				ToastUtils.show(getActivity(), "图片错误");
			}
		} else {
			ToastUtils.show(getActivity(), R.string.framework_msg_no_camera);
		}
	}

	/**
	 * Events sent to the host activity: a finished capture, a pick or unpick in mode 1, and a tap
	 * in mode 0.
	 */
	public interface Callback {
		void onCameraPhotoTaken(File file, Photo photo);

		void onImageSelected(String path, Photo photo);

		void onImagePreview(String path, Photo photo);

		void onImageDeselected(String path, Photo photo);
	}

	public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

		// The selection strings and onLoadFinished read these columns by position: 0 path, 1 name,
		// 2 date added, 3 MIME type, 4 size.
		public final String[] projection = {MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME, 
				MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.MIME_TYPE, 
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media._ID};

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// SQL binds AND before OR, so this selects rows that are (size > 0 AND jpeg) OR png,
			// newest date added first.
			if (id == LOADER_ALL) {
				// The folder query matches args' "path" as a LIKE substring, so "/sdcard/DCIM"
				// also matches "/sdcard/DCIM/Camera/a.jpg".
				return new CursorLoader(getActivity(),
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
						projection[4] + ">0 AND " + projection[3] + "=? OR " + projection[3] + "=? ",
						new String[]{"image/jpeg", "image/png"}, projection[2]
								+ " DESC");
			} else if (id == LOADER_CATEGORY) {
				// 目录路径作为参数传入，避免拼接进查询语句
				return new CursorLoader(getActivity(),
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
						projection[4] + ">0 AND " + projection[0] + " like ?",
						new String[]{"%" + args.getString("path") + "%"}, projection[2]
								+ " DESC");
			}
			// Unknown ids get no loader.
			return null;
		}

		// False for null or empty paths, so rows without a usable path are skipped.
		public final boolean fileExists(String at) {
			if (!TextUtils.isEmpty(at)) {
				return new File(at).exists();
			}
			return false;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			// A null or empty cursor leaves both adapters untouched, so the grid keeps its
			// previous contents.
			if (data != null && data.getCount() > 0) {
				List<Photo> images = new ArrayList<>();
				// The do-while is safe because a count above zero means moveToFirst lands on a
				// row.
				data.moveToFirst();
				do {
					String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
					String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
					long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));

					// 有些数据源中可能存在路径为空的情况
					Photo photo = null;
					// Only rows whose file exists on disk become photos and count toward folders.
					if (fileExists(path)) {
						photo = new Photo(path, name, dateTime);
						images.add(photo);
					}

					// Rows that reach this point later, such as after LOADER_ALL restarts, never
					// change the folder list.
					if (!folderLoaded) {
						if (photo != null) {
							File folderFile = new File(path).getParentFile();
							if(folderFile != null && folderFile.exists()) {
								String fp = folderFile.getAbsolutePath();
								// A linear lookup by parent directory. Rows arrive newest first,
								// so a folder's cover is its newest image and later images are
								// appended after it.
								Folder f = findFolderByDir(fp);
								if (f == null) {
									Folder folder = new Folder();
									folder.name = folderFile.getName();
									folder.path = fp;
									folder.cover = photo;
									List<Photo> imageList = new ArrayList<>();
									imageList.add(photo);
									folder.images = imageList;
									folders.add(folder);
								} else {
									f.images.add(photo);
								}
							}

						}
					}

				} while (data.moveToNext());
				// Replaces the grid contents, then reapplies the current selection so picks
				// survive a reload.
				imageAdapter.setData(images);
				// 设定默认选择
				if (selectedPaths != null && selectedPaths.size() > 0) {
					imageAdapter.setDefaultSelected(selectedPaths);
				}
				// The folder adapter gets the list once, and the flag is set only after a
				// non-empty load.
				if (!folderLoaded) {
					folderAdapter.setData(folders);
					folderLoaded = true;
				}
			}
		}

		// Nothing to release, because the adapters hold Photo objects built from copied strings,
		// not the cursor.
		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}
	};

	public PhotoGridFragment() {
		new ArrayList<>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Uses the activity's LoaderManager; initLoader reuses an existing loader with this id and
		// redelivers its last data instead of querying again.
		getActivity().getSupportLoaderManager().initLoader(LOADER_ALL, null,
				loaderCallbacks);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// On success the host gets the temp file as a new Photo stamped with the current
				// time in milliseconds.
				if (tempFile != null && callback != null) {
					callback.onCameraPhotoTaken(tempFile,  new Photo(
							tempFile.getAbsolutePath(), tempFile.getName(), System.currentTimeMillis()));
				}
			} else {
				// On cancel or failure the unused file is deleted, and tempFile is cleared only if
				// the delete succeeded.
				if (tempFile != null && tempFile.exists()) {
					boolean success = tempFile.delete();
					if (success) {
						tempFile = null;
					}
				}
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement Callback makes attaching fail with a
			// ClassCastException.
			callback = (Callback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.framework_fragment_photo_grid, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending camera file across recreation; onViewStateRestored reads it back under
		// the same key.
		outState.putSerializable("key_temp_file", tempFile);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 选择图片数量
		maxSelectCount = getArguments().getInt("max_select_count");
		// Arguments are read before the adapter is built because the mode and showCamera decide
		// how it is set up.
		selectCountMode = getArguments().getInt("select_count_mode");
		if (selectCountMode == 1) {
			// 图片选择模式
			ArrayList<String> tmp = getArguments().getStringArrayList("default_result");
			if (tmp != null && tmp.size() > 0) {
				selectedPaths = tmp;
			}
		}

		// 是否显示照相机
		showCamera = getArguments().getBoolean("show_camera", true);

		// showCamera defaults to true when the argument is missing.
		imageAdapter = new ImageAdapter(getActivity(), showCamera, 3);
		// 是否显示选择指示器
		imageAdapter.showSelectIndicator(selectCountMode == 1);

		// Grid taps on photos then reach onImageClick.
		imageAdapter.setCallback(this);

		footer = view.findViewById(R.id.footer);

		folderListView = view.findViewById(R.id.list_folder);
		folderLayout = view.findViewById(R.id.list_folder_layout);
		folderMask = view.findViewById(R.id.list_folder_layout_mask);
		categoryArrow = view.findViewById(R.id.iv_category_up_down);

		folderAdapter = new FolderAdapter(getActivity());

		categoryButton = view.findViewById(R.id.category_btn);
		// The grid starts on the all-images query, so the label starts as the all-folders text.
		categoryButton.setText(R.string.framework_folder_all);

		// The folder adapter and listener are attached before the panel is toggled. When opening,
		// the list scrolls to one row above the selected folder, or to row 0 when the first row is
		// selected: for example, index 4 scrolls to 3.
		categoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prepareFolderList();
				if (folderLayout.getVisibility() == View.VISIBLE) {
					folderLayout.startAnimation(bottomOutAnimation);
					folderMask.startAnimation(alphaOutAnimation);
					categoryArrow.startAnimation(arrowRestoreAnimation);
					footer.setBackgroundResource(android.R.color.white);
				} else {
					folderLayout.startAnimation(bottomInAnimation);
					folderMask.startAnimation(alphaInAnimation);
					categoryArrow.startAnimation(arrowRotateAnimation);
					footer.setBackgroundResource(R.color.framework_v_color_ee);

					int n = folderAdapter.getSelectIndex();
					if (n != 0) {
						--n;
					}
					folderListView.setSelection(n);
				}
			}
		});

		// Tapping the dim mask only closes the panel; it never opens it.
		folderMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (folderLayout.getVisibility() == View.VISIBLE) {
					folderLayout.startAnimation(bottomOutAnimation);
					folderMask.startAnimation(alphaOutAnimation);
					categoryArrow.startAnimation(arrowRestoreAnimation);
					footer.setBackgroundResource(android.R.color.white);
				}
			}
		});

		// Same toggle as the category button, so tapping the arrow works the same way.
		categoryArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prepareFolderList();
				if (folderLayout.getVisibility() == View.VISIBLE) {
					folderLayout.startAnimation(bottomOutAnimation);
					folderMask.startAnimation(alphaOutAnimation);
					categoryArrow.startAnimation(arrowRestoreAnimation);
					footer.setBackgroundResource(android.R.color.white);
				} else {
					folderLayout.startAnimation(bottomInAnimation);
					folderMask.startAnimation(alphaInAnimation);
					categoryArrow.startAnimation(arrowRotateAnimation);
					footer.setBackgroundResource(R.color.framework_v_color_ee);

					int n = folderAdapter.getSelectIndex();
					if (n != 0) {
						--n;
					}
					folderListView.setSelection(n);
				}
			}
		});

		previewButton = view.findViewById(R.id.preview);

		// 初始化，按钮状态初始化
		if (selectedPaths == null || selectedPaths.size() <= 0) {
			// 初始化时
			previewButton.setText(R.string.framework_preview);
			// With no preselection the button starts disabled; with preselected paths it keeps its
			// layout state until the first toggle.
			previewButton.setEnabled(false);
		}

		// 预览
		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previews PhotoGridActivity.selectedPhotos, a static list, not selectedPaths.
				showPreview(0, PhotoGridActivity.selectedPhotos);
				if (folderLayout.getVisibility() == View.VISIBLE) {
					// 滑出动画
					folderLayout.startAnimation(bottomOutAnimation);
					folderMask.startAnimation(alphaOutAnimation);
					categoryArrow.startAnimation(arrowRestoreAnimation);
					footer.setBackgroundResource(android.R.color.white);
				}
			}
		});

		gridView = view.findViewById(R.id.grid);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// With the camera cell shown, position 0 opens the camera and position p previews
				// images[p - 1].
				if (imageAdapter.isShowCamera()) {
					if (position == 0) {
						// 点击相机
						openCamera();
					} else {
						// 点击图片，查看大图
						// 浏览当前目录
						showPreview(position - 1, imageAdapter.images);
					}
				} else {
					// 浏览当前目录（全部图片或单个目录）
					showPreview(position, imageAdapter.images);
				}
			}
		});

		// Runs last, but the listeners above read the animation fields only when tapped, by which
		// time they are set.
		initAnimations();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			tempFile = (File) savedInstanceState.getSerializable("key_temp_file");
		}
	}

	@Override
	public void onImageClick(Photo photo, int position) {
		// Uses the same camera-cell offset as the grid click listener, then toggles the photo in
		// the current mode.
		if (imageAdapter.isShowCamera()) {
			if (position == 0) {
				openCamera();
			} else {
				// 选择选中按钮
				toggleImageSelection(photo, selectCountMode);
			}
		} else {
			toggleImageSelection(photo, selectCountMode);
		}
	}

	/**
	 * Called on every panel toggle, so it reattaches the adapter and replaces the list's item
	 * listener each time.
	 */
	public final void prepareFolderList() {
		if (folderListView != null) {
			if (folderAdapter != null) {
				folderListView.setAdapter(folderAdapter);
			}
		}

		folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The selection is marked at once, while the 100 ms post closes the panel and
				// swaps the grid contents afterwards.
				folderAdapter.setSelectIndex(position);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						folderLayout.startAnimation(bottomOutAnimation);
						folderMask.startAnimation(alphaOutAnimation);
						categoryArrow.startAnimation(arrowRestoreAnimation);
						footer.setBackgroundResource(android.R.color.white);
						// Position 0 requeries all images, which leaves the folders unchanged
						// because folderLoaded is set, and restores the camera cell to its
						// configured state.
						if (position == 0) {
							getActivity().getSupportLoaderManager().restartLoader(LOADER_ALL, null, loaderCallbacks);
							categoryButton.setText(R.string.framework_folder_all);
							if (showCamera) {
								imageAdapter.setShowCamera(true);
							} else {
								imageAdapter.setShowCamera(false);
							}
						} else {
							// Other positions reuse the images already grouped for that folder
							// without a new query, and the camera cell is hidden.
							Folder folder = (Folder) parent.getAdapter().getItem(position);
							if (null != folder) {
								imageAdapter.setData(folder.images);
								categoryButton.setText(folder.name);
								// 设定默认选择
								if (selectedPaths != null && selectedPaths.size() > 0) {
									imageAdapter.setDefaultSelected(selectedPaths);
								}
							}
							imageAdapter.setShowCamera(false);
						}
						// 滑动到最初始位置
						gridView.smoothScrollToPosition(0);
					}
				}, 100);
			}
		});
	}

	/**
	 * Returns the first folder whose path equals dir exactly, using a comparison that accepts
	 * nulls, or null if none matches.
	 */
	public final Folder findFolderByDir(String dir) {
		if (folders != null) {
			for (Folder f : folders) {
				if (TextUtils.equals(f.path, dir)) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Panel and mask visibility change only when an animation ends, so during a slide-out
	 * folderLayout still reports VISIBLE. A closed panel ends INVISIBLE, while a hidden mask ends
	 * GONE.
	 */
	public final void initAnimations() {
		bottomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.framework_anim_bottom_in);
		bottomInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				folderLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		bottomOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.framework_anim_bottom_out);
		bottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				folderLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		alphaInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.framework_category_black_alpha_in);
		alphaInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				folderMask.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		alphaOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.framework_category_black_alpha_out);
		alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				folderMask.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// The arrow turns about its own centre. fillAfter keeps it turned at -180 degrees until
		// the restore animation brings it back to 0, each over 300 ms.
		arrowRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowRestoreAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowRotateAnimation.setDuration(300);
		arrowRestoreAnimation.setDuration(300);
		arrowRotateAnimation.setFillAfter(true);
		arrowRestoreAnimation.setFillAfter(true);
	}

	/**
	 * Returns true when it starts closing an open panel and false when the panel is already
	 * hidden, so the caller can tell whether anything happened.
	 */
	public boolean hideFolderList() {
		if (folderLayout.getVisibility() == View.VISIBLE) {
			folderLayout.startAnimation(bottomOutAnimation);
			categoryArrow.startAnimation(arrowRestoreAnimation);
			folderMask.startAnimation(alphaOutAnimation);
			footer.setBackgroundResource(android.R.color.white);
			return true;
		}
		return false;
	}

	/**
	 * Null photos are ignored. In mode 1 a tap adds or removes the path and relabels the preview
	 * button with the count, for example "(3)" after three picks. Hitting the cap shows
	 * MaxCountDialog and returns before imageAdapter.select, so the grid does not change.
	 */
	public final void toggleImageSelection(Photo image, int mode) {
		if (image == null) {
			return;
		}
		if (mode == 1) {
			if (selectedPaths.contains(image.path)) {
				selectedPaths.remove(image.path);
				if (selectedPaths.size() != 0) {
					previewButton.setEnabled(true);
					previewButton.setText(getResources()
							.getString(R.string.framework_preview) + "(" + selectedPaths.size() + ")");
				} else {
					previewButton.setEnabled(false);
					previewButton.setText(R.string.framework_preview);
				}
				if (callback != null) {
					callback.onImageDeselected(image.path, image);
				}
			} else {
				// For example, with a cap of 9 and nine paths already picked, a tenth pick only
				// shows the dialog.
				if (maxSelectCount == selectedPaths.size()) {
					new MaxCountDialog(getActivity(), maxSelectCount).show();
					return;
				}
				selectedPaths.add(image.path);
				previewButton.setEnabled(true);
				previewButton.setText(getResources()
						.getString(R.string.framework_preview) + "(" + selectedPaths.size() + ")");
				if (callback != null) {
					callback.onImageSelected(image.path, image);
				}
			}
			imageAdapter.select(image);
		} else if (mode == 0) {
			if (callback != null) {
				callback.onImagePreview(image.path, image);
			}
		}
	}
}
