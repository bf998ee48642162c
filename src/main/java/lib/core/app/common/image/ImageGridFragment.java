/*
 * A grid picker over the device's MediaStore images, hosted by an activity that receives the
 * results. onViewCreated reads the mode, the limit, the camera flag and the preselected paths from
 * the arguments, sets up the grid, then loads the paths. A tap either launches the camera or goes
 * to selectImage. selectImage updates resultList, tells the host and redraws, so getView draws
 * check marks from resultList. A camera shot is written to tmpFile and reported from
 * onActivityResult.
 */
package lib.core.app.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.image_support.MultiImageSelectorActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.PathUtils;

/**
 * 图片选择网格：列出系统图库 (MediaStore) 里的图片，单选时点击即返回，多选时勾选/取消并限制数量；
 * show_camera 时第一格为拍照。结果通过宿主 Activity 实现的 Callback 返回。
 */
public class ImageGridFragment extends Fragment {

    /**
     * Only results carrying this code are handled in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Cell size is screen width divided by this; a 1080 px wide screen gives 360 px square cells.
     */
    private static final int COLUMNS = 3;

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    /**
     * A host that does not implement Callback makes the cast in onAttach throw ClassCastException.
     */
    public Callback callback;
    public GridView gridView;
    public ImageAdapter adapter;
    /**
     * Paths selected in multi mode, preloaded from EXTRA_DEFAULT_LIST; getView marks a cell as
     * checked by membership in this list.
     */
    public ArrayList<String> resultList = new ArrayList<>();
    /**
     * Gallery paths only; when showCamera is set the adapter shifts every position by one for the
     * camera cell.
     */
    public List<String> images = new ArrayList<>();
    public int maxCount;
    public int mode;
    public boolean showCamera;
    /**
     * Replaced on each camera launch, so only the latest shot can be reported or deleted.
     */
    public File tmpFile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 宿主 Activity 必须实现 Callback
        callback = (Callback) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mis_fragment_multi_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment started without arguments falls back to the defaults of each key.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        maxCount = args.getInt(MultiImageSelectorActivity.EXTRA_MAX_SELECT_COUNT, MultiImageSelectorActivity.DEFAULT_MAX_COUNT);
        mode = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_COUNT_MODE, MultiImageSelectorActivity.MODE_MULTI_SELECT);
        showCamera = args.getBoolean(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // Preselected paths are read only in multi mode; single mode starts with an empty
        // resultList.
        if (mode == MultiImageSelectorActivity.MODE_MULTI_SELECT) {
            ArrayList<String> defaults = args.getStringArrayList(MultiImageSelectorActivity.EXTRA_DEFAULT_LIST);
            if (defaults != null) {
                resultList.addAll(defaults);
            }
        }

        gridView = (GridView) view.findViewById(R.id.mis_grid);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the camera cell only when showCamera is set; every other position
                // is mapped to a path by getItem.
                if (showCamera && position == 0) {
                    showCameraAction();
                } else {
                    selectImage(adapter.getItem(position));
                }
            }
        });
        // Must come after the adapter is created, because loadImages ends with
        // adapter.notifyDataSetChanged.
        loadImages();
    }

    /**
     * 按添加时间倒序读取图库里的图片路径，只保留仍存在的文件。
     */
    public void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // Sorted newest first by DATE_ADDED; a null cursor leaves the list empty and the grid
        // shows only the camera cell, if any.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows whose path is null or whose file no longer exists are skipped.
                    if (path != null && new File(path).exists()) {
                        images.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void selectImage(String path) {
        if (callback == null) {
            return;
        }
        // Single mode reports the tap at once and neither touches resultList nor redraws.
        if (mode == MultiImageSelectorActivity.MODE_SINGLE_SELECT) {
            callback.onSingleImageSelected(path);
            return;
        }
        // A tap toggles the path: a selected path is removed first, so unselecting works even at
        // the limit.
        if (resultList.contains(path)) {
            resultList.remove(path);
            callback.onImageUnselected(path);
        } else {
            // With maxCount 9 and 9 paths chosen, a tap on a tenth shows the toast and leaves the
            // list and the grid unchanged.
            if (resultList.size() >= maxCount) {
                Toast.makeText(getActivity(), "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(path);
            callback.onImageSelected(path);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 拍照：照片写到临时目录下的文件，经 FileProvider 交给相机。
     */
    public void showCameraAction() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app, only the toast appears, and no file or request is made.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file name comes from the current time in milliseconds.
        tmpFile = new File(PathUtils.getDir("tmp") + "/IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", tmpFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(tmpFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // When tmpFile is null, a successful shot is not reported.
        if (resultCode == Activity.RESULT_OK) {
            if (tmpFile != null && callback != null) {
                callback.onCameraShot(tmpFile);
            }
        } else if (tmpFile != null && tmpFile.exists()) {
            // 取消拍照时删除空文件
            tmpFile.delete();
        }
    }

    public class ImageAdapter extends BaseAdapter {

        /**
         * Separate view types keep the camera cell from being recycled as an image cell, and the
         * other way round.
         */
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_IMAGE = 1;

        @Override
        public int getCount() {
            // One extra cell for the camera; with no images and showCamera set, the count is 1.
            return showCamera ? images.size() + 1 : images.size();
        }

        @Override
        public String getItem(int position) {
            if (showCamera) {
                // The camera cell has no path, so getItem returns null for it.
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            if (getItemViewType(position) == TYPE_CAMERA) {
                // The camera cell needs no binding, so a recycled view is returned as it is.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mis_list_item_camera, parent, false);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mis_list_item_image, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // Every image cell is bound again from its position, so a recycled view never keeps
            // the previous picture or check state.
            String path = getItem(position);
            SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.mis_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.mis_checkmark);
            View mask = convertView.findViewById(R.id.mis_mask);
            image.setImageURI(Uri.fromFile(new File(path)));
            // Multi mode shows the check icon on every image and the mask only on selected ones;
            // single mode hides both.
            if (mode == MultiImageSelectorActivity.MODE_MULTI_SELECT) {
                boolean selected = resultList.contains(path);
                check.setVisibility(View.VISIBLE);
                check.setImageResource(selected ? R.drawable.mis_btn_selected : R.drawable.mis_btn_unselected);
                mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                check.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
