/*
 * Runs the launch screen: it gets the runtime permissions it needs, records the first-run time,
 * shows a themed background and a splash fragment, and builds character thumbnails on a background
 * thread. The thumbnails are drawn from a vector model, one asset icon per JSON entry, and stored
 * with the grid sizes in static fields. Two flags gate leaving the screen: one is set by the
 * splash fragment's callback and one by a handler message posted when loading finishes. Whichever
 * comes second makes startActivityBegin open ActivityBegin and finish this activity.
 */
package com.prirevex.babygamer.library.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.ad.AdvertActivity;
import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.base.AdvertHelper;
import com.prirevex.babygamer.library.game.app.GameLauncherFragment;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawThemeColor;
import com.prirevex.babygamer.library.kiting.view.bg.ViewBackground;
import com.prirevex.babygamer.mathematics.library.helper.FileHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.mathematics.library.person.whole.WholeBodyPerson;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLauncher extends AdvertActivity {

    /**
     * Grid layout and cell size for the character thumbnails, filled by the loading thread. They
     * are static so they outlive this activity.
     */
    public static int	        wholeColumn;
    public static int           wholeRow;
    public static float         wholeBodyWidth;
    public static float         wholeBodyHeight;
    /**
     * Thumbnails built by the loading thread; entries whose icon fails to load are skipped, so
     * this can hold fewer items than whole.json.
     */
    public static ArrayList<WholeBodyPerson> wholeList;

    private Thread      loading_thread;
    private Handler     loading_handler;
    /**
     * Both flags must be true before the next screen opens; each is set on the main thread, so the
     * check in startActivityBegin needs no locking.
     */
    private boolean     is_splash_end = false;
    private boolean     is_waiting_end = false;

    @SuppressLint({"HandlerLeak", "DefaultLocale", "WorldWriteableFiles"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runtime permissions exist only from API 23; older devices granted them at install, so
        // initialisation runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission();
        }
        else
        {
            init();
        }
    }
    @TargetApi(23)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接初始化
        if (lackedPermission.size() == 0) {
            init();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The request code 1024 must match the check in onRequestPermissionsResult, or the
            // result is treated as a refusal.
            requestPermissions(requestPermissions, 1024);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true, so an empty grantResults array (an interrupted request) still counts as all
        // granted when the code is 1024.
        boolean hasAllPermissionsGranted = true;

        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                hasAllPermissionsGranted = false;
            }
        }
        // Any denial or a foreign request code sends the user to this app's system settings page
        // and closes the launcher; the user must restart the app after granting.
        if (requestCode == 1024 && hasAllPermissionsGranted) {
            init();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }
    private void init()
    {
        // Sets the advert timing values to 3,600,000 and 120,000.
        AdvertHelper.app_advert_time = 1000 * 3600;
        AdvertHelper.app_advert_interval = 1000 * 120;

        //安装时间
        SharedPreferences share = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
        ActivityBase.install_time = share.getLong("install_time", 0);
        // A stored 0 means no install time was saved yet, so the current time is saved once on
        // first run and kept on later runs.
        if (ActivityBase.install_time == 0)
        {
            ActivityBase.install_time = System.currentTimeMillis();
            SharedPreferences.Editor editor = share.edit();
            editor.putLong("install_time", ActivityBase.install_time);
            editor.commit();
        }
        // Logs how many milliseconds have passed since the stored install time.
        Log.i("eagle", "安装时间:" + (System.currentTimeMillis() - ActivityBase.install_time) );

        LayoutInflater.from(this).inflate(R.layout.activity_launcher, (FrameLayout)findViewById(R.id.content));

        FrameLayout content_background = (FrameLayout)findViewById(R.id.content_background);
        DrawThemeColor theme = ColorHelper.getTheme(0);
        ViewBackground background = new ViewBackground(this, new ViewBackground.Background(ViewBackground.Background.getType(), theme.background_back, theme.background_front1, theme.background_front2));
        background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content_background.addView(background);

        ImageView content_game_icon = (ImageView)findViewById(R.id.content_game_icon);
        content_game_icon.setImageDrawable(AdvertHelper.app_icon_drawable);

        // The listener must be set before the splash can end, since its callback is the only place
        // is_splash_end becomes true.
        final GameLauncherFragment content_game_launcher = (GameLauncherFragment)getSupportFragmentManager().findFragmentById(R.id.content_game_launcher);
        content_game_launcher.setOnLauncherListener(new GameLauncherFragment.OnLauncherListener() {
            @Override
            public void onStartActivity() {
                is_splash_end = true;
                startActivityBegin();
            }
        });
        if(getResources().getConfiguration().locale.getCountry().toLowerCase().equals("cn"))
        {
            content_game_launcher.setInfo(AdvertHelper.app_name_title, AdvertHelper.app_name_subtitle);
        }
        else {
            content_game_launcher.setInfo(AdvertHelper.app_name_title , AdvertHelper.app_name_subtitle);
        }

        // Loading runs off the main thread because it parses JSON, renders vector data and
        // composes one bitmap per character.
        loading_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    //加载人物图标
                    JSONArray wholeArray = new JSONArray(FileHelper.getStringByJsonFile(ActivityLauncher.this, "whole.json"));
                    wholeColumn = 2;
                    // Rows round up so an odd count still fits, e.g. 5 entries in 2 columns give 3
                    // rows.
                    wholeRow = (int)Math.ceil((float)wholeArray.length() / wholeColumn);
                    JSONObject modelObject = new JSONObject(FileHelper.getStringByJsonFile(ActivityLauncher.this, "whole/model/whole-model-body.json"));
                    JSONObject modelFrameObject = modelObject.getJSONArray("frames").getJSONObject(0);
                    int modelFrameIcon = modelFrameObject.getInt("icon");
                    int modelFrameTitle = modelFrameObject.getInt("title");

                    DrawCartoon modelFrameCartoon = ShapeDataHelper.getDataCartoon(FileHelper.getStringByBlcFile(ActivityLauncher.this, "whole/model/" + modelFrameObject.getString("path") + ".blc"));
                    // A negative layer index counts from the end of the cartoon data, e.g. -1 with
                    // 10 layers becomes 9.
                    if(modelFrameIcon < 0)
                    {
                        modelFrameIcon =  modelFrameIcon + modelFrameCartoon.datas.size();
                    }
                    if(modelFrameTitle < 0)
                    {
                        modelFrameTitle =  modelFrameTitle + modelFrameCartoon.datas.size();
                    }
                    //估算单个图片的尺寸
                    float scale_layout_w = (float)wholeColumn;
                    float scale_layout_h = (float)wholeRow;
                    // Aspect ratio (width over height) of the whole grid, taking the cartoon ratio
                    // as that of one cell: ratio 0.75 with 2 columns and 3 rows gives 0.5.
                    float scale_layout_radio = modelFrameCartoon.ratio * scale_layout_w / scale_layout_h;
                    float scale_layout_radio_screen = (float)displayMetrics.widthPixels / (float)displayMetrics.heightPixels;

                    float scale_layout_width = 0;
                    float scale_layout_height = 0;
                    // Fits the grid into 66% of the screen on its limiting side. On a 1080x1920
                    // screen (ratio 0.5625) a grid ratio of 0.5 is narrower, so height is 1267.2
                    // and width 633.6, giving cells of 316.8 by 422.4.
                    if(scale_layout_radio > scale_layout_radio_screen)
                    {
                        scale_layout_width = (float)displayMetrics.widthPixels * 0.66f;
                        scale_layout_height = scale_layout_width / scale_layout_radio;
                    }
                    else {
                        scale_layout_height = (float)displayMetrics.heightPixels * 0.66f;
                        scale_layout_width = scale_layout_height * scale_layout_radio;
                    }
                    wholeBodyWidth = scale_layout_width / scale_layout_w;
                    wholeBodyHeight = scale_layout_height / scale_layout_h;
                    // Renders the cartoon layers from 0 up to size-2 as the shared background of
                    // every thumbnail, and the icon layer alone as an alpha mask for the character
                    // picture.
                    Bitmap modelFrameBitmap = ShapeDrawHelper.getBitmapByCartoonData(modelFrameCartoon, (int)wholeBodyWidth, (int)wholeBodyHeight, 0, modelFrameCartoon.datas.size() - 2, 0, true);
                    Bitmap modelFrameIconMaskBitmap = ShapeDrawHelper.getBitmapByCartoonData(modelFrameCartoon, (int)wholeBodyWidth, (int)wholeBodyHeight, modelFrameIcon, modelFrameIcon + 1, 0, true);
                    // Finds where the icon and title layers sit inside one cell, using a rectangle
                    // centred on the cell and the size of the cell.
                    DrawRectangle modelFrameIconRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameIcon), new DrawRectangle(wholeBodyWidth * 0.5f, wholeBodyHeight * 0.5f, wholeBodyWidth, wholeBodyHeight)).rect;
                    DrawRectangle modelFrameTitleRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameTitle), new DrawRectangle(wholeBodyWidth * 0.5f, wholeBodyHeight * 0.5f, wholeBodyWidth, wholeBodyHeight)).rect;

                    wholeList = new ArrayList<WholeBodyPerson>();
                    long millionSeconds = 0;
                    // If parsing fails the threshold stays 0, so the time check below passes and
                    // the list is still built.
                    try {
                        //到达该日期后才加载人物列表
                        millionSeconds = (new SimpleDateFormat("yyyy-MM-dd")).parse("2018-02-28").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(System.currentTimeMillis() >= millionSeconds) {
                        for(int i = 0; i < wholeArray.length(); i++) {
                            JSONObject wholeBodyJson = wholeArray.getJSONObject(i);
                            WholeBodyPerson wholeBodyPerson = new WholeBodyPerson();
                            wholeBodyPerson.name = wholeBodyJson.getString("name");
                            wholeBodyPerson.subname = wholeBodyJson.getString("subname");
                            wholeBodyPerson.resource = wholeBodyJson.getString("resource");

                            Bitmap icon = null;
                            try {
                                InputStream is = getResources().getAssets().open("whole/icon/" + wholeBodyJson.getString("icon") + ".png");
                                icon = BitmapFactory.decodeStream(is);
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // A missing or undecodable icon skips the entry instead of stopping
                            // the whole load.
                            if (icon == null) {
                                continue;
                            }

                            float maskImageWidth = 0;
                            float maskImageHeight = 0;
                            // Scales the icon to cover the icon area while keeping its aspect. A
                            // 200x100 icon in a 100x100 area is wider, so it is drawn 200x100 and
                            // centred with 50 pixels overflowing on each side.
                            if ((float) icon.getWidth() / (float) icon.getHeight() > modelFrameIconRect.width / modelFrameIconRect.height) {
                                maskImageHeight = modelFrameIconRect.height;
                                maskImageWidth = maskImageHeight * ((float) icon.getWidth() / (float) icon.getHeight());
                            } else {
                                maskImageWidth = modelFrameIconRect.width;
                                maskImageHeight = maskImageWidth / ((float) icon.getWidth() / (float) icon.getHeight());
                            }

                            float maskImageX = modelFrameIconRect.x + (modelFrameIconRect.width - maskImageWidth) * 0.5f;
                            float maskImageY = modelFrameIconRect.y + (modelFrameIconRect.height - maskImageHeight) * 0.5f;

                            Bitmap pic = Bitmap.createBitmap((int) wholeBodyWidth, (int) wholeBodyHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(pic);

                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            // DST_IN keeps the icon's pixels only where the mask is opaque,
                            // trimming the overflow and shaping the picture to the icon layer.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                            canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect((int) maskImageX, (int) maskImageY, (int) (maskImageX + maskImageWidth), (int) (maskImageY + maskImageHeight)), null);
                            canvas.drawBitmap(modelFrameIconMaskBitmap, 0, 0, paint);

                            // The final thumbnail uses ARGB_4444, half the memory of the 8888
                            // working bitmap, since one is kept per character.
                            Bitmap newPic = Bitmap.createBitmap((int) wholeBodyWidth, (int) wholeBodyHeight, Bitmap.Config.ARGB_4444);
                            Canvas newCanvas = new Canvas(newPic);
                            newCanvas.drawBitmap(modelFrameBitmap, 0, 0, null);
                            newCanvas.drawBitmap(pic, 0, 0, null);

                            paint.reset();
                            paint.setAntiAlias(true);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(Color.argb(100, 0, 0, 0));
                            // Draws a translucent black pill behind the name; a corner radius of
                            // half the height makes the ends fully round.
                            newCanvas.drawRoundRect(new RectF(modelFrameTitleRect.x, modelFrameTitleRect.y, modelFrameTitleRect.x + modelFrameTitleRect.width, modelFrameTitleRect.y + modelFrameTitleRect.height), modelFrameTitleRect.height * 0.5f, modelFrameTitleRect.height * 0.5f, paint);

                            paint.reset();
                            paint.setAntiAlias(true);
                            paint.setTextAlign(Paint.Align.CENTER);     //居中
                            paint.setTextSize(modelFrameTitleRect.height * 0.8f);
                            paint.setFakeBoldText(true);
                            paint.setColor(Color.argb(255, 255, 255, 255));
                            paint.setTypeface(Typeface.DEFAULT_BOLD);
                            // Subtracting half of descent plus ascent from the box centre puts the
                            // baseline where the text is vertically centred in the title box.
                            newCanvas.drawText(wholeBodyPerson.name, modelFrameTitleRect.x + modelFrameTitleRect.width * 0.5f, modelFrameTitleRect.y + modelFrameTitleRect.height * 0.5f - (paint.getFontMetrics().descent + paint.getFontMetrics().ascent) * 0.5f, paint);

                            wholeBodyPerson.iconBitmapThumb = newPic;
                            wholeList.add(wholeBodyPerson);

                            // The source icon and the masked picture are only intermediates, so
                            // they are freed at once; only newPic is kept.
                            icon.recycle();
                            pic.recycle();
                        }
                    }
                    // The model bitmaps are shared by every thumbnail, so they are freed only
                    // after the loop.
                    modelFrameBitmap.recycle();
                    modelFrameIconMaskBitmap.recycle();

                    message.what = 1;
                    // The message is sent only after wholeList and the size fields are fully set,
                    // so the main thread sees a finished list.
                    loading_handler.sendMessage(message);

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Created on the main thread, so handleMessage runs there. It is assigned before the
        // thread starts, because the thread reads this field when it finishes.
        loading_handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1)
                {
                    is_waiting_end = true;
                    startActivityBegin();
                }
            }
        };
        loading_thread.start();
    }
    /**
     * Left empty so the back key cannot leave the launch screen while loading or the splash is
     * running.
     */
    public void onBackPressed()
    {
    }

    private void startActivityBegin()
    {
        // Called from both the splash callback and the load-finished message; only the second of
        // the two calls passes this check and opens ActivityBegin.
        if(is_splash_end && is_waiting_end)
        {
            Intent intent = new Intent(ActivityLauncher.this, ActivityBegin.class);
            startActivity(intent);
            finish();
        }
    }
}
