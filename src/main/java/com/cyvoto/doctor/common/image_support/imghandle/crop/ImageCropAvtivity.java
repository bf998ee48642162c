/*
 * Lets the user pan and pinch-zoom a picture under a square frame, then cuts the framed area out
 * of the full-size image file and returns the path of a JPEG. initData reads the intent extras,
 * decodes the file for display and attaches the touch listener. On the first layout with a nonzero
 * width it sizes the frame and fits the picture. ImageTouchListener rewrites cropImageView's image
 * matrix as fingers move, and onRightIconClickListener reads that same matrix back to map the
 * frame's position into bitmap pixels. The result goes back through setResult under
 * EXTRA_IMAGE_PATH.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.base.BaseActivity;

import app.live.util.ViewUtils;
import app.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropAvtivity extends BaseActivity {

    public static Bitmap sharedBitmap;
    public static String EXTRA_IMAGE_PATH = "imagePath";
    public static String EXTRA_IMAGE_WIDTH = "imageWidth";

    public ImageView cropImageView;
    public ImageView cropFrameView;
    public int outputWidth = 0;
    public int outputHeight = 0;
    public String imagePath;
    public Bitmap originalBitmap;


    @Override
    public void initData() {
        // setContentLayout runs initData, so the views are looked up here.
        cropImageView = findViewById(R.id.crop_imageView);
        cropFrameView = findViewById(R.id.crop_frame_view);
        // Side length of the saved image when the crop is scaled down; it defaults to 300 when the
        // extra is absent.
        outputWidth = getIntent().getIntExtra(EXTRA_IMAGE_WIDTH, 300);
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // Without a path the activity stays open with no toolbar action and no touch handling, so
        // nothing can be cropped.
        if (imagePath == null) {
            return;
        }
        getToolbar().setMainTitleRightText("使用");
        getToolbar().setListener(this);
        cropImageView.setOnTouchListener(new ImageTouchListener());
        originalBitmap = BitmapFactory.decodeFile(imagePath);
        if (originalBitmap == null) {
            return;
        }
        cropImageView.setImageBitmap(originalBitmap);
        ViewUtils.setStrokeBackground(cropFrameView, 3, 0, "#000000", null);
        //裁剪框为正方形
        cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener can run before the view is measured; returning here keeps it
                // registered for the next layout pass.
                if (cropImageView.getWidth() == 0) {
                    return;
                }
                // The frame is a square two-thirds of the image view's width, for example 600 when
                // the view is 900 wide.
                int width = cropImageView.getWidth() * 2 / 3;
                ViewUtils.setSize(cropFrameView, width, width);

                int bitmapWidth = originalBitmap
                        .getWidth();
                int bitmapHeight = originalBitmap
                        .getHeight();

                if (bitmapWidth != 0 && bitmapHeight != 0) {
                    Matrix matrix = cropImageView.getImageMatrix();
                    // 切图控件的宽高一样，不要在意是宽还是高
                    float scale;
                    // The bitmap is first centred at its natural size, and the scale below is
                    // taken about the view's centre, so it stays centred.
                    matrix.setTranslate(
                            (cropImageView.getWidth() - bitmapWidth)
                                    / 2,
                            (cropImageView.getHeight() - bitmapHeight)
                                    / 2);
                    // Dividing by the shorter side makes that side exactly fill the frame. A
                    // 1200x800 bitmap in a 900x900 view gets a translate of (-150, 50) and a scale
                    // of 600/800 = 0.75, so it shows as 900x600, centred.
                    if (bitmapWidth > bitmapHeight) {
                        scale = 1.0f * width
                                / bitmapHeight;
                    } else {
                        scale = 1.0f * width
                                / originalBitmap.getWidth();
                    }
                    matrix.postScale(scale, scale,
                            cropImageView.getWidth() / 2,
                            cropImageView.getHeight() / 2);
                    cropImageView.setImageMatrix(matrix);
                }

                //API 16 及以上移除监听器
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    cropImageView
                            .getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_image_crop_avtivity);
        ButterKnife.bind(this);

    }


    @Override
    public void onRightIconClickListener(View view) {
        super.onRightIconClickListener(view);
        // The matrix is the one last set by the layout fit or by the touch listener.
        Matrix matrix = cropImageView.getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        // 开始截图的位置 相对于原图的位置计算
        int left = cropFrameView.getLeft();
        int top = cropFrameView.getTop();
        // 截图的大小 按照控件实际大小来截图
        int width = cropFrameView.getWidth();

        // 图片当前的缩放比例
        float scale = values[Matrix.MSCALE_X];
        // 按照原图比例裁剪的起始位置
        int x = (int) ((left - values[Matrix.MTRANS_X]) / scale);
        // Maps the frame's corner back into bitmap pixels: with left 150, a translation of 0 and a
        // scale of 0.75, x becomes 200. The value is negative when the frame starts beyond the
        // image's left or top edge.
        int y = (int) ((top - values[Matrix.MTRANS_Y]) / scale);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Closed without a result: the caller sees RESULT_CANCELED.
            finish();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No inSampleSize is set, so this bitmap has the same pixel size as originalBitmap and the
        // x and y above index it directly.
        options.inPreferredConfig = Bitmap.Config.RGB_565; //改用RGB_565，此格式只占用内存的二分之一
        options.inPurgeable = true;//允许系统回收像素内存
        options.inInputShareable = true;//是否深拷贝
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 按照原图的比例裁剪宽和高: the part of the frame that lies on the bitmap, so a frame past
        // the left or top edge is cut at the edge as one past the right or bottom edge is.
        int cropWidth = (int) Math.min(bitmap.getWidth() - Math.max(0, x), width / scale + Math.min(0, x));// 此处按照原图比例缩放
        // With a bitmap width of 1200, x = 200 and a frame of 600 at scale 0.75, cropWidth =
        // min(1000, 800) = 800. With x = -40 it is min(1200, 760) = 760, starting at column 0.
        int cropHeight = (int) Math.min(bitmap.getHeight() - Math.max(0, y), width / scale + Math.min(0, y));// 此处按照原图比例缩放
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, Math.max(0, x),
                Math.max(0, y), cropWidth, cropHeight);

        if (cropWidth > outputWidth || cropWidth > outputHeight) {
            // The scaled result is square, outputWidth pixels on each side.
            croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, outputWidth, outputWidth, false);
        }


        // The name is fixed, so each crop overwrites the previous one.
        String bitmapPath = PathUtils.getDir("tmp") + "/" + "avatar.jpg" + ".tmp";
        FileOutputStream out;
        try {
            out = new FileOutputStream(new File(bitmapPath));
            // compress reports failure through its return value rather than an exception, so the
            // stream is closed first and the failure is rethrown below to reach the catch block.
            boolean written = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            if (!written) {
                throw new IOException("could not write " + bitmapPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // No path to a missing or partial file is handed back: RESULT_CANCELED.
            finish();
            return;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_PATH, bitmapPath);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * 手指变化监听器
     */
    public final class ImageTouchListener implements View.OnTouchListener {
        // 拖拽模式
        public static final int MODE_DRAG = 1;
        // 缩放模式
        public static final int MODE_ZOOM = 2;
        // 两个手指的开始距离
        public float oldDistance;
        // 中间点
        public PointF midPoint;
        // 模式
        public int mode = 0;
        // 开始点
        public PointF startPoint = new PointF();
        // 矩阵
        public Matrix matrix = new Matrix();
        // 保存之前的矩阵
        public Matrix savedMatrix = new Matrix();

        /**
         * 计算两个手指之间的距离
         */
        private float spacing(MotionEvent event) {
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        /**
         * 计算两个 手指的中间点
         */
        private PointF midPoint(MotionEvent event) {
            final float x = (event.getX(1) + event.getX(0)) / 2;
            final float y = (event.getY(1) + event.getY(0)) / 2;
            return new PointF(x, y);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking removes the pointer-index bits, so a second finger's down or up event
            // matches the POINTER cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    // 保存ImageView的的Matrix
                    savedMatrix.set(cropImageView
                            .getImageMatrix());
                    // Starts from the shown matrix, so the first touch keeps the initial fit.
                    matrix.set(savedMatrix);
                    startPoint.set(event.getX(), event.getY());
                    break;
                // A starting spacing of 10 pixels or less never enters zoom mode, which keeps a
                // near-zero distance out of the ratio below.
                case MotionEvent.ACTION_POINTER_DOWN:// 设置两个手指的举动
                    oldDistance = spacing(event);
                    if (oldDistance > 10f) {
                        mode = MODE_ZOOM;
                        midPoint = midPoint(event);
                        // Zooming starts from the image's current matrix, which includes any drag
                        // done so far.
                        savedMatrix
                                .set(cropImageView
                                        .getImageMatrix());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 单指拖动
                    if (mode == MODE_DRAG) {
                        float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
                        float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
                        // 复制原Matrix保存数据
                        matrix.set(savedMatrix);
                        // 平移矩阵
                        matrix.postTranslate(dx, dy);
                    } else if (mode == MODE_ZOOM) {
                        float newDistance = spacing(event);
                        if (newDistance > 10f) {
                            // The scale is taken relative to the gesture's starting spacing and
                            // not the previous move, so 200 to 300 pixels gives 1.5 about the
                            // starting midpoint.
                            float scale = newDistance / oldDistance;
                            matrix.set(savedMatrix);
                            matrix.postScale(scale, scale, midPoint.x,
                                    midPoint.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger stops both dragging and zooming until a new ACTION_DOWN
                    // starts the next gesture.
                    mode = 0;
                    break;
                default:
                    break;

            }
            // The matrix is applied on every event, including ACTION_DOWN, which is why
            // ACTION_DOWN copies the shown matrix into it first.
            cropImageView.setImageMatrix(matrix);
            // Consuming the event is what keeps the later move and up events of the gesture coming
            // to this listener.
            return true;
        }
    }
}
