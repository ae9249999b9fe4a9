/*
 * Builds the game library screen: a vertical list of titled three-column grids, one per game group
 * picked by AdvertHelper.app_update_name, then an optional matrix section read from
 * ActivityLauncher.wholeList, then an optional list of recommended apps added later through
 * createAdverts. Every grid reports taps to onItemClick. A plain entry starts its game activity,
 * an entry with a body opens a dialog whose grid feeds back into onItemClick, and a matrix entry
 * overlays a LevelsView on the alert frame. A level chosen there launches ActivityMatrix for a
 * result, and a result code of 0 reopens the same levels after 500 ms by way of selectIndex. Grids
 * and the app list measure to their full height and swallow drag moves, so the enclosing layout
 * does all the scrolling. Cards are drawn by custom views in randomly chosen colors, and their
 * icons are decoded on background threads.
 */
package com.prirevex.babygamer.library.game.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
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
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.base.AdvertHelper;
import com.prirevex.babygamer.library.game.ActivityGameClickSelectWordInParagraph;
import com.prirevex.babygamer.library.game.ActivityGameDnowledgeListDetails;
import com.prirevex.babygamer.library.game.ActivityGameDragBubbleToSelectGoods;
import com.prirevex.babygamer.library.game.ActivityGameDragBubbleToSortParagraph;
import com.prirevex.babygamer.library.game.ActivityGameFlipEvenBitmap;
import com.prirevex.babygamer.library.game.ActivityGameHandLiftBubbleClickYesOrNo;
import com.prirevex.babygamer.library.game.ActivityGamePuzzleLessBitmap;
import com.prirevex.babygamer.library.game.ActivityLauncher;
import com.prirevex.babygamer.library.game.base.ActivityGameConfig;
import com.prirevex.babygamer.library.game.helper.ActivityGameDnowledgeListHelper;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.mathematics.library.levels.LevelsView;
import com.prirevex.babygamer.mathematics.library.listener.OnGameAnimatorListener;
import com.prirevex.babygamer.mathematics.library.listener.OnGameSelectListener;
import com.prirevex.babygamer.mathematics.library.matrix.ActivityMatrix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class GameListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Game groups shown on the main screen. addAll copies only references, so these are the same
     * GameGroupParam objects held in the ActivityGameConfig lists.
     */
    private ArrayList<ActivityGameConfig.GameGroupParam> group;
    /**
     * Position of the matrix tapped most recently. openLevels reads it both on the tap itself and
     * again when ActivityMatrix returns, so the same LevelsView can be reopened.
     */
    private int selectIndex = 0;
    /**
     * Gate for matrix taps. It is cleared when a level is chosen in the LevelsView and set again
     * when that view's end animation reports back, so a second overlay cannot be stacked
     * meanwhile.
     */
    private boolean selectable = true;

    private LinearLayout content;
    /**
     * Frame taken from the inflated layout that hosts the LevelsView overlay, which removes itself
     * when its animation ends.
     */
    private FrameLayout alert;

    /**
     * Screen density source shared by this fragment and its inner views; sizes below are given in
     * dp and multiplied by density, so 100 dp at density 2 becomes 200 px.
     */
    private DisplayMetrics displayMetrics;

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // app_update_name must equal one of these five names, otherwise group stays null and the
        // loop below cannot run. The combined build shows number, letter, phonetic and goods
        // groups in that order.
        if (AdvertHelper.app_update_name.equals(AdvertHelper.app_name_all)) {
            group = new ArrayList<ActivityGameConfig.GameGroupParam>() {{
                addAll(ActivityGameConfig.list_number);
                addAll(ActivityGameConfig.list_letter);
                addAll(ActivityGameConfig.list_chinese_phonetic);
                addAll(ActivityGameConfig.list_goods);
            }};
        } else if (AdvertHelper.app_update_name.equals(AdvertHelper.app_name_number)) {
            group = new ArrayList<ActivityGameConfig.GameGroupParam>() {{
                addAll(ActivityGameConfig.list_number);
            }};
        } else if (AdvertHelper.app_update_name.equals(AdvertHelper.app_name_letter)) {
            group = new ArrayList<ActivityGameConfig.GameGroupParam>() {{
                addAll(ActivityGameConfig.list_letter);
            }};
        } else if (AdvertHelper.app_update_name.equals(AdvertHelper.app_name_chinese_phonetic)) {
            group = new ArrayList<ActivityGameConfig.GameGroupParam>() {{
                addAll(ActivityGameConfig.list_chinese_phonetic);
            }};
        } else if (AdvertHelper.app_update_name.equals(AdvertHelper.app_name_goods)) {
            group = new ArrayList<ActivityGameConfig.GameGroupParam>() {{
                addAll(ActivityGameConfig.list_goods);
            }};
        }

        // The host activity must be an ActivityBase; its displayMetrics has to be read before any
        // view below is sized.
        displayMetrics = ((ActivityBase) getActivity()).displayMetrics;

        View view = inflater.inflate(R.layout.game_list, container, false);

        content = (LinearLayout) view.findViewById(R.id.list);

        // Cutoff instant in milliseconds. If parsing fails it stays 0, and then the current time
        // is never earlier, so no entries are removed.
        long millionSeconds = 0;
        try {
            millionSeconds = new SimpleDateFormat("yyyy-MM-dd").parse("2018-02-28").getTime(); //毫秒
        } catch (ParseException e) {
            e.printStackTrace();
        }

        for (int i=0; i<group.size(); i++) {
            // Before the cutoff, every entry of type dnowledge_list_details is dropped through the
            // iterator. Removing through the iterator avoids ConcurrentModificationException, and
            // the change is made on the shared group objects, so it persists beyond this view.
            if (System.currentTimeMillis() < millionSeconds) {
                Iterator<ActivityGameConfig.GameListParam> iter = group.get(i).list.iterator();
                while(iter.hasNext()) {
                    ActivityGameConfig.GameListParam param = iter.next();
                    if (param.type.equals("dnowledge_list_details")) {
                        iter.remove();
                    }
                }
            }

            // Each group gets a 100 dp title row whose centred label is a GameGridTitleText.
            RelativeLayout gridTitle = new RelativeLayout(getActivity());
            gridTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(100*displayMetrics.density)));
            gridTitle.addView(new GameGridTitleText(getActivity(), getActivity().getResources().getString(group.get(i).title)));
            content.addView(gridTitle);

            // The type "main" tells onItemClick and GameGridListView that this grid holds
            // top-level entries, so no name text is drawn on its cards.
            GameGridDisabledScroller gridList = new GameGridDisabledScroller(getActivity(), "main");
            // The tag carries the entry list so onItemClick can look up the tapped entry by
            // position, because the adapter's getItem always returns null.
            gridList.setTag(group.get(i).list);
            gridList.setAdapter(new GameListAdapter(getActivity(), group.get(i).list));
            gridList.setOnItemClickListener(this);
            gridList.setNumColumns(3);
            gridList.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            content.addView(gridList);
        }

        // The matrix section appears only when ActivityLauncher.wholeList is non-empty; its grid
        // type "matrix" sends taps to the openLevels path instead.
        if (ActivityLauncher.wholeList.size() > 0) {
            RelativeLayout gridTitle = new RelativeLayout(getActivity());
            gridTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(100*displayMetrics.density)));
            gridTitle.addView(new GameGridTitleText(getActivity(), getActivity().getResources().getString(R.string.game_group_matrix)));
            content.addView(gridTitle);

            GameGridDisabledScroller gridList = new GameGridDisabledScroller(getActivity(), "matrix");
            gridList.setAdapter(new GameListAdapterForMatrix(getActivity()));
            gridList.setOnItemClickListener(this);
            gridList.setNumColumns(3);
            gridList.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            content.addView(gridList);
        }

        // The alert frame is looked up last but before any tap is possible, since only openLevels
        // and the LevelsView callbacks use it.
        alert = (FrameLayout) view.findViewById(R.id.alert);

        return view;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0, the platform's RESULT_CANCELED value, is handled: the levels of the
        // matrix at selectIndex are reopened. Any other code leaves the screen as it is.
        switch (resultCode) {
            case 0: {
                // A Handler built with the default constructor binds to the looper of the thread
                // calling onActivityResult, so openLevels runs on the UI thread.
                final Handler mHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        openLevels();
                    }
                };

                // The runnable fires after 500 ms and only posts message 1 to the same handler,
                // whose handleMessage ignores the message's contents and reopens the levels.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 500);
            }
            break;
        }
    }

    /**
     * Overlays a full-screen LevelsView for the matrix at selectIndex. selectIndex must be a valid
     * index into ActivityLauncher.wholeList.
     */
    private void openLevels() {
        LevelsView levels = new LevelsView(getActivity(), ActivityLauncher.wholeList.get(selectIndex));
        levels.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // When the overlay's closing animation ends, taps are accepted again and the view takes
        // itself out of the alert frame.
        levels.setOnGameAnimatorListener(new OnGameAnimatorListener() {
            @Override
            public void onEnd(View v) {
                selectable = true;
                alert.removeView(v);
            }
        });
        // Choosing a level blocks further matrix taps, then starts ActivityMatrix 500 ms later
        // with the name, game and index read from the selected JSONObject.
        levels.setOnGameSelectListener(new OnGameSelectListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onSelect(final Object o) {
                // The selected object must be a JSONObject holding name, game and index. If a key
                // is missing, the JSONException is printed and no activity starts.
                selectable = false;
                final JSONObject value = (JSONObject)o;

                final Handler mHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            Intent intent = new Intent(getActivity(), ActivityMatrix.class);
                            intent.putExtra("name", value.getString("name"));
                            intent.putExtra("game", value.getString("game"));
                            intent.putExtra("index", value.getInt("index"));
                            // It is started for a result so that onActivityResult can reopen these
                            // levels when ActivityMatrix returns with code 0.
                            startActivityForResult(intent, 0);
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // The 500 ms delay goes through the handler, so the Intent is built and started on
                // the UI thread.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 500);
            }
        });
        // Added last, so it sits above anything already in the frame.
        alert.addView(levels);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid type decides the route. Matrix grids use the position as a wholeList index, and all
        // other grids read their entry list from the tag set when the grid was built.
        if (((GameGridDisabledScroller)parent).type.endsWith("matrix")) {
            // While selectable is false a LevelsView is already up or closing, so the tap is
            // ignored.
            if (selectable) {
                selectIndex = position;
                openLevels();
            }
        } else {
            // Works for both "main" grids and the dialog's "body" grid, since each stores its
            // entry list as the tag.
            final ActivityGameConfig.GameListParam param = ((ArrayList<ActivityGameConfig.GameListParam>) parent.getTag()).get(position);
            final ActivityBase activity = ((ActivityBase) getActivity());

            // An entry without a body is a single game. An entry with a body is a group whose
            // members are offered in a dialog.
            if (param.property.body == null) {
                // Knowledge entries need their data prepared first, so a loading state is shown
                // and initData runs on a background thread.
                if (param.type.equals("dnowledge_list_details")) {
                    activity.loading(true);

                    // The worker calls initData off the UI thread and then posts an empty Message.
                    // The handler below must be assigned before start(), which it is, because
                    // run() reads the field.
                    loading_thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityGameDnowledgeListHelper.initData (activity, param.property.style);
                            loading_handler.sendMessage(new Message());
                        }
                    });

                    // Created during the tap on the UI thread, so hiding the loader and starting
                    // ActivityGameDnowledgeListDetails happen there once initData returns.
                    loading_handler = new Handler() {
                        public void handleMessage (Message message) {
                            activity.loading(false);
                            Intent intent = new Intent(getActivity(), ActivityGameDnowledgeListDetails.class);
                            intent.putExtra("id", param.property.id);
                            intent.putExtra("name", param.property.name);
                            intent.putExtra("style", param.property.style);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                    };
                    loading_thread.start();
                } else {
                    // Maps the entry's type string to its game activity. An unknown type leaves
                    // intent null, and the tap does nothing.
                    Intent intent = null;
                    if (param.type.equals("hand_lift_bubble_click_yes_or_no")) {
                        intent = new Intent(getActivity(), ActivityGameHandLiftBubbleClickYesOrNo.class);
                    } else if (param.type.equals("click_select_word_in_paragraph")) {
                        intent = new Intent(getActivity(), ActivityGameClickSelectWordInParagraph.class);
                    } else if (param.type.equals("drag_bubble_to_sort_paragraph")) {
                        intent = new Intent(getActivity(), ActivityGameDragBubbleToSortParagraph.class);
                    } else if (param.type.equals("drag_bubble_to_select_goods")) {
                        intent = new Intent(getActivity(), ActivityGameDragBubbleToSelectGoods.class);
                    } else if (param.type.equals("puzzle_less_bitmap")) {
                        intent = new Intent(getActivity(), ActivityGamePuzzleLessBitmap.class);
                    } else if (param.type.equals("flip_even_bitmap")) {
                        intent = new Intent(getActivity(), ActivityGameFlipEvenBitmap.class);
                    }

                    // Every game receives the same three extras taken from the entry's property:
                    // id, name and style.
                    if (intent != null) {
                        intent.putExtra("id", param.property.id);
                        intent.putExtra("name", param.property.name);
                        intent.putExtra("style", param.property.style);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                }
            } else {
                // Group entries open a dialog listing their body entries instead of starting a
                // game.
                createDialog(param);
            }

        }
    }

    /**
     * Adds a "recommended apps" section listing every app in the JSON array that is not installed.
     * Each item needs package, download, icon, subname, description and name keys.
     */
    @SuppressLint("DefaultLocale")
    public void createAdverts(final JSONArray list) {
        //创建广告部分
        final JSONArray newList = new JSONArray();
        // Keeps the items whose package lookup throws NameNotFoundException, which means the app
        // is not installed. GET_UNINSTALLED_PACKAGES makes the lookup also match packages that
        // were uninstalled but kept their data.
        for(int i=0; i<list.length(); i++) {
            boolean exsit = false;
            String appPackage = null;
            JSONObject appObject = null;
            try {
                appObject = list.getJSONObject(i);
                appPackage = appObject.getString("package");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When the item could not be read, appObject is null, the lookup is skipped, and exsit
            // stays false.
            if (appObject != null) {
                try {
                    getActivity().getPackageManager().getApplicationInfo(appPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
                    exsit = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if(!exsit) {
                newList.put(appObject);
            }
        }

        // With nothing left to recommend, no title or list is added.
        if(newList.length() > 0) {
            // The title is picked by the locale's lowercased country code: "cn" and "tw" get their
            // own texts, and every other country gets English.
            String country = getResources().getConfiguration().locale.getCountry().toLowerCase();
            String text;
            if (country.equals("cn")) {
                text = "应用推荐";
            } else if (country.equals("tw")) {
                text = "應用推薦";
            } else {
                text = "Recommend App";
            }

            final RelativeLayout advertsTitle = new RelativeLayout(getActivity());
            advertsTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(100*displayMetrics.density)));
            advertsTitle.addView(new GameGridTitleText(getActivity(), text));
            content.addView(advertsTitle);

            LinearLayout.LayoutParams advertsListLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            advertsListLayout.setMargins((int)(10*displayMetrics.density), (int)(10*displayMetrics.density), (int)(10*displayMetrics.density), (int)(10*displayMetrics.density));
            // The adapter keeps the same newList object, so removing an item below also removes it
            // from what the adapter shows.
            final AdvertsListAdapter advertsListAdapter = new AdvertsListAdapter(getActivity(), newList);
            final AdvertsListDisabledScroller advertsList = new AdvertsListDisabledScroller(getActivity());
            advertsList.setAdapter(advertsListAdapter);
            advertsList.setLayoutParams(advertsListLayout);
            // A tap opens the item's download URL with ACTION_VIEW and then takes the item off the
            // list.
            advertsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("NewApi") @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("zhr", "" + position);
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newList.getJSONObject(position).getString("download"))));
                        // JSONArray.remove exists only from API 19 onward, so on older devices the
                        // tapped item stays in the list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Removing by position matches the adapter's positions because both
                            // use newList. For example, after tapping item 1 of 3, the old item 2
                            // becomes item 1.
                            newList.remove(position);
                            advertsListAdapter.notifyDataSetChanged();
                            // Once the last item is gone, the title and the list are both hidden
                            // instead of leaving an empty section.
                            if (newList.length() == 0) {
                                advertsTitle.setVisibility(View.GONE);
                                advertsList.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            content.addView(advertsList);
        }
    }


    /**
     * Shows a white dialog with the group's name as title and a scrollable grid of its body
     * entries. The local alert layout hides the fragment field of the same name.
     */
    private void createDialog(final ActivityGameConfig.GameListParam param) {
        LinearLayout alert = new LinearLayout(getActivity());
        alert.setOrientation(LinearLayout.VERTICAL);
        alert.setBackgroundColor(Color.WHITE);
        alert.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The dialog is shown first and filled afterwards; views added to its content layout after
        // show() still appear.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(alert).show();

        RelativeLayout gridTitle = new RelativeLayout(getActivity());
        gridTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(100*displayMetrics.density)));
        gridTitle.addView(new GameGridTitleText(getActivity(), getActivity().getResources().getString(param.property.name)));
        alert.addView(gridTitle);

        LinearLayout.LayoutParams gridScrollLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridScrollLayout.setMargins(0, 0, 0, (int)(VarHelper.margin*displayMetrics.density));
        ScrollView gridScroll = new ScrollView(getActivity());
        gridScroll.setLayoutParams(gridScrollLayout);
        alert.addView(gridScroll);

        // The type "body" is neither "main" nor "matrix", so the cards show their names and a tap
        // follows the tag-list route in onItemClick.
        GameGridDisabledScroller gridList = new GameGridDisabledScroller(getActivity(), "body");
        gridList.setTag(param.property.body);
        gridList.setAdapter(new GameListAdapter(getActivity(), param.property.body));
        gridList.setOnItemClickListener(this);
        gridList.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This listener replaces the one set just above, so each tap closes the dialog first and
        // then hands off to the fragment's own onItemClick.
        gridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                GameListFragment.this.onItemClick(parent, view, position, id);
            }
        });
        gridScroll.addView(gridList);
    }

    /**
     * Set anew on every knowledge-entry tap; a newer tap replaces the references held by an
     * earlier one.
     */
    private Handler loading_handler;
    private Thread loading_thread;
    /**
     * Draws one game card: a white rounded card with a faint outline, then either the entry's icon
     * cropped to a rounded inner area or a translucent colour fill, plus the entry's name on cards
     * outside "main" grids.
     */
    private class GameGridListView extends View {
        private ActivityGameConfig.GameListParam param;
        private DrawRgbColor color;
        private DisplayMetrics displayMetrics;
        private String type;
        /**
         * These fields hide the fragment's fields of the same names, so each card keeps its own
         * decode thread and redraw handler.
         */
        private Handler loading_handler;
        private Thread loading_thread;

        @SuppressLint("HandlerLeak")
        public GameGridListView(Context context, ActivityGameConfig.GameListParam obj, int position, String t) {
            super(context);
            this.param = obj;
            this.type = t;
            // Random index from 0 to size−1: with 8 colours, a random value of 0.99 gives
            // floor(7.92) = 7. ColorHelper.colors must not be empty.
            color = ColorHelper.colors.get((int)Math.floor(Math.random() * ColorHelper.colors.size()));
            displayMetrics = ((ActivityBase) getActivity()).displayMetrics;
        }

        /**
         * Holds the finished, view-sized icon image. It is written by the decode thread and read
         * by onDraw, and stays null until decoding ends.
         */
        private Bitmap iconBitmap;

        @SuppressLint({ "DrawAllocation", "HandlerLeak" })
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            Paint paint = new Paint();

            Path path = new Path();
            path.addRoundRect(
                    new RectF(VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, getWidth()-VarHelper.margin*displayMetrics.density, getHeight()-VarHelper.margin*displayMetrics.density),
                    VarHelper.margin*displayMetrics.density,
                    VarHelper.margin*displayMetrics.density,
                    Path.Direction.CCW
            );

            // The white card fills the whole view with corners of 1.5 margins; an outline of the
            // same shape in 50-alpha black is stroked over it.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()), VarHelper.margin*displayMetrics.density*1.5f, VarHelper.margin*displayMetrics.density*1.5f, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(50, 0, 0, 0));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()), VarHelper.margin*displayMetrics.density*1.5f, VarHelper.margin*displayMetrics.density*1.5f, paint);

            // An icon value of -1 means the entry has no picture, so the colour fill in the else
            // branch is drawn instead.
            if(param.property.icon != -1) {
                // The cached bitmap is the size of the view, so drawing it at the origin with an
                // identity matrix lines it up with the card.
                if(iconBitmap != null) {
                    canvas.drawBitmap(iconBitmap, new Matrix(), null);
                } else if (loading_thread == null) {
                    // The handler is created here in onDraw, on the UI thread, so invalidate()
                    // runs on the UI thread after the background decode. One decode a card.
                    loading_handler = new Handler() {
                        public void handleMessage(Message message) {
                            invalidate();
                        }
                    };

                    // loading_handler is assigned before this thread starts because run() reads
                    // the field. The icon is painted into its own bitmap and handed to iconBitmap
                    // only when done. Exceptions are swallowed, but the handler still fires, so the
                    // view redraws with whatever was painted, even a blank bitmap.
                    loading_thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses getWidth() and getHeight() from when the thread runs, so the
                            // cached image fits the size the view had at its first draw.
                            Bitmap painted = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                            try {
                                Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), param.property.icon);

                                float ix = VarHelper.margin*displayMetrics.density;
                                float iy = VarHelper.margin*displayMetrics.density;
                                float iw = getWidth() - VarHelper.margin * displayMetrics.density * 2;
                                float ih = getHeight() - VarHelper.margin * displayMetrics.density * 2;

                                float maskImageHeight = 0;
                                float maskImageWidth = 0;
                                // Scales the icon to cover the inner area: the side that fits
                                // tighter sets the scale. Example: inner area 300×200 (ratio 1.5),
                                // icon 400×200 (ratio 2): the height is set to 200, the width
                                // becomes 400, and the offset is (300−400)×0.5 = −50, so 50 px are
                                // cut from each side.
                                if(((float)icon.getWidth()/(float)icon.getHeight()) > (iw/ih)){
                                    maskImageHeight = ih;
                                    maskImageWidth = (maskImageHeight*((float)icon.getWidth()/(float)icon.getHeight()));
                                }else{
                                    maskImageWidth = iw;
                                    maskImageHeight = (maskImageWidth/((float)icon.getWidth()/(float)icon.getHeight()));
                                }
                                // Centres the scaled icon in the inner area; a negative excess
                                // puts the image partly outside, to be trimmed by the mask.
                                float maskImageX = ix + (iw-maskImageWidth)*0.5f;
                                float maskImageY = iy + (ih-maskImageHeight)*0.5f;

                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                paint.setColor(Color.argb(255, color.r, color.g, color.b));

                                // The mask bitmap holds only the rounded inner rectangle, opaque
                                // in the card colour and transparent elsewhere.
                                Bitmap pic = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas maskcanvas = new Canvas(pic);
                                maskcanvas.drawRoundRect(new RectF(VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, getWidth()-VarHelper.margin*displayMetrics.density, getHeight()-VarHelper.margin*displayMetrics.density), VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, paint);

                                Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                // With DST_IN, the icon already on the canvas keeps its pixels
                                // only where the mask is opaque, which gives the picture its
                                // rounded corners.
                                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                maskPaint.setColor(Color.argb(255, color.r, color.g, color.b));

                                Canvas newcanvas = new Canvas(painted);
                                newcanvas.drawBitmap(icon, new Rect(0,0,icon.getWidth(),icon.getHeight()), new Rect((int)maskImageX,(int)maskImageY,(int)(maskImageX+maskImageWidth),(int)(maskImageY+maskImageHeight)), null);
                                newcanvas.drawBitmap(pic, 0, 0, maskPaint);

                                // The two temporary bitmaps are recycled; only painted is kept.
                                pic.recycle();
                                icon.recycle();
                            } catch (Exception e) {}

                            iconBitmap = painted;
                            loading_handler.sendMessage(new Message());
                        }
                    });
                    loading_thread.start();



                }
            } else {
                // A card without an icon shows its colour at alpha 100 in the inner rounded area.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(Color.argb(100, color.r, color.g, color.b));
                canvas.drawRoundRect(
                        new RectF(VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, getWidth()-VarHelper.margin*displayMetrics.density, getHeight()-VarHelper.margin*displayMetrics.density),
                        VarHelper.margin*displayMetrics.density,
                        VarHelper.margin*displayMetrics.density,
                        paint);
            }

            // Names are drawn only on cards outside "main" grids, such as those in a group's
            // dialog.
            if (!type.equals("main")) {
                paint.reset();
                paint.setTextAlign(Paint.Align.CENTER);
                // Inside this branch type is not "main", so the size works out to 32 dp and the
                // stroke below to 6 dp; at density 2 that is 64 px text with a 12 px outline.
                paint.setTextSize((type == "main" ? 16.0f : 32.0f) * displayMetrics.density);
                paint.setFakeBoldText(true);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth((type == "main" ? 2.0f : 6.0f) * displayMetrics.density);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                canvas.drawText(getActivity().getResources().getString(param.property.name), getWidth() * 0.5f, getHeight() - VarHelper.margin * 2 * displayMetrics.density, paint);
                // Drawn a second time in gray fill on top of the white stroked copy, so the name
                // shows as gray with a white outline, at the same baseline two margins up from the
                // bottom.
                paint.reset();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize((type == "main" ? 16.0f : 32.0f) * displayMetrics.density);
                paint.setFakeBoldText(true);
                paint.setColor(Color.GRAY);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText(getActivity().getResources().getString(param.property.name), getWidth() * 0.5f, getHeight() - VarHelper.margin * 2 * displayMetrics.density, paint);
            }
        }
    }

    /**
     * Section heading drawn as a white rounded card with a dashed outline and a gray filled inner
     * area, with white text on top. It sizes itself from the text and centres itself in its
     * RelativeLayout parent.
     */
    private class GameGridTitleText extends View {
        private String text;
        private float font_size;
        private float font_margin_vertical;
        private float font_margin_horizontal;

        public GameGridTitleText(Context context, String t) {
            super(context);
            this.text = t;
            // Text size and padding are in raw pixels and are not scaled by density, unlike the
            // rounded corners in onDraw.
            this.font_size = 80f;
            this.font_margin_vertical = 20f;
            this.font_margin_horizontal = 50f;

            Rect rect = new Rect();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(font_size);
            // Bounds are measured with the same 80 px text size that onDraw uses, so the computed
            // size fits the drawn text.
            paint.getTextBounds(text, 0, text.length(), rect);
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();

            // Width is the text bounds plus twice rect.left plus 50 px on each side; height is the
            // font's full top-to-bottom span plus 20 px above and below.
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int)(rect.right-rect.left+rect.left*2+font_margin_horizontal*2), (int)(fmi.bottom-fmi.top+font_margin_vertical*2));
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addRule(RelativeLayout.CENTER_VERTICAL);
            setLayoutParams(layout);
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            // The white card uses 1.5-margin corners, like the game cards.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), VarHelper.margin*displayMetrics.density*1.5f, VarHelper.margin*displayMetrics.density*1.5f, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(255, 200, 200, 200));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f*displayMetrics.density);
            // Dash pattern: 5 on, 10 off, 15 on, 20 off, in pixels, starting at phase 0, stroked 2
            // dp inside the edges.
            paint.setPathEffect(new DashPathEffect(new float[] {5,10,15,20}, 0));
            canvas.drawRoundRect(new RectF(2*displayMetrics.density, 2*displayMetrics.density, getWidth()-2*displayMetrics.density, getHeight()-2*displayMetrics.density), VarHelper.margin*displayMetrics.density*1.5f, VarHelper.margin*displayMetrics.density*1.5f, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(255, 200, 200, 200));
            // The filled gray inner area is inset by one margin on every side, behind the white
            // text.
            canvas.drawRoundRect(new RectF(VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, getWidth()-VarHelper.margin*displayMetrics.density, getHeight()-VarHelper.margin*displayMetrics.density), VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextSize(font_size);
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            // fmi.top is negative, so the baseline sits far enough down for the tallest glyphs to
            // start at the 20 px padding. For example, a top of −84 puts the baseline at y = 104.
            canvas.drawText(text, font_margin_horizontal, font_margin_vertical - fmi.top, paint);
        }
    }

    /**
     * Supplies game cards for a GameGridDisabledScroller from a list of entries. getItem and
     * getItemId return placeholders, so clicks find their entry through the grid's tag instead.
     */
    private class GameListAdapter extends BaseAdapter {
        private ArrayList<ActivityGameConfig.GameListParam> adapterList;

        public GameListAdapter(Context context, ArrayList<ActivityGameConfig.GameListParam> list) {
            this.adapterList = list;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            // Callers must not rely on getItem; onItemClick reads the grid's tag list instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is built on every call and convertView is never reused. Each cell is
            // 120 dp tall, with its card inset by one margin.
            View cellView = new RelativeLayout(getActivity());
            cellView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int)(120*displayMetrics.density)));

            RelativeLayout.LayoutParams listViewLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listViewLayout.setMargins((int)(VarHelper.margin*displayMetrics.density), (int)(VarHelper.margin*displayMetrics.density), (int)(VarHelper.margin*displayMetrics.density), (int)(VarHelper.margin*displayMetrics.density));

            // The parent must be a GameGridDisabledScroller, since its type decides whether the
            // card draws its name.
            GameGridListView listView = new GameGridListView(getActivity(), adapterList.get(position), position, ((GameGridDisabledScroller)parent).type);
            ((RelativeLayout)cellView).addView(listView, listViewLayout);
            return cellView;
        }
    }

    /**
     * GridView with a type label that reports its full content height and ignores drag moves, so
     * it can sit inside the fragment's scrolling layout without scrolling itself.
     */
    private class GameGridDisabledScroller extends GridView {
        public String type;

        public GameGridDisabledScroller(Context context, String t) {
            super(context);
            this.type = t;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Returning true for ACTION_MOVE consumes drags without scrolling; down and up events
            // still reach the grid, so taps and clicks work.
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // AT_MOST with a very large height lets the grid measure every row. The value is
            // shifted right by 2 because MeasureSpec keeps the mode in the top two bits.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    /**
     * Supplies one centred thumbnail for each entry of ActivityLauncher.wholeList; positions map
     * directly to the index that openLevels uses through selectIndex.
     */
    private class GameListAdapterForMatrix extends BaseAdapter {
        private Context context;

        public GameListAdapterForMatrix(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the static list on every call, so its size must not change while the grid
            // shows it.
            return ActivityLauncher.wholeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the entry's ready-made thumbnail; nothing is decoded here.
            Bitmap bitmap = ActivityLauncher.wholeList.get(position).iconBitmapThumb;

            View cellView = new RelativeLayout(context);
            cellView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            imageLayout.setMargins((int)(VarHelper.margin*displayMetrics.density), (int)(VarHelper.margin*displayMetrics.density), (int)(VarHelper.margin*displayMetrics.density), (int)(VarHelper.margin*displayMetrics.density));

            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            image.setLayoutParams(imageLayout);
            ((RelativeLayout)cellView).addView(image);
            return cellView;
        }
    }

    /**
     * Builds one recommendation card for each JSON item, filling the inflated game_advert layout
     * with the item's icon, subname and description.
     */
    private class AdvertsListAdapter extends BaseAdapter {
        private LayoutInflater adapterInflater = null;
        private Context adapterContext;
        private JSONArray adapterList;

        public AdvertsListAdapter(Context context, JSONArray list) {
            this.adapterContext = context;
            this.adapterList = list;
            this.adapterInflater = LayoutInflater.from(adapterContext);
        }

        @Override
        public int getCount() {
            return this.adapterList.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({ "InflateParams", "ViewHolder" })
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // If the item cannot be read at all, the catch leaves view null and null is returned.
            AdvertsListView view = null;
            try {
                final JSONObject json = adapterList.getJSONObject(position);

                view = new AdvertsListView(adapterContext, json);
                // A FrameLayout is a ViewGroup, which skips onDraw by default; this turns drawing
                // back on so the card background appears.
                view.setWillNotDraw(false);
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // The inflated content is inset by two margins on the top and sides and by 2.5
                // margins at the bottom, clear of the drawn card edge.
                contentLayout.setMargins((int)(VarHelper.margin*2*displayMetrics.density), (int)(VarHelper.margin*2*displayMetrics.density), (int)(VarHelper.margin*2*displayMetrics.density), (int)(VarHelper.margin*2.5*displayMetrics.density));
                view.addView(adapterInflater.inflate(R.layout.game_advert, null), contentLayout);

                // Each getString throws if its key is missing; the catch then stops filling the
                // card at that point.
                x.image().bind((ImageView)view.findViewById(R.id.ad_image), json.getString("icon"));
                ((TextView)view.findViewById(R.id.ad_subname)).setText(json.getString("subname"));
                ((TextView)view.findViewById(R.id.ad_text)).setText(json.getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * FrameLayout that paints a card behind its children: a white rounded card, a faint outline, a
     * translucent random colour, and the item's name drawn in white-outlined gray.
     */
    private class AdvertsListView extends FrameLayout {

        private JSONObject json;
        private DrawRgbColor color;

        public AdvertsListView(Context context, JSONObject json) {
            super(context);
            this.json = json;
            // The colour is chosen once per view and, since the adapter builds a new view each
            // time, again whenever the list rebuilds its rows.
            color = ColorHelper.colors.get((int)Math.floor(Math.random() * ColorHelper.colors.size()));
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);

            int width = getWidth();
            // The card stops half a margin above the bottom edge, leaving a blank strip between
            // rows.
            int height = (int)(getHeight()-VarHelper.margin*displayMetrics.density*0.5);
            Paint paint = new Paint();

            Path path = new Path();
            path.addRoundRect(
                    new RectF(VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, width-VarHelper.margin*displayMetrics.density, height-VarHelper.margin*displayMetrics.density),
                    VarHelper.margin*displayMetrics.density,
                    VarHelper.margin*displayMetrics.density,
                    Path.Direction.CCW
            );

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(0,0,width,height), VarHelper.margin*displayMetrics.density*1.5f, VarHelper.margin*displayMetrics.density*1.5f, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(50, 0, 0, 0));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawRoundRect(new RectF(0,0,width,height), VarHelper.margin*displayMetrics.density*1.5f, VarHelper.margin*displayMetrics.density*1.5f, paint);

            // Translucent colour fill at alpha 100, inset by one margin, as on icon-less game
            // cards.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(100, color.r, color.g, color.b));
            canvas.drawRoundRect(
                    new RectF(VarHelper.margin*displayMetrics.density, VarHelper.margin*displayMetrics.density, width-VarHelper.margin*displayMetrics.density, height-VarHelper.margin*displayMetrics.density),
                    VarHelper.margin*displayMetrics.density,
                    VarHelper.margin*displayMetrics.density,
                    paint);

            try {
                paint.reset();
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(20f * displayMetrics.density);
                paint.setFakeBoldText(true);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(2.0f * displayMetrics.density);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                // The name starts four margins plus 80 dp from the left. The baseline is three
                // margins below the top minus the ascent, which is negative, so the tops of the
                // letters sit about three margins down.
                canvas.drawText(json.getString("name"), (VarHelper.margin * 4 + 80) * displayMetrics.density, VarHelper.margin * 3 * displayMetrics.density - paint.getFontMetrics().ascent, paint);
                // A gray fill copy is drawn over the white stroked one at the same spot, giving an
                // outlined name.
                paint.reset();
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(20f * displayMetrics.density);
                paint.setFakeBoldText(true);
                paint.setColor(Color.GRAY);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText(json.getString("name"), (VarHelper.margin * 4 + 80) * displayMetrics.density, VarHelper.margin * 3 * displayMetrics.density - paint.getFontMetrics().ascent, paint);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ListView that measures all its rows and swallows drag moves, so the recommendation list
     * stays inside the outer scroll while tapping still works.
     */
    private class AdvertsListDisabledScroller extends ListView {

        public AdvertsListDisabledScroller(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only ACTION_MOVE is consumed; downs and ups still reach the list, so item clicks
            // keep working.
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Same measuring as GameGridDisabledScroller: AT_MOST with the largest size a
            // MeasureSpec can hold, so every row is measured.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
