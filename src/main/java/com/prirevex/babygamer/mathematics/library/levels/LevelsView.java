/*
 * Builds a full-screen level picker for one game. It fades in a dimmed backdrop at once, then
 * loads the panel's assets and computes its layout on a worker thread. A Handler hands the result
 * to the constructing thread, which creates the views and slides the panel in. Saved preferences
 * decide which level cells are locked and which level the play button starts. Tapping the
 * backdrop, close area, play button or an unlocked cell runs closePanel once; choices reach the
 * select listener as JSON with name, game and index.
 */
package com.prirevex.babygamer.mathematics.library.levels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.mathematics.library.helper.FileHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawVector;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.mathematics.library.listener.OnGameAnimatorListener;
import com.prirevex.babygamer.mathematics.library.listener.OnGameSelectListener;
import com.prirevex.babygamer.mathematics.library.person.whole.WholeBodyPerson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelsView extends FrameLayout
{
	/**
	 * Dimmed backdrop that consumes taps and, once the panel exists, closes it. Field initializers
	 * run after super(context), so getContext() is already usable here.
	 */
	private View background = new View(this.getContext());

    /**
     * One level cell: its 0-based index and its square's position and size in panel pixels, tagged
     * with the game's name and resource.
     */
    private class LevelsPerson
    {
    	public String name, game;
    	public int index;
    	public float x, y, width, height;
    }

    /**
     * The worker fills the layout fields below, then posts what = 1 on success or 0 on a
     * JSONException; the handler builds views only for 1.
     */
    private Thread loading_thread;
    private Handler loading_handler;

    private DisplayMetrics displayMetrics;
    /**
     * Frame and play bitmaps are rendered on the worker thread, the subtitle bitmap on the
     * handler's thread; closePanel recycles all three.
     */
    private Bitmap modelFrameBitmap, modelPlayBitmap, subtitleBimap;
	/**
	 * Regions of the frame shape, in frame-bitmap pixels; their x and y are used as the top-left
	 * offsets of child views inside the panel.
	 */
	private DrawRectangle modelFrameIconRect, modelFrameSubtitleRect, modelFrameContentRect, modelFrameBottomRect, modelFrameCloseRect;
	/**
	 * dsize is the side of a square level cell; dcolumn and drow are the grid shape chosen by
	 * autoCalculation.
	 */
	private float dsize;
	private int dcolumn, drow;

    /**
     * Fits the level grid into the content region by shrinking cells. Columns are floor(width /
     * dsize) - 1, rows ceil(levels / columns); if rows * dsize exceeds the height, dsize drops 5%
     * and it recurses. Example: width 400, height 300, 10 levels, start 100 gives 3 columns, 4
     * rows, 400 tall; shrinking to about 77.4 gives 4 columns, 3 rows, about 232 tall, which fits.
     * Needs resources and modelFrameContentRect set first.
     */
    private void autoCalculation()
    {
		dcolumn = (int)(Math.floor(modelFrameContentRect.width / dsize) - 1);
		drow = (int)Math.ceil( resources.length() / (float)dcolumn );
		float sh = dsize * drow;
		if(sh > modelFrameContentRect.height)
		{
			dsize *= 0.95;
			autoCalculation();
		}
    }

    /**
     * One entry per level in row-major order, so entry i has index i.
     */
    private ArrayList<LevelsPerson> LevelsPersonList;

    /**
     * Level cell view: a white circle with either the lock shape or the 1-based level number.
     */
    private class LevelButton extends View
    {
    	public LevelsPerson person;
    	/**
    	 * Null for an unlocked level; otherwise a lock shape shared by every locked button.
    	 */
    	public DrawCartoon lock;

    	public LevelButton(Context context, LevelsPerson person, DrawCartoon lock)
    	{
    		super(context);

    		this.person = person;
    		this.lock = lock;
    	}

		@Override
		@SuppressLint("DrawAllocation")
		protected void onDraw(Canvas canvas)
    	{
    		super.onDraw(canvas);

    		Paint paint = new Paint();

    		paint.setAntiAlias(true);
    		paint.setColor(Color.argb(255, 255, 255, 255));

    		// Circle radius is a quarter of the cell width, so it spans half the cell.
    		canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth() * 0.25f, paint);

    		if(lock != null)
    		{
    			// The lock box is 30% of the cell wide; its height comes from the shape's
    			// width-to-height ratio, e.g. a 100 px cell and ratio 0.75 give 30 x 40.
    			float w = getWidth() * 0.3f;
    			float h = w;

    			if(lock.ratio > 0)
    				h = w / lock.ratio;
    			else
    				w = h * lock.ratio;

    			ShapeDrawHelper.setDrawCartoonShape(canvas, lock, new DrawRectangle(getWidth() * 0.5f, getHeight() * 0.5f, w, h), 0, lock.datas.size());
    		}
    		else
    		{
    			paint.reset();

    			paint.setAntiAlias(true);
    			paint.setTextAlign(Paint.Align.CENTER);
    			paint.setTextSize(getWidth() * 0.35f);
    			paint.setFakeBoldText(true);
    			paint.setColor(Color.argb(255, 0, 0, 0));
    			paint.setTypeface(Typeface.DEFAULT_BOLD);

    			// Shows index + 1 so levels count from 1; ascent is negative, so subtracting half
    			// of descent + ascent lowers the baseline to centre the digits vertically.
    			canvas.drawText("" + (person.index + 1), getWidth() * 0.5f, getHeight() * 0.5f - (paint.getFontMetrics().descent + paint.getFontMetrics().ascent) * 0.5f, paint);
    		}
    	}
    }

    /**
     * Stays null until loading succeeds; the backdrop and close taps check it, so they do nothing
     * before then or after a failed load.
     */
    private RelativeLayout container;
    private boolean closing;
    private JSONArray resources;
    /**
     * Saved level the play button starts, read once in the constructor.
     */
    private int playIndex;

    /**
     * Slides the panel up and fades everything out. onEnd fires after the longest animation (500
     * ms), once the three bitmaps are recycled, so they must not be drawn after this runs. It runs
     * once: later taps while the panel closes do nothing.
     */
    private void closePanel()
    {
		if(closing) return;
		closing = true;
		// Backdrop fades over 500 ms while the container slides up by a full screen height and
		// fades over 250 ms, so the set ends with the backdrop fade.
		ObjectAnimator anim_background_alpha = ObjectAnimator.ofFloat(background, "alpha", 1, 0).setDuration(500);
		ObjectAnimator anim_container_y = ObjectAnimator.ofFloat(container, "y", 0, -displayMetrics.heightPixels).setDuration(250);
		ObjectAnimator anim_container_alpha = ObjectAnimator.ofFloat(container, "alpha", 1, 0).setDuration(250);

		AnimatorSet animator = new AnimatorSet();

		animator.playTogether(anim_background_alpha, anim_container_y, anim_container_alpha);
		animator.setInterpolator(new DecelerateInterpolator());

		animator.addListener(new Animator.AnimatorListener()
		{
			public void onAnimationStart(Animator animation)
			{
			}

			public void onAnimationRepeat(Animator animation)
			{
			}

			public void onAnimationEnd(Animator animation)
			{
				modelFrameBitmap.recycle();
				modelPlayBitmap.recycle();
				subtitleBimap.recycle();

				onGameAnimatorListener.onEnd(LevelsView.this);
			}

			public void onAnimationCancel(Animator animation)
			{
			}
		});

		animator.start();
    }

    private OnGameAnimatorListener onGameAnimatorListener;

	/**
	 * closePanel calls onEnd on this listener at the end of every close, so set it before the
	 * panel can be dismissed.
	 */
	public void setOnGameAnimatorListener(OnGameAnimatorListener onGameAnimatorListener)
	{
		this.onGameAnimatorListener = onGameAnimatorListener;
	}

    private OnGameSelectListener onGameSelectListener;

    /**
     * The play button and unlocked cells call onSelect on this listener right after starting the
     * close.
     */
    public void setOnGameSelectListener(OnGameSelectListener onGameSelectListener)
    {
        this.onGameSelectListener = onGameSelectListener;
    }

    /**
     * Shows the backdrop at once, reads the saved play index and starts loading. The context is
     * cast to ActivityBase to get the preferences file name, so it has to be one.
     */
    @SuppressLint({ "HandlerLeak", "WorldWriteableFiles" })
	public LevelsView(Context context, final WholeBodyPerson wholeBody)
    {
    	super(context);

		background.setBackgroundColor(Color.argb(100, 0, 0, 0));
		background.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Making it clickable lets the backdrop consume taps so they do not reach views beneath
		// this overlay.
		background.setClickable(true);
		background.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				if(container != null)
				{
					// Stops further backdrop taps; closePanel's own flag also blocks a second run.
					background.setClickable(false);

					closePanel();
				}
			}
		});
		background.setAlpha(0);

		LevelsView.this.addView(background);

		// The backdrop fades in over 500 ms regardless of how long loading takes.
		ObjectAnimator.ofFloat(background, "alpha", 0, 1).setDuration(500).start();

		// Progress lives in the preferences file named by the package name.
		// "<resource>-selectIndex" is the level the play button starts (default 0), and
		// "<resource>-<i>" marks level i as done, which unlocks level i + 1.
		SharedPreferences share = getContext().getSharedPreferences(((ActivityBase)getContext()).myPackageName(), Context.MODE_PRIVATE);

		playIndex = share.getInt(wholeBody.resource + "-selectIndex", 0);

    	loading_thread = new Thread(new Runnable(){
			@Override
			public void run()
			{
				Message message = new Message();

		        try
		        {
		    	    displayMetrics = new DisplayMetrics();
		    	    ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

		    	    // Only the length and order of "list" matter here: one cell per entry.
		    	    resources = new JSONObject(FileHelper.getStringByJsonFile(getContext(), "matrix/" + wholeBody.resource + ".json")).getJSONArray("list");

		    	    JSONObject modelObject = new JSONObject(FileHelper.getStringByJsonFile(getContext(), "model/levels/model-levels.json"));
		    	    // Only the first entry of "frames" is used, and later only the first entry of
		    	    // "plays".
		    	    JSONObject modelFrameObject = modelObject.getJSONArray("frames").getJSONObject(0);
		    	    int modelFrameIconIndex = modelFrameObject.getInt("icon");
		    	    int modelFrameSubtitleIndex = modelFrameObject.getInt("subtitle");
		    	    int modelFrameContentIndex = modelFrameObject.getInt("content");
		    	    int modelFrameBottomIndex = modelFrameObject.getInt("bottom");
		    	    int modelFrameCloseIndex = modelFrameObject.getInt("close");

		    	    // The region indices read above point into this cartoon's list of shapes.
		    	    DrawCartoon modelFrameCartoon = ShapeDataHelper.getDataCartoon(FileHelper.getStringByBlcFile(getContext(), "model/levels/" + modelFrameObject.getString("path") + ".blc"));

		    	    // negative indices count from the end of the shape list
		    	    if(modelFrameIconIndex < 0)
		    	    	modelFrameIconIndex += modelFrameCartoon.datas.size();

		    	    if(modelFrameSubtitleIndex < 0)
		    	    	modelFrameSubtitleIndex += modelFrameCartoon.datas.size();

		    	    if(modelFrameContentIndex < 0)
		    	    	modelFrameContentIndex += modelFrameCartoon.datas.size();

		    	    if(modelFrameBottomIndex < 0)
		    	    	modelFrameBottomIndex += modelFrameCartoon.datas.size();

		    	    if(modelFrameCloseIndex < 0)
		    	    	modelFrameCloseIndex += modelFrameCartoon.datas.size();

		    	    // s is a margin of 15% of the shorter screen side, kept free around the frame.
		    	    float w = 0, h = 0, s = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.15f;

		    	    // Fits the frame into the screen minus the margin while keeping its ratio.
		    	    // Example: 1080 x 1920 gives s = 162 and a 918 x 1758 box (about 0.52); a
		    	    // frame ratio of 1.5 is wider, so w = 918 and h = 612.
		    	    if(modelFrameCartoon.ratio > (displayMetrics.widthPixels - s) / (displayMetrics.heightPixels - s))
		    	    {
		    	        w = displayMetrics.widthPixels - s;
		    	        h = w / modelFrameCartoon.ratio;
		    	    }
		    	    else
		    	    {
		    	        h = displayMetrics.heightPixels - s;
		    	        w = h * modelFrameCartoon.ratio;
		    	    }

		    	    // Draws shapes from 0 up to size - 5 at the frame size; the other draw calls
		    	    // pass size for a whole cartoon.
		    	    modelFrameBitmap = ShapeDrawHelper.getBitmapByCartoonDataForBorder(modelFrameCartoon, (int)w, (int)h, 0, modelFrameCartoon.datas.size() - 5, 0.05f, true);

		    	    // All five regions are mapped through the same reference box (0.5w, 0.5h,
		    	    // 0.9w, 0.9h), so their rectangles share frame-bitmap coordinates.
		    	    modelFrameIconRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameIconIndex), new DrawRectangle(0.5f * w, 0.5f * h, 0.9f * w, 0.9f * h)).rect;
		    	    modelFrameSubtitleRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameSubtitleIndex), new DrawRectangle(0.5f * w, 0.5f * h, 0.9f * w, 0.9f * h)).rect;
		    	    modelFrameContentRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameContentIndex), new DrawRectangle(0.5f * w, 0.5f * h, 0.9f * w, 0.9f * h)).rect;
		    	    modelFrameBottomRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameBottomIndex), new DrawRectangle(0.5f * w, 0.5f * h, 0.9f * w, 0.9f * h)).rect;
		    	    modelFrameCloseRect = ShapeDataHelper.getVectorInfo(modelFrameCartoon.datas.get(modelFrameCloseIndex), new DrawRectangle(0.5f * w, 0.5f * h, 0.9f * w, 0.9f * h)).rect;

		    	    // Starting at a quarter of the content width makes the first pass yield 3
		    	    // columns.
		    	    dsize = modelFrameContentRect.width * 0.25f;

		    	    autoCalculation();

		    	    LevelsPersonList = new ArrayList<LevelsPerson>();

		    	    // Centres the whole grid vertically inside the content region.
		    	    float sy = modelFrameContentRect.y + (modelFrameContentRect.height - (dsize * drow)) * 0.5f;

		    	    for(int i = 0; i < drow; i++)
		    	    {
		    	    	int num = 0;

		    	    	// Only the last row can be short. Example: 10 levels in 4 columns, row 2
		    	    	// gives 12 > 10, so num = 10 - 8 = 2.
		    	    	if((i + 1) * dcolumn > resources.length())
		    	    		num = resources.length() - dcolumn * i;
		    	    	else
		    	    		num = dcolumn;

		    	    	// Each row is centred on its own, so a short last row sits in the middle.
		    	    	float sx = modelFrameContentRect.x + (modelFrameContentRect.width - (dsize * num)) * 0.5f;

		    	    	for(int j = 0; j < num; j++)
		    	    	{
		    	    		LevelsPerson person = new LevelsPerson();

		    	    		person.name = wholeBody.name;
		    	    		person.game = wholeBody.resource;
		    	    		person.index = dcolumn * i + j;
		    	    		person.x = j * dsize + sx;
		    	    		person.y = i * dsize + sy;
		    	    		person.width = dsize;
		    	    		person.height = dsize;

		    	    		LevelsPersonList.add(person);
		    	    	}
		    	    }

		    	    DrawCartoon modelPlayCartoon = ShapeDataHelper.getDataCartoon(FileHelper.getStringByBlcFile(getContext(), "model/levels/" + modelObject.getJSONArray("plays").getString(0) + ".blc"));

		    	    // The play bitmap is sized to the bottom region it covers.
		    	    modelPlayBitmap = ShapeDrawHelper.getBitmapByCartoonData(modelPlayCartoon, (int)modelFrameBottomRect.width, (int)modelFrameBottomRect.height, 0, modelPlayCartoon.datas.size(), 0.05f, true);

					// Posted only after every field the handler reads is set.
					message.what = 1;

					loading_handler.sendMessage(message);
		        }
		        catch(JSONException e)
		        {
		            e.printStackTrace();

		            // The handler ignores 0, so after a failure only the backdrop shows, and with
		            // container null it cannot be tapped away.
		            message.what = 0;

					loading_handler.sendMessage(message);
		        }
			}
		});

		// Handler() binds to the looper of the thread running the constructor. It is assigned
		// before loading_thread.start() below, so the worker never sees it null.
		loading_handler = new Handler(){
			@SuppressLint("WorldWriteableFiles")
			@Override
			public void handleMessage(Message msg)
			{
				if(msg.what == 1)
				{
	                // Creating the container here is what enables the backdrop and close taps.
	                container = new RelativeLayout(getContext());
	                container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					container.setAlpha(0);

	                LevelsView.this.addView(container);

	                // The panel wraps its children and is centred; every child is placed at a
	                // fixed offset from a region rectangle.
	                RelativeLayout.LayoutParams panelLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	                panelLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
	                panelLayout.addRule(RelativeLayout.CENTER_VERTICAL);

	                AbsoluteLayout panel = new AbsoluteLayout(getContext());

	                panel.setLayoutParams(panelLayout);

	                container.addView(panel);

	                ImageView frame = new ImageView(getContext());

	                // Clickable so taps on empty parts of the frame are consumed instead of
	                // reaching the backdrop and closing the panel.
	                frame.setClickable(true);
	                frame.setImageBitmap(modelFrameBitmap);
	                frame.setLayoutParams(new AbsoluteLayout.LayoutParams(modelFrameBitmap.getWidth(), modelFrameBitmap.getHeight(), 0, 0));

	                panel.addView(frame);

	                ImageView icon = new ImageView(getContext());

	                icon.setImageBitmap(wholeBody.iconBitmapThumb);
	                icon.setLayoutParams(new AbsoluteLayout.LayoutParams((int)modelFrameIconRect.width, (int)modelFrameIconRect.height, (int)modelFrameIconRect.x, (int)modelFrameIconRect.y));

	                panel.addView(icon);

	                // The subtitle is rendered once into a bitmap the size of its region, with
	                // text 70% of the region height.
	                subtitleBimap = Bitmap.createBitmap((int)modelFrameSubtitleRect.width, (int)modelFrameSubtitleRect.height, Bitmap.Config.ARGB_4444);
	                Canvas subtitleCanvas = new Canvas(subtitleBimap);
	                Paint subtitlePaint = new Paint();

	                subtitlePaint.setAntiAlias(true);
	                subtitlePaint.setTextAlign(Paint.Align.CENTER);
	                subtitlePaint.setTextSize(modelFrameSubtitleRect.height * 0.7f);
	                subtitlePaint.setFakeBoldText(true);
	                subtitlePaint.setColor(Color.argb(255, 255, 255, 255));
	                subtitlePaint.setTypeface(Typeface.DEFAULT_BOLD);

					subtitleCanvas.drawText(wholeBody.subname, modelFrameSubtitleRect.width * 0.5f, modelFrameSubtitleRect.height * 0.5f - (subtitlePaint.getFontMetrics().descent + subtitlePaint.getFontMetrics().ascent) * 0.5f, subtitlePaint);

	                ImageView subitileView = new ImageView(getContext());

	                subitileView.setImageBitmap(subtitleBimap);
	                subitileView.setLayoutParams(new AbsoluteLayout.LayoutParams((int)modelFrameSubtitleRect.width, (int)modelFrameSubtitleRect.height, (int)modelFrameSubtitleRect.x, (int)modelFrameSubtitleRect.y));

	                panel.addView(subitileView);

					ImageView playView = new ImageView(getContext());

					playView.setImageBitmap(modelPlayBitmap);
					playView.setLayoutParams(new AbsoluteLayout.LayoutParams((int)modelFrameBottomRect.width, (int)modelFrameBottomRect.height, (int)modelFrameBottomRect.x, (int)modelFrameBottomRect.y));
					playView.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v)
						{
							// Ignores taps while the panel is closing.
							if(closing) return;
							JSONObject selectValue = new JSONObject();

							try
							{
								selectValue.put("name", wholeBody.name);
								selectValue.put("game", wholeBody.resource);
								// The play button uses the saved playIndex, not any cell's index.
								selectValue.put("index", playIndex);
							}
							catch(JSONException e)
							{
								e.printStackTrace();
							}

							// The close starts first, then the listener receives the choice.
							closePanel();

							onGameSelectListener.onSelect(selectValue);
						}

					});

					panel.addView(playView);

	                // Invisible tap target laid over the close region of the frame drawing.
	                View close = new View(getContext());

	                close.setLayoutParams(new AbsoluteLayout.LayoutParams((int)modelFrameCloseRect.width, (int)modelFrameCloseRect.height, (int)modelFrameCloseRect.x, (int)modelFrameCloseRect.y));
	                close.setClickable(true);
	                close.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v)
						{
							if(container != null)
							{
								background.setClickable(false);

								closePanel();
							}
						}
	                });

	                panel.addView(close);

					SharedPreferences share = getContext().getSharedPreferences(((ActivityBase)getContext()).myPackageName(), Context.MODE_PRIVATE);
					// One lock shape is shared by all locked buttons; every vector loses its
					// border and gets a translucent grey fill.
					DrawCartoon lockCartoon = ShapeDataHelper.getDataCartoon(com.prirevex.babygamer.mathematics.library.matrix.ActivityBase.app_cartoons_lock);

					for(int i = 0; i < lockCartoon.datas.size(); i++)
					{
						DrawVector vector = lockCartoon.datas.get(i);
						vector.originalBorder = null;
						vector.originalBackground = new DrawVectorColorSolid(Color.argb(100, 100, 100, 100));
					}

					for(int i = 0; i < LevelsPersonList.size(); i++)
					{
						LevelsPerson person = LevelsPersonList.get(i);
						// the first level is always open, the others once the one before is done
						boolean lock = i == 0 ? false : !share.getBoolean(person.game + "-" + (i - 1), false);

						LevelButton button = new LevelButton(getContext(), person, lock ? lockCartoon : null);

						button.setLayoutParams(new AbsoluteLayout.LayoutParams((int)person.width, (int)person.height, (int)person.x, (int)person.y));
						button.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v)
							{
								if(closing) return;
								LevelsPerson person = ((LevelButton)v).person;
								JSONObject selectValue = new JSONObject();

								try
								{
									selectValue.put("name", person.name);
									selectValue.put("game", person.game);
									selectValue.put("index", person.index);
								}
								catch(JSONException e)
								{
									e.printStackTrace();
								}

								closePanel();

								onGameSelectListener.onSelect(selectValue);
							}

						});
						// setOnClickListener makes a view clickable, so this has to come after it
						// to keep locked cells from firing.
						button.setClickable(!lock);

						panel.addView(button);
	                }

					// Slides in from a full screen height above while fading in over 250 ms.
					ObjectAnimator anim_container_y = ObjectAnimator.ofFloat(container, "y", -displayMetrics.heightPixels, 0).setDuration(250);
					ObjectAnimator anim_container_alpha = ObjectAnimator.ofFloat(container, "alpha", 0, 1).setDuration(250);

					AnimatorSet animator = new AnimatorSet();

					animator.playTogether(anim_container_y, anim_container_alpha);
					animator.setInterpolator(new DecelerateInterpolator());

					animator.start();
				}
			}
		};

		// Started last, after loading_handler is assigned.
		loading_thread.start();
    }
}
