/*
 * Runs a picture-matrix puzzle: a framed grid of icon cells is drawn, some cells are marked
 * hidden, and the player drags each hidden piece from a tray back onto its outlined slot. The
 * level list comes from matrix/<game>.json. Once the container has been measured, a background
 * thread builds the frame bitmap and geometry, and a main-thread Handler adds the backdrop views
 * and calls gameNew. gameNew renders every cell on another thread and then lays out views on the
 * main thread. After the last cell pops in, startDropAnimation moves the hidden pieces into the
 * tray. When every target is filled, the views fade out, completion is stored in
 * SharedPreferences, configIndex advances and gameNew runs again.
 */
package com.prirevex.babygamer.mathematics.library.matrix;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.mathematics.library.button.IconButtonForCartoonView;
import com.prirevex.babygamer.mathematics.library.helper.FileHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawVector;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.mathematics.library.listener.OnGameAnimatorListener;
import com.prirevex.babygamer.mathematics.library.listener.OnGameTouchListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ActivityMatrix extends ActivityBase {
    /**
     * Position of the current level in configList. It advances after each solved level and wraps
     * to 0 after the last one.
     */
    private int configIndex;
    private String configName;
    private String configGame;
    /**
     * The "list" array of the game config. It stays null if parsing fails in onCreate.
     */
    private JSONArray configList;

    /**
     * Pixel size of gameContainer, read once in the first global layout pass, before anything
     * depends on it.
     */
    private float gameWidth;
    private float gameHeight;
    private AbsoluteLayout gameContainer;  // 游戏容器
    private AbsoluteLayout gameDisplayContainer;  // 游戏展示容器
    /**
     * One BoxPerson per grid cell in row-major order, so cell (i, j) sits at index gameParamColumn
     * * i + j.
     */
    private ArrayList<BoxPerson> gameParamBoxList;
    private int gameParamRow;
    private int gameParamColumn;
    /**
     * Side length of one square cell, in pixels.
     */
    private float gameParamSize;
    /**
     * Gap between cells and around the grid edge, set to 10% of the per-cell span on the limiting
     * axis.
     */
    private float gameParamSpace;
    /**
     * The box model redrawn as a solid black silhouette, used at low alpha as the slot outline for
     * hidden cells.
     */
    private Bitmap gameParamBoxTargetImage;
    private Bitmap gameParamFrameImage;
    /**
     * Frame area in container coordinates, centred and scaled to the frame model's aspect ratio.
     */
    private DrawRectangle gameParamRect;
    /**
     * Grid area, relative to gameParamRect's origin, shrunk to hold exactly gameParamRow x
     * gameParamColumn cells.
     */
    private DrawRectangle gameParamFrameDisplayRect;
    /**
     * Tray area, relative to gameParamRect's origin, where the shuffled hidden pieces wait to be
     * dragged.
     */
    private DrawRectangle gameParamFrameBoxRect;

    /**
     * Reused for both the frame-model load and each level load.
     */
    private Thread loading_thread;			// 加载线程
    /**
     * Replaced by each load. It is always assigned before its thread is started, so the worker's
     * sendMessage reaches the handler for the current load.
     */
    private Handler loading_handler;

    /**
     * Index into modelFrameCartoon.datas of the vector that bounds the grid. A negative JSON value
     * counts from the end, so -1 with 5 vectors becomes 4.
     */
    private int modelFrameDisplay; // 定义矩形的位置
    /**
     * Index of the frame vector that bounds the tray; negative values count from the end as for
     * modelFrameDisplay.
     */
    private int modelFrameBox; // 定义矩形的位置
    private DrawCartoon modelFrameCartoon;
    private String modelBoxPath;
    /**
     * Index of the vector in the box model that marks where each cell's icon is drawn.
     */
    private int modelBoxDisplay; // 定义矩阵矩形的位置
    private DrawCartoon modelBoxCartoon;

    /**
     * Pieces of hidden cells. They are shuffled and laid out in the tray by startDropAnimation.
     */
    private ArrayList<ImageView>  matrixMoveItems;
    /**
     * Slot outlines still waiting for their piece. Entries are removed as pieces land, and an
     * empty list means the level is solved.
     */
    private ArrayList<ImageView>  matrixTargetItems;

    TextView content_title;
    /**
     * Built on the level worker thread as "<configName>-<level name>" and shown once loading
     * succeeds.
     */
    private String gameTitle;
    private String gameResource;
    private TextView gameCaption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras select the game config file and the starting level; the index defaults to
        // 0.
        configName = getIntent().getStringExtra("name"); // 保存游戏名称
        configGame = getIntent().getStringExtra("game");
        configIndex = getIntent().getIntExtra("index",0);

        // On a JSONException only the stack trace is printed and configList stays null.
        try {
            JSONObject json = new JSONObject(FileHelper.getStringByJsonFile(ActivityMatrix.this, "matrix/"+ configGame +".json"));
            configList = json.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        playMusic();

        LayoutInflater.from(this).inflate(R.layout.activity_matrix_main, content);

        // 返回按钮
        IconButtonForCartoonView content_button_rets = (IconButtonForCartoonView)findViewById(R.id.content_button_rets);
        content_button_rets.setIconFocus(app_cartoons_rets_focus);
        content_button_rets.setIconPress(app_cartoons_rets_press);

        // The back button closes the activity with RESULT_CANCELED and a fade transition.
        content_button_rets.setOnClickListener(new IconButtonForCartoonView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                ActivityMatrix.this.setResult(RESULT_CANCELED);
                ActivityMatrix.this.finish();
                // 自定义Activity动画
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        gameCaption = (TextView)findViewById(R.id.content_title);

        final RelativeLayout content_game = (RelativeLayout)findViewById(R.id.content_game);
        // The container is created in code and fills content_game. Its size is unknown until
        // layout, so all sizing waits for the global layout callback.
        gameContainer = new AbsoluteLayout(this);

        gameContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        gameContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Makes the layout body run only once, even if the listener is called again.
            boolean first = true;

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                if (first) {
                    first = false;

                    try {
                        // call only in onGlobalLayout() method
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            content_game.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } catch (NumberFormatException e) {
                    }

                    // Pixel size after layout; every later rectangle is derived from these two
                    // values.
                    gameWidth = gameContainer.getWidth();
                    gameHeight = gameContainer.getHeight();

                    // 开始加载
                    loading_thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Worker body: parses the frame model, fits the frame into the
                            // container and renders the frame bitmap off the main thread. It
                            // reports what = 1 on success and 0 on a JSONException.
                            Message message = new Message();
                            try {
                                // 分析Json数据。加载动画样式
                                JSONObject modelObject = new JSONObject(FileHelper.getStringByJsonFile(ActivityMatrix.this, "model/matrix/model-matrix.json"));
                                // Frames
                                JSONObject modelFrame = modelObject.getJSONArray("frames").getJSONObject(0);
                                String modelFramePath = modelFrame.getString("path");
                                modelFrameDisplay = modelFrame.getInt("display");
                                modelFrameBox = modelFrame.getInt("box");
                                modelFrameCartoon = ShapeDataHelper.getDataCartoon(FileHelper.getStringByBlcFile(ActivityMatrix.this, "model/matrix/"+modelFramePath+".blc"));
                                if (modelFrameDisplay<0) modelFrameDisplay = modelFrameCartoon.datas.size() + modelFrameDisplay;
                                if (modelFrameBox<0) modelFrameBox = modelFrameCartoon.datas.size() + modelFrameBox;
                                // Boxs
                                JSONObject modelBox = modelObject.getJSONArray("boxs").getJSONObject(0);
                                modelBoxPath = modelBox.getString("path");
                                modelBoxDisplay = modelBox.getInt("display");

                                float pWidth = gameWidth;
                                float pHeight = gameHeight;

                                // Fits the frame's aspect ratio inside the container. For example,
                                // a 1000x800 container (ratio 1.25) with a model ratio of 2 gives
                                // 1000x500, placed at y = (800 - 500) * 0.5 = 150.
                                if (modelFrameCartoon.ratio>(gameWidth/gameHeight)){
                                    pHeight = pWidth / modelFrameCartoon.ratio;
                                }else{
                                    pWidth = pHeight * modelFrameCartoon.ratio;
                                }

                                gameParamRect = new DrawRectangle((gameWidth - pWidth )*0.5f, (gameHeight - pHeight)*0.5f, pWidth , pHeight);
                                gameParamFrameImage = ShapeDrawHelper.getBitmapByCartoonDataForBorder(modelFrameCartoon, (int)gameParamRect.width, (int) gameParamRect.height, 0,modelFrameCartoon.datas.size(), 0, true);
                                // The tray rectangle is taken in frame-bitmap coordinates, which
                                // is why later code adds gameParamRect.x and y to it.
                                gameParamFrameBoxRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameBox),
                                        new DrawRectangle(gameParamRect.width*0.5f, gameParamRect.height*0.5f, gameParamRect.width, gameParamRect.height)).rect;

                                message.what = 1;
                                loading_handler.sendMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                message.what = 0;
                                loading_handler.sendMessage(message);
                            }
                        }
                    });

                    // Created on the main thread inside onGlobalLayout, so handleMessage can add
                    // views. A what = 0 message does nothing here.
                    loading_handler = new Handler() {
                        @Override
                        public void handleMessage(android.os.Message msg) {
                            if (msg.what == 1) {
                                View background = new View(ActivityMatrix.this);
                                // White backdrop 5% larger than the frame and shifted by 2.5% on
                                // each side so it stays centred. A 1000 px wide frame gives a 1050
                                // px backdrop at x - 25.
                                background.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(gameParamRect.width*1.05), (int)(gameParamRect.height*1.05), (int)(gameParamRect.x-gameParamRect.width*0.025), (int)(gameParamRect.y-gameParamRect.height*0.025)));
                                background.setBackgroundColor(Color.WHITE);
                                gameContainer.addView(background);


                                ImageView backgroundImage = new ImageView(ActivityMatrix.this);
                                backgroundImage.setLayoutParams(new AbsoluteLayout.LayoutParams((int)gameParamRect.width, (int)gameParamRect.height, (int)gameParamRect.x, (int)gameParamRect.y));
                                backgroundImage.setImageBitmap(gameParamFrameImage);
                                gameContainer.addView(backgroundImage);


                                // Spans the whole container from (0, 0), so cell and tray
                                // positions are absolute container coordinates.
                                gameDisplayContainer = new AbsoluteLayout(ActivityMatrix.this);
                                gameDisplayContainer.setLayoutParams(new AbsoluteLayout.LayoutParams((int)gameWidth, (int)gameHeight, 0, 0));
                                gameContainer.addView(gameDisplayContainer);

                                // Starts the first level only after the frame geometry and bitmaps
                                // above exist.
                                gameNew();
                            }
                        }
                    };
                    loading_thread.start();
                }
            }
        });

        content_game.addView(gameContainer);

        // 添加广告组件
        addAdvertInter();
        addAdvertBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmaps still held when the activity goes away.
        if (gameParamFrameImage != null) gameParamFrameImage.recycle();
        if (gameParamBoxTargetImage != null) gameParamBoxTargetImage.recycle();

        if (gameParamBoxList != null && gameParamBoxList.size()>0) {
            for (int m = 0; m < gameParamBoxList.size(); m++) {
                BoxPerson box = gameParamBoxList.get(m);
                if ( box != null && box.bodyImage != null) box.bodyImage.recycle();
            }
        }
    }

    // 开始游戏
    @SuppressLint("WorldWriteableFiles")
    private void gameNew(){
        // 显示Loading树
        setLoading(true);

        // 开始加载
        loading_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Level worker: reads the current level, sizes the grid and renders one composited
                // bitmap per cell, then reports what = 1 on success or 0 on a JSONException.
                Message message = new Message();
                try {
                    // 读取游戏内容Json文件
                    JSONObject json = configList.getJSONObject(configIndex);

                    gameTitle = configName + "-" + json.getString("name");
                    gameResource = json.getString("resource");

                    // 分析Json数据。加载游戏图形
                    JSONObject gameObject = new JSONObject(FileHelper.getStringByJsonFile(ActivityMatrix.this, "matrix/"+gameResource+"/"+gameResource+".json"));

                    // 游戏数据
                    gameParamRow = gameObject.getInt("row");
                    gameParamColumn = gameObject.getInt("column");

                    // Grid bounds in frame coordinates, taken from the frame vector selected by
                    // modelFrameDisplay.
                    DrawRectangle modelFrameDisplayRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameDisplay),
                            new DrawRectangle(gameParamRect.width*0.5f, gameParamRect.height*0.5f, gameParamRect.width, gameParamRect.height)).rect;

                    // Fits the grid on the axis that limits it. With 4 columns and 2 rows (ratio
                    // 2) in a 600x400 area (ratio 1.5), the width limits: space = 600 / 4 * 0.1 =
                    // 15 and size = (600 - 15 * 5) / 4 = 131.25.
                    if ( (float)gameParamColumn/gameParamRow > modelFrameDisplayRect.width/modelFrameDisplayRect.height ){
                        // 按水平方向
                        gameParamSpace = modelFrameDisplayRect.width/gameParamColumn * 0.1f;
                        gameParamSize = (modelFrameDisplayRect.width - (gameParamSpace*(gameParamColumn+1))) / gameParamColumn;
                    }else{
                        // 按垂直方向
                        gameParamSpace = modelFrameDisplayRect.height/gameParamRow * 0.1f;
                        gameParamSize = (modelFrameDisplayRect.height - (gameParamSpace*(gameParamRow+1))) / gameParamRow;
                    }

                    // Full grid extent including the outer gaps. In the example above this is 600
                    // wide and 15 * 3 + 131.25 * 2 = 307.5 high.
                    float fwidth =  (gameParamSpace*(gameParamColumn+1)+gameParamSize*gameParamColumn);
                    float fheight =  (gameParamSpace*(gameParamRow+1)+gameParamSize*gameParamRow);

                    // Centres the grid in the display area; in the example it is offset down by
                    // (400 - 307.5) * 0.5 = 46.25.
                    gameParamFrameDisplayRect = new DrawRectangle(modelFrameDisplayRect.x+(modelFrameDisplayRect.width-fwidth)*0.5f, modelFrameDisplayRect.y+(modelFrameDisplayRect.height-fheight)*0.5f, fwidth,fheight);

                    modelBoxCartoon = ShapeDataHelper.getDataCartoon(FileHelper.getStringByBlcFile(ActivityMatrix.this, "model/matrix/"+modelBoxPath+".blc"));
                    // A negative display index counts from the end of the box model's vector list.
                    if (modelBoxDisplay<0) modelBoxDisplay = modelBoxCartoon.datas.size() + modelBoxDisplay;
                    // The normal box bitmap must be rendered before the loop below recolours the
                    // shared vectors to black.
                    Bitmap boxImage = ShapeDrawHelper.getBitmapByCartoonDataForBorder(modelBoxCartoon, (int)gameParamSize, (int)gameParamSize, 0,modelBoxCartoon.datas.size(), 0, true);
                    // Icon area inside one cell, in cell-bitmap coordinates.
                    DrawRectangle boxDisplayRect = ShapeDataHelper.getVectorInfo(modelBoxCartoon.datas.get(modelBoxDisplay),new DrawRectangle(gameParamSize*0.5f, gameParamSize*0.5f, gameParamSize, gameParamSize)).rect;

                    // Removes borders and fills every vector black to produce the slot silhouette.
                    for (int i=0; i<modelBoxCartoon.datas.size(); i++) {
                        DrawVector vector = modelBoxCartoon.datas.get(i);
                        vector.originalBorder = null;
                        vector.originalBackground = new DrawVectorColorSolid(Color.BLACK);
                    }
                    gameParamBoxTargetImage = ShapeDrawHelper.getBitmapByCartoonDataForBorder(modelBoxCartoon, (int)gameParamSize, (int)gameParamSize, 0,modelBoxCartoon.datas.size(), 0, true);

                    gameParamBoxList = new ArrayList<BoxPerson>();

                    // Cells are listed row-major. With 3 columns, row 1 column 2 reads entry 5.
                    JSONArray jsonList = gameObject.getJSONArray("list");
                    for (int i=0; i<gameParamRow; i++) {
                        for (int j=0; j<gameParamColumn; j++) {
                            JSONObject jsonObject = jsonList.getJSONObject(gameParamColumn * i + j);
                            double padding = jsonObject.getDouble("padding");
                            // Both flags are JSON integers, and only the value 1 counts as true.
                            boolean header = jsonObject.getInt("header")==1;
                            boolean hidden = jsonObject.getInt("hidden")==1;

                            Bitmap pic = null;
                            // If the icon file yields no vectors, pic stays null and the cell gets
                            // no view in the layout handler.
                            DrawCartoon bodyCartoon = ShapeDataHelper.getDataCartoon(FileHelper.getStringByBlcFile(ActivityMatrix.this, "matrix/"+gameResource+"/"+jsonObject.getString("icon")+".blc"));
                            if (bodyCartoon != null && bodyCartoon.datas.size()>0) {
                                for (int n=0; n<bodyCartoon.datas.size(); n++) {
                                    DrawVector vector = bodyCartoon.datas.get(n);
                                    // With "dash" = 1, vectors that have a border are drawn as
                                    // thin black dashed outlines with no fill.
                                    if (vector.originalBorder != null && jsonObject.has("dash") && jsonObject.getInt("dash") == 1){
                                        vector.dash = 1;
                                        vector.stroke = 1;
                                        vector.originalBorder =  new DrawVectorColorSolid(Color.argb(255, 0, 0, 0));
                                        vector.originalBackground = null;
                                    }
                                }
                                // The same cartoon is rendered three times: first in its own
                                // colours, then grey, then white. Each loop overwrites the shared
                                // vector styling, so this order matters.
                                Bitmap originalImage = ShapeDrawHelper.getBitmapByCartoonData(bodyCartoon, (int)boxDisplayRect.width, (int)boxDisplayRect.height, 0, bodyCartoon.datas.size(), (float)padding, true);

                                for (int n=0; n<bodyCartoon.datas.size(); n++) {
                                    DrawVector vector = bodyCartoon.datas.get(n);
                                    vector.dash = 0;
                                    // A thick stroke, 10% of the icon width (8 px for an 80 px
                                    // icon), widens the silhouette into an outline.
                                    vector.stroke = (int)(boxDisplayRect.width*0.1);
                                    vector.originalBorder =  new DrawVectorColorSolid(Color.argb(255, 150, 150, 150));
                                    vector.originalBackground = new DrawVectorColorSolid(Color.argb(255, 150, 150, 150));
                                }
                                Bitmap greyImage = ShapeDrawHelper.getBitmapByCartoonData(bodyCartoon, (int)boxDisplayRect.width, (int)boxDisplayRect.height, 0, bodyCartoon.datas.size(), (float)padding, true);

                                for (int n=0; n<bodyCartoon.datas.size(); n++) {
                                    DrawVector vector = bodyCartoon.datas.get(n);
                                    vector.dash = 0;
                                    vector.stroke = (int)(boxDisplayRect.width*0.1);
                                    vector.originalBorder =  new DrawVectorColorSolid(Color.argb(255, 255, 255, 255));
                                    vector.originalBackground = new DrawVectorColorSolid(Color.argb(255, 255, 255, 255));
                                }
                                Bitmap whiteImage = ShapeDrawHelper.getBitmapByCartoonData(bodyCartoon, (int)boxDisplayRect.width, (int)boxDisplayRect.height, 0, bodyCartoon.datas.size(),(float) padding, true);


                                // Layers one cell bitmap: the box, then for header cells a grey
                                // silhouette shifted down by 2.5% of the icon width with a white
                                // one above it, and the original icon on top.
                                pic = Bitmap.createBitmap( boxImage.getWidth(), boxImage.getHeight(), Bitmap.Config.ARGB_4444 );
                                Canvas canvas = new Canvas(pic);
                                canvas.drawBitmap(boxImage, new Matrix(), new Paint());
                                if (header) {
                                    canvas.drawBitmap(greyImage, new Rect(0, 0, greyImage.getWidth(), greyImage.getHeight()), new Rect((int)boxDisplayRect.x, (int)boxDisplayRect.y+(int)(boxDisplayRect.width*0.025), (int)(boxDisplayRect.x+boxDisplayRect.width), (int)(boxDisplayRect.y+boxDisplayRect.height)+(int)(boxDisplayRect.width*0.025)), new Paint());
                                    canvas.drawBitmap(whiteImage, new Rect(0, 0, whiteImage.getWidth(), whiteImage.getHeight()), new Rect((int)(boxDisplayRect.x), (int) boxDisplayRect.y, (int)(boxDisplayRect.x+boxDisplayRect.width), (int)(boxDisplayRect.y+boxDisplayRect.height)), new Paint());
                                }
                                canvas.drawBitmap(originalImage, new Rect(0, 0, originalImage.getWidth(), originalImage.getHeight()), new Rect((int)(boxDisplayRect.x), (int) boxDisplayRect.y, (int)(boxDisplayRect.x+boxDisplayRect.width), (int)(boxDisplayRect.y+boxDisplayRect.height)), new Paint());

                                // The three intermediate bitmaps are only needed for compositing;
                                // pic is kept in the BoxPerson.
                                originalImage.recycle();
                                greyImage.recycle();
                                whiteImage.recycle();
                            }

                            BoxPerson body = new BoxPerson();
                            body.hidden = hidden;
                            body.bodyImage = pic;
                            gameParamBoxList.add(body);
                        }
                    }

                    // The plain box bitmap is shared by all cells and released once they are
                    // built.
                    boxImage.recycle();

                    message.what = 1;
                    loading_handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 0;
                    loading_handler.sendMessage(message);
                }
            }
        });

        // Runs on the main thread, because gameNew is called from a handler or an animation
        // callback. It builds the views for the loaded level.
        loading_handler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(android.os.Message msg) {
                // 隐藏Loading树
                setLoading(false);
                if (msg.what == 1) {
                    gameCaption.setText(gameTitle);

                    matrixTargetItems = new ArrayList<ImageView>();
                    matrixMoveItems = new ArrayList<ImageView>();

                    for (int i=0; i<gameParamRow; i++) {
                        for (int j=0; j<gameParamColumn; j++) {
                            int index = gameParamColumn * i + j;
                            BoxPerson body = gameParamBoxList.get(index);
                            if (body.bodyImage != null) {
                                DrawRectangle rect = new DrawRectangle();
                                // Absolute cell position: frame origin + grid origin + outer gap +
                                // j * (size + space). Using the example with the frame and grid at
                                // 0, column 2 sits at 15 + 2 * 146.25 = 307.5.
                                rect.x = gameParamRect.x+gameParamFrameDisplayRect.x+gameParamSpace+j*(gameParamSize+gameParamSpace);
                                rect.y = gameParamRect.y+gameParamFrameDisplayRect.y+gameParamSpace+i*(gameParamSize+gameParamSpace);
                                rect.width  = gameParamSize;
                                rect.height = gameParamSize;

                                // Hidden cells get a faint slot outline at the cell position,
                                // tagged target_i_j and kept hidden until the pop-in finishes.
                                if (body.hidden){
                                    ImageView bg = new ImageView(ActivityMatrix.this);
                                    bg.setImageAlpha(100);
                                    bg.setLayoutParams(new AbsoluteLayout.LayoutParams((int)rect.width, (int)rect.height, (int)rect.x, (int)rect.y));
                                    bg.setImageBitmap(gameParamBoxTargetImage);
                                    bg.setTag("target_" + i + "_" + j);
                                    bg.setVisibility(View.GONE);
                                    gameDisplayContainer.addView(bg);

                                    matrixTargetItems.add(bg);
                                }

                                // fix is true for visible cells, so only hidden cells can be
                                // dragged. The constructor schedules a pop-in after index * 100
                                // ms.
                                MoveImageView move = new MoveImageView(ActivityMatrix.this, index, (body.hidden==false));
                                move.setLayoutParams(new AbsoluteLayout.LayoutParams((int)rect.width, (int)rect.height, (int)rect.x, (int)rect.y));
                                move.setImageBitmap(body.bodyImage);
                                // The tag body_i_j pairs this piece with the slot tagged
                                // target_i_j.
                                move.setTag("body_" + i + "_" + j);
                                move.setVisibility(View.GONE);
                                move.setOnGameAnimatorListener(new OnGameAnimatorListener() {
                                    @Override
                                    public void onEnd(View v) {
                                        // Only the view tagged with the bottom-right cell, which
                                        // has the longest pop-in delay, reveals the slots and
                                        // sends pieces to the tray.
                                        if (v.getTag().equals("body_" + (gameParamRow - 1) + "_" + (gameParamColumn-1))){
                                            for (int i=0; i<matrixTargetItems.size(); i++){
                                                ImageView target = matrixTargetItems.get(i);
                                                target.setVisibility(View.VISIBLE);
                                            }

                                            // 开始播放展开动画
                                            startDropAnimation();
                                        }
                                    }
                                });
                                move.setOnGameTouchListener(new OnGameTouchListener() {
                                    @Override
                                    public void onDown(View v) {
                                        // Restores full scale while dragging and raises the piece
                                        // above the other views.
                                        MoveImageView mv = (MoveImageView)v;
                                        mv.setScaleX(1f);
                                        mv.setScaleY(1f);
                                        mv.bringToFront();
                                    }

                                    @Override
                                    public void onMove(View v) {

                                    }

                                    @Override
                                    public void onUp(View v) {
                                        MoveImageView mv = (MoveImageView)v;

                                        // 释放时查找位置足够接近且对应的目标框
                                        ImageView haveTarget = null;
                                        for (int n=0; n< matrixTargetItems.size(); n++){
                                            ImageView bg = matrixTargetItems.get(n);

                                            // A drop counts only if the top-left corners are
                                            // within half a cell and the tags match. With a size
                                            // of 130 the limit is 65, so an offset of (40, 50),
                                            // about 64 px, is accepted.
                                            if ( Math.sqrt(Math.pow(bg.getX()-mv.getX(), 2) + Math.pow(bg.getY()-mv.getY(), 2)) < gameParamSize*0.5 && bg.getTag().toString().replace("target","body").equals(mv.getTag()) ){
                                                haveTarget = bg;
                                                break;
                                            }
                                        }

                                        if (haveTarget != null){
                                            // Removing the slot here lets the list size show how
                                            // many pieces are still missing.
                                            matrixTargetItems.remove(haveTarget);

                                            // Touch is turned off so the placed piece cannot be
                                            // dragged again; it glides into the slot at full
                                            // scale.
                                            mv.setTouchable(false);
                                            mv.setAnimatorParam(haveTarget.getX(), haveTarget.getY(), 1, new OnGameAnimatorListener(){
                                                @Override
                                                public void onEnd(View v) {
                                                    // The last placement starts the finish sequence:
                                                    // every child of the display container fades out
                                                    // over a random 200–700 ms.
                                                    if (matrixTargetItems.size()==0){
                                                        for (int t=0; t< matrixTargetItems.size(); t++){
                                                            gameDisplayContainer.removeView(matrixTargetItems.get(t));
                                                        }

                                                        Animator[] anims = new Animator[gameDisplayContainer.getChildCount()];
                                                        for (int m=0; m<anims.length; m++) {
                                                            anims[m] = ObjectAnimator.ofFloat(gameDisplayContainer.getChildAt(m), "alpha", new float[] {1, 0})
                                                                    .setDuration((long) (Math.random() * 500 + 200));
                                                        }
                                                        AnimatorSet animatorSet = new AnimatorSet();
                                                        animatorSet.playTogether(anims);

                                                        animatorSet.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animation) {

                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animation) {

                                                            }

                                                            @SuppressLint("WorldWriteableFiles")
                                                            @Override
                                                            public void onAnimationEnd(Animator animation) {
                                                                // 记录为完成该页面游戏
                                                                SharedPreferences share = getSharedPreferences(myPackageName(), MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = share.edit();
                                                                editor.putBoolean(configGame+"-"+configIndex, true);  // "true" 表示该游戏已经完成。
                                                                editor.putInt(configGame+"-selectIndex", configIndex);  // 当前选中的项目
                                                                editor.commit();

                                                                // Restart
                                                                gameDisplayContainer.removeAllViews();

                                                                // 视图移除后再释放图片
                                                                gameParamBoxTargetImage.recycle();
                                                                for (int m=0; m<gameParamBoxList.size(); m++){
                                                                    BoxPerson box = gameParamBoxList.get(m);
                                                                    if (box.bodyImage != null) box.bodyImage.recycle();
                                                                }

                                                                // 当前游戏结束。
                                                                configIndex = configIndex + 1;
                                                                if (configIndex == configList.length()) {
                                                                    configIndex = 0; // 如果已经全部完成，则从头开始
                                                                }

                                                                // 再次运行本页面
                                                                gameNew();
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animation) {

                                                            }
                                                        });
                                                        animatorSet.start();
                                                    }
                                                }
                                            });
                                        }else{
                                            // A miss sends the piece back to its tray slot and
                                            // scale.
                                            mv.setAnimatorParam(mv.smallx, mv.smally, mv.smallscale, new OnGameAnimatorListener(){
                                                @Override
                                                public void onEnd(View v) {

                                                }
                                            });
                                        }
                                    }
                                });
                                gameDisplayContainer.addView(move);

                                if (body.hidden) matrixMoveItems.add(move);
                            }
                        }
                    }
                }
            }
        };
        loading_thread.start();
    }

    /**
     * Shuffles the hidden pieces, fits a tray grid with autoCalculation, then centres each row
     * inside the tray area and animates every piece to its scaled slot.
     */
    private void startDropAnimation() {
        Collections.shuffle(matrixMoveItems);

        dsize = gameParamSize;
        autoCalculation();

        // Top of the tray grid, centred vertically in the tray area.
        float sy = gameParamRect.y+gameParamFrameBoxRect.y+(gameParamFrameBoxRect.height-dsize*drow-dspace*(drow-1))*0.5f;
        for (int i=0; i<drow; i++){
            // The last row holds the remainder. With 7 pieces and 3 columns the rows hold 3, 3 and
            // 1.
            int num = ((i+1)*dcolumn > matrixMoveItems.size()) ? matrixMoveItems.size() - dcolumn*i : dcolumn;
            // Each row is centred horizontally on its own piece count.
            float sx =  gameParamRect.x+gameParamFrameBoxRect.x+(gameParamFrameBoxRect.width-dsize*num-dspace*(num-1))*0.5f;
            for (int j=0; j<num; j++) {
                // Scaling pivots on the view centre, so a cell scaled to s appears shifted by size
                // * 0.5 * (1 - s). With size 100 and dsize 60 the shift is 20, and it is
                // subtracted so the visible image lands on the slot.
                float x = j*(dsize+dspace) + sx - gameParamSize*0.5f*(1-dsize/gameParamSize);
                float y = i*(dsize+dspace) + sy - gameParamSize*0.5f*(1-dsize/gameParamSize);
                float scale = dsize/gameParamSize;
                ( (MoveImageView)matrixMoveItems.get(dcolumn*i + j) ).setSmallParam(x, y, scale);
            }
        }
    }

    /**
     * Sizes the tray grid. Columns = floor(width / dsize) - 1, rows = ceil(pieces / columns), and
     * gaps are shared evenly, edges included. A width of 500 with dsize 100 gives 4 columns and
     * dspace (500 - 400) / 5 = 20.
     */
    private void autoCalculation() {
        dcolumn = (int)(Math.floor(gameParamFrameBoxRect.width/dsize)-1);
        drow = (int)Math.ceil((float)matrixMoveItems.size() / dcolumn);
        dspace = (gameParamFrameBoxRect.width - (dsize*dcolumn)) / (dcolumn+1);

        // 考虑竖向的高度。如果竖向放不下，则循环缩小框的大小
        float maxHeight = dsize*drow + (dspace*(drow-1));
        // If the rows do not fit the tray height, the slot shrinks by 5% and the whole calculation
        // repeats.
        if (maxHeight > gameParamFrameBoxRect.height){
            dsize *= 0.95;
            autoCalculation();
        }
    }

    /**
     * Rendered bitmap and hidden flag for one cell. bodyImage is null when the icon had no
     * vectors.
     */
    private class BoxPerson {
        public Bitmap bodyImage;
        public boolean hidden;
    }

    /**
     * Column count, row count, slot size and gap of the tray grid, written by autoCalculation and
     * read by startDropAnimation.
     */
    private int dcolumn;
    private int drow;
    private float dsize;  // 一个框的大小
    private float dspace; // 框间距
    /**
     * One cell view. Fixed cells only pop in, while hidden ones can be dragged once they reach the
     * tray.
     */
    private class MoveImageView extends ImageView {
        private int index;

        private boolean fix;
        private boolean touchable;
        private OnGameTouchListener onGameTouchListener;
        private OnGameAnimatorListener onGameAnimatorListener;

        /**
         * Tray position and scale. They are the base for drag offsets and the return point after a
         * miss.
         */
        public float smallx;
        public float smally;
        public float smallscale;

        /**
         * Raw screen coordinates at touch-down. Raw values stay valid while the view itself moves.
         */
        private float touch_down_x;
        private float touch_down_y;

        /**
         * The piece starts untouchable. The pop-in calls onGameAnimatorListener, so the listener
         * must be set before the index * 100 ms delay ends, as gameNew does right after
         * construction.
         */
        public MoveImageView(Context context, int index, boolean fix) {
            super(context);
            this.index = index;
            this.fix = fix;
            this.touchable = false;

            final Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    setVisibility(View.VISIBLE);

                    // The pop-in shrinks the piece from 1.5x to normal size over 250 ms.
                    final Animator[] anims = new Animator[] {
                            ObjectAnimator.ofFloat(MoveImageView.this, "scaleX", new float[] {1.5f, 1}),
                            ObjectAnimator.ofFloat(MoveImageView.this, "scaleY", new float[] {1.5f, 1})
                    };
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(anims);
                    animatorSet.setDuration(250);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onGameAnimatorListener.onEnd(MoveImageView.this);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });
                    animatorSet.start();
                }
            };
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage (1);
                }
            },this.index * 100);
        }

        public void setTouchable(boolean b) {
            this.touchable = b;
        }

        /**
         * Stores the tray slot, raises the view and animates it there. Touch turns on only when
         * the move ends.
         */
        public void setSmallParam(float x, float y, final float scale) {
            this.smallx = x;
            this.smally = y;
            this.smallscale = scale;

            bringToFront();
            setAnimatorParam(smallx, smally, smallscale, new OnGameAnimatorListener() {
                @Override
                public void onEnd(View v) {
                    touchable = true;
                }
            });
        }

        public void setOnGameTouchListener(OnGameTouchListener l) {
            this.onGameTouchListener = l;
        }

        public void setOnGameAnimatorListener(OnGameAnimatorListener l) {
            this.onGameAnimatorListener = l;
        }

        /**
         * Animates position and scale from their current values over 250 ms, then calls l, which
         * must not be null.
         */
        public void setAnimatorParam(float x, float y, float scale, final OnGameAnimatorListener l) {
            final Animator[] anims = new Animator[] {
                    ObjectAnimator.ofFloat(MoveImageView.this, "x", new float[] {getX(), x}),
                    ObjectAnimator.ofFloat(MoveImageView.this, "y", new float[] {getY(), y}),
                    ObjectAnimator.ofFloat(MoveImageView.this, "scaleX", new float[] {getScaleX(), scale}),
                    ObjectAnimator.ofFloat(MoveImageView.this, "scaleY", new float[] {getScaleY(), scale})
            };
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(anims);
            animatorSet.setDuration(250);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    l.onEnd(MoveImageView.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animatorSet.start();
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            // Events on fixed or still-moving pieces are consumed without effect, since the method
            // returns true in every case.
            if (fix == false && touchable) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        touch_down_x = event.getRawX();
                        touch_down_y = event.getRawY();
                        onGameTouchListener.onDown(this);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The piece follows the finger from its tray position by the raw movement
                        // since touch-down.
                        setX(smallx + (event.getRawX() - touch_down_x));
                        setY(smally + (event.getRawY() - touch_down_y));
                        onGameTouchListener.onMove(this);

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        onGameTouchListener.onUp(this);
                        break;
                    }
                }
            }
            return true;
        }
    }
}
