/*
 * Collects the image paths picked in a PhotoGridFragment and returns them as this activity's
 * result. The fragment reports each pick, unpick, preview tap and camera shot through the Callback
 * methods. These edit resultList and the static selectedPhotos, and updateDoneText keeps the done
 * button's count and enabled state in step with resultList. After recreation, resultList comes
 * back from the saved state and is copied into the restored fragment's arguments rather than
 * adding a second fragment. A fresh start clears selectedPhotos, which, being static, outlives any
 * earlier picker.
 */
package com.garlavik.cd.framework.view.imageselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvodor.tiaotiaoandroid.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.Photo;
import unnamed.PhotoGridFragment;

/**
 * Hosts PhotoGridFragment with the extras it was started with (max_select_count,
 * select_count_mode, show_camera) and returns the picked paths under "select_result": on the done
 * button, on a tap in single mode, or with the photo just taken.
 */
public class PhotoGridActivity extends FragmentActivity implements PhotoGridFragment.Callback {

    /**
     * The pictures picked so far, shown by the fragment's preview button.
     */
    public static ArrayList<Photo> selectedPhotos = new ArrayList<>();

    /**
     * Paths in the order picked, with no duplicates from onImageSelected; this list is saved,
     * restored and returned under "select_result".
     */
    public ArrayList<String> resultList = new ArrayList<>();
    public Button commitButton;
    /**
     * Shown in the done label and passed to the fragment in its arguments.
     */
    public int maxSelectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_activity_photo_grid);

        Intent intent = getIntent();
        // Missing extras fall back to a cap of 9, mode 1 and the camera shown.
        maxSelectCount = intent.getIntExtra("max_select_count", 9);
        int mode = intent.getIntExtra("select_count_mode", 1);
        boolean showCamera = intent.getBooleanExtra("show_camera", true);
        // super.onCreate has already recreated the grid fragment under R.id.image_grid, so only
        // its arguments are updated here.
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("select_result");
            if (saved != null) {
                resultList = saved;
                // The restored grid marks the same picks, and counts them, from its "default_result".
                Fragment grid = getSupportFragmentManager().findFragmentById(R.id.image_grid);
                grid.getArguments().putStringArrayList("default_result", new ArrayList<>(saved));
            }
        } else {
            // A fresh picker starts with no previews from an earlier one; on restore the static
            // list is kept as it is.
            selectedPhotos.clear();
        }

        // Only the first creation adds the fragment; adding it on restore as well would stack a
        // second grid over the restored one.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_select_count", maxSelectCount);
            bundle.putInt("select_count_mode", mode);
            bundle.putBoolean("show_camera", showCamera);
            PhotoGridFragment fragment = new PhotoGridFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid, fragment)
                    .commit();
        }

        commitButton = findViewById(R.id.commit);
        // With no picks yet, this shows the plain done text and leaves the button disabled.
        updateDoneText();
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with nothing picked does nothing.
                if (resultList.size() > 0) {
                    finishWithResult();
                }
            }
        });
    }

    public void updateDoneText() {
        if (resultList.size() > 0) {
            // For example, 2 picks under the default cap show the done text followed by "(2/9)".
            commitButton.setText(getString(R.string.framework_action_done) + "(" + resultList.size() + "/" + maxSelectCount + ")");
            commitButton.setEnabled(true);
        } else {
            commitButton.setText(R.string.framework_action_done);
            commitButton.setEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A recreated activity reads this back in onCreate.
        outState.putStringArrayList("select_result", resultList);
    }

    public void finishWithResult() {
        Intent data = new Intent();
        // The caller reads the picked paths from this extra.
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCameraPhotoTaken(File file, Photo photo) {
        if (file != null) {
            // A photo taken with the camera ends the picker at once, with its file added after any
            // earlier picks; a null file leaves everything unchanged.
            resultList.add(file.getAbsolutePath());
            finishWithResult();
        }
    }

    @Override
    public void onImageSelected(String path, Photo photo) {
        // A path already in the list is not added again, so the count stays right; the label is
        // refreshed either way.
        if (!resultList.contains(path)) {
            resultList.add(path);
            selectedPhotos.add(photo);
        }
        updateDoneText();
    }

    @Override
    public void onImagePreview(String path, Photo photo) {
        // Appends the path without the duplicate check and returns at once.
        resultList.add(path);
        finishWithResult();
    }

    @Override
    public void onImageDeselected(String path, Photo photo) {
        // Removes the first equal path, and the matching Photo by equals, then updates the count.
        resultList.remove(path);
        selectedPhotos.remove(photo);
        updateDoneText();
    }
}
