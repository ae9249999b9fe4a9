/*
 * Base activity that sets up a title-less portrait window, loads the activity_base layout and
 * records screen metrics for its drawing code and subclasses. On API 19 and later it reads the
 * system navigation bar height into offsetBottom; older versions get a fullscreen window instead.
 * loading(true/false) adds or removes a drawn overlay inside R.id.loading, and exit finishes the
 * activity with a slide animation. The ad methods are empty hooks that AdvertActivity overrides,
 * and install_time is a static shared by every activity for ad timing.
 */
package com.prirevex.babygamer.library.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.prirevex.babygamer.library.R;

public class ActivityBase extends FragmentActivity {

    /**
     * Static, so one value is shared by all activities. It is not set in this class, and
     * AdvertActivity treats it as a millisecond timestamp.
     */
    public static long install_time;// 安装时间

    /**
     * Filled in onCreate; the Loading overlay scales all its sizes by this density.
     */
    public DisplayMetrics displayMetrics;
    public int offsetTop = 0;// 顶部偏移量
    /**
     * Stays 0 below API 19, or when the system defines no such dimension.
     */
    public int offsetBottom = 0;// 底部偏移量，如果有虚拟键的话

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below, so this order has to
        // stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // getIdentifier returns 0 for an unknown name, and the lookup then throws
                // Resources.NotFoundException. That exception is swallowed, so offsetBottom keeps
                // 0.
                offsetBottom = getResources().getDimensionPixelSize(getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
            } catch (Resources.NotFoundException localNotFoundException) {

            }
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        // Sets the layout that holds the R.id.loading container; subclasses look up their own
        // views in it after calling super.onCreate.
        setContentView(R.layout.activity_base);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling exit() means leaving by the back key also gets the right_in/right_out
        // transition.
        exit();
    }

    // move out
    public void exit() {
        finish();
        // Must follow finish() directly for the system to apply this transition to the exit.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    // welcome Loading... 等待动画
    @SuppressLint("ClickableViewAccessibility")
    private class Loading extends RelativeLayout {

        @SuppressWarnings("deprecation")
        public Loading(Context context) {
            super(context);
            // Clickable, so the overlay takes touches and the views beneath it do not react while
            // loading.
            setClickable(true);
            // ViewGroups skip onDraw by default; this turns it on so the box below gets drawn.
            setWillNotDraw(false);

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.CENTER_VERTICAL);
            rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ProgressBar pb = new ProgressBar(context);
            this.addView(pb, rllp);
        }

        @SuppressLint({"DrawAllocation", "DefaultLocale"})
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The box is 200x150 dp. At density 2 that is 400x300 px, so on a 1080 px wide screen
            // boxLeft = 340.
            float boxWidth = 200 * displayMetrics.density, boxHeight = 150 * displayMetrics.density;
            float boxLeft = (getWidth() - boxWidth) * 0.5f, boxTop = (getHeight() - boxHeight) * 0.5f;
            // Example: 10 dp is 20 px at density 2.
            float p = 10 * displayMetrics.density;// 边宽
            String info;
            // Only the country code picks the text: cn gives simplified Chinese, tw gives
            // traditional, and every other country gets English.
            String cc = getResources().getConfiguration().locale.getCountry().toLowerCase();
            if (cc.equals("cn"))
                info = "正在加载";
            else if (cc.equals("tw"))
                info = "正在加載";
            else
                info = "Loading";

            canvas.drawColor(0x0);

            Paint paint = new Paint();
            // Each shape starts from a reset paint, so color or style from the previous shape
            // never carries over.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(100, 100, 100, 100));
            // Dims the whole overlay with translucent grey before the box is drawn.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(200, 100, 100, 100));// 最后底部深一点
            // A darker copy 1 dp taller is drawn first, so its bottom edge shows under the white
            // box as a shadow. The corner radius is 10% of the box width, which is 40 px at
            // density 2.
            canvas.drawRoundRect(new RectF(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight + 1 * displayMetrics.density),
                    0.1f * boxWidth, 0.1f * boxWidth, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(255, 255, 255, 255));// 最大的描边 白色边框
            canvas.drawRoundRect(new RectF(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight),
                    0.1f * boxWidth, 0.1f * boxWidth, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(255, 237, 254, 143));
            // Yellow panel inset by p on every side with a slightly smaller radius, leaving a
            // white border p wide.
            canvas.drawRoundRect(
                    new RectF(boxLeft + p, boxTop + p, boxLeft + boxWidth - p, boxTop + boxHeight - p),
                    0.08f * boxWidth, 0.08f * boxWidth, paint);

            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(20 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(0xffffffff);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Style.FILL_AND_STROKE);
            paint.setStrokeWidth(2 * displayMetrics.density);
            paint.setStrokeCap(Cap.SQUARE);
            // The white pass is stroked 2 dp wide and the grey pass drawn over it fills only,
            // which gives grey text with a white outline. At density 2 the baseline is 300 - 40 =
            // 260 px below boxTop, minus the font descent.
            canvas.drawText(info, getWidth() * 0.5f, boxTop + boxHeight - 2 * p
                    - paint.getFontMetrics().descent, paint);

            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(20 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(0xff888888);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(info, getWidth() * 0.5f, boxTop + boxHeight - 2 * p
                    - paint.getFontMetrics().descent, paint);

        }
    }

    // loading show/miss
    public void loading(boolean show) {
        // Each true adds another overlay, while a single false removes every child of R.id.loading
        // at once.
        if (show == false)
            ((ViewGroup) findViewById(R.id.loading)).removeAllViews();
        else {
            ((ViewGroup) findViewById(R.id.loading))
                    .addView(new Loading(this));
        }
    }

    // 得到本应用的包名
    public String myPackageName() {
        // Appends a version suffix: a package a.b at versionCode 3 gives a.b.v3. If the package
        // lookup fails, the suffix is v0.
        String pname = getPackageName();
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(pname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = "v0";
        if (pi != null) {
            version = "v" + pi.versionCode; // 版本号
        }

        pname = pname + "." + version;

        return pname;
    }


    /**
     * This hook and the splash, interstitial and banner hooks below do nothing here, and the base
     * splash hook never calls its listener. AdvertActivity overrides the last three.
     */
    public void addAdvertIcon() {

    }

    /**
     * 展示开屏广告，跳转等操作，参想 AdvertSplashAdListener
     **/
    public void addAdvertSplash(ViewGroup parent, final AdvertSplashAdListener listener) {

    }

    /**
     * 插屏广告
     **/
    public void addAdvertInter() {

    }

    /**
     * 横幅广告
     **/
    public void addAdvertBanner() {

    }
}
