/*
 * Image picker screen. It reads mode, limit, camera flag and preselected paths from the intent,
 * passes them to an ImageGridFragment, and collects the paths that fragment reports through its
 * callbacks into selectedImages. The result returns to the caller as a string list under
 * EXTRA_SELECT_RESULT with RESULT_OK, or as RESULT_CANCELED on the up button or an empty commit.
 * In single mode the first pick or camera shot ends the screen at once; in multi mode picks
 * accumulate until the commit button returns them.
 */
package com.cyvoto.doctor.common.image_support;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.cyvoto.doctor.common.R;

import lib.core.app.common.image.ImageGridFragment;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends AppCompatActivity implements ImageGridFragment.Callback {

    public static final int MODE_SINGLE_SELECT = 0;
    public static final int MODE_MULTI_SELECT = 1;
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_RESULT = "select_result";
    public static final String EXTRA_DEFAULT_LIST = "default_list";
    public static final int DEFAULT_MAX_COUNT = 9;


    public Button commitButton;

    public int maxCount = DEFAULT_MAX_COUNT;

    /**
     * Passed to the fragment's bundle at startup; in multi mode it may be replaced by the caller's
     * default list.
     */
    public ArrayList<String> selectedImages = new ArrayList<>();

    public static ArrayList getSelectedImages(MultiImageSelectorActivity multiImageSelectorActivity) {
        return multiImageSelectorActivity.selectedImages;
    }

    @Override
    public void onSingleImageSelected(String path) {
        // Appends to the current list and finishes at once; in single mode no default list is
        // read, so the result holds just this path.
        Intent data = new Intent();
        selectedImages.add(path);
        data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        // Ignores duplicates so repeated selection callbacks don't list a path twice.
        if (!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
        updateCommitButton(selectedImages);
    }

    @Override
    public void onImageUnselected(String path) {
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
        }
        updateCommitButton(selectedImages);
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A null file leaves the screen open. The media scan broadcast makes the new photo visible
        // to other apps. The path is appended, so in multi mode with 2 picks the result has 3
        // paths.
        if (imageFile != null) {

            // notify system the image has change
            // 通知系统刷新照片
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile)));

            Intent data = new Intent();
            selectedImages.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedImages);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.MIS_NO_ACTIONBAR);
        getWindow().setBackgroundDrawableResource(R.color.white);
        setContentView(R.layout.mis_activity_default);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        Intent intent = getIntent();
        // Defaults: 9 images, multi mode, camera shown.
        maxCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, DEFAULT_MAX_COUNT);

        int mode = intent.getIntExtra(EXTRA_SELECT_COUNT_MODE, MODE_MULTI_SELECT);
        boolean showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // Preselected paths are read only in multi mode.
        if (mode == MODE_MULTI_SELECT && intent.hasExtra(EXTRA_DEFAULT_LIST)) {
            selectedImages = intent.getStringArrayListExtra(EXTRA_DEFAULT_LIST);
        }

        commitButton = findViewById(R.id.commit);

        if (mode == MODE_MULTI_SELECT) {

            updateCommitButton(selectedImages);
            commitButton.setVisibility(View.VISIBLE);

            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty selection returns RESULT_OK; otherwise the caller gets
                    // RESULT_CANCELED.
                    if (getSelectedImages(MultiImageSelectorActivity.this) != null && getSelectedImages(MultiImageSelectorActivity.this).size() > 0) {
                        Intent data = new Intent();
                        data.putStringArrayListExtra(EXTRA_SELECT_RESULT, getSelectedImages(MultiImageSelectorActivity.this));
                        setResult(RESULT_OK, data);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                }
            });
        } else {
            commitButton.setVisibility(View.GONE);
        }

        // On recreation the fragment manager restores the existing grid fragment, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_MAX_SELECT_COUNT, maxCount);
            bundle.putInt(EXTRA_SELECT_COUNT_MODE, mode);
            bundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            bundle.putStringArrayList(EXTRA_DEFAULT_LIST, selectedImages);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid, Fragment.instantiate(this, ImageGridFragment.class.getName(), bundle))
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow cancels regardless of what was selected.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enables the button only for a non-empty list and formats the label from the done text, the
     * count and maxCount, for example count 3 with max 9. For a null or empty list the count stays
     * 0 and the button is disabled.
     */
    private void updateCommitButton(ArrayList<String> selectedImages) {
        int selectCount = 0;

        if (selectedImages != null && selectedImages.size() > 0) {
            selectCount = selectedImages.size();
            commitButton.setEnabled(true);
        } else {
            commitButton.setText(R.string.mis_action_done);
            commitButton.setEnabled(false);
        }
        commitButton.setText(getString(R.string.mis_action_button_string,
                getString(R.string.mis_action_done),
                selectCount, maxCount));
    }
}
