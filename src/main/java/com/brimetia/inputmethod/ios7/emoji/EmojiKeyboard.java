/*
 * Shows an emoji panel inside an input method. It inflates a layout with category tabs, a paged
 * ScrollLayout of GridView pages and a page indicator, then fills the pages from EmojiParser
 * drawable ids for the chosen category. Built pages are cached in a static map keyed by category
 * number, and a Handler preloads categories 0 to 4 ahead of use. A tap turns page, cell and
 * category offset into an index into EmojiParser's smiley texts, whose chars go out through
 * ILatinIME. Recents live in a static list that is saved to default SharedPreferences when the
 * panel hides. An ad view above the grid is shown or hidden per page, and the scroll height is
 * resized to match.
 */
package com.brimetia.inputmethod.ios7.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.inbuymodule.SuggestAppInfo;
import com.android.common.inbuymodule.Suggestapps;
import com.android.common.inbuymodule.TrackerWrapper;
import com.android.common.inbuymodule.UpdateVersion;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Views are built lazily: showEmojiKeyboard(true) runs initEmoji and initRecents the first time,
 * because mScrollLayout is still null after construction.
 */
public class EmojiKeyboard extends LinearLayout {
	/**
	 * Null until initEmoji looks it up from the inflated layout. Most view-building methods
	 * dereference it, so they can only run after that.
	 */
	private ScrollLayout mScrollLayout = null;
    private PageControlView mPageControl;
    /**
     * Only used to log how long a tab switch took.
     */
    private static long mClickTime = 0;
    
    /**
     * Portrait page size used by getPageSize. Index arithmetic in mEmojiListener and
     * loadEmojiPages depends on it.
     */
    public static int APP_PAGE_SIZE = 21;
    public static final int APP_PAGE_SIZE_21 = 21;
    public static final int APP_PAGE_SIZE_28 = 28;
    public static final int THEME_IOS6 = 1;
    public static final int THEME_IOS7 = 2;
    /**
     * Target of insertEmoji(int) and both replaceEmoji overloads. It is static, so the last editor
     * set is shared by every instance.
     */
    private static EditText mTextEditor = null;
    /**
     * Emoji indices, newest first, because addRecents inserts at position 0. It is shared across
     * instances and persisted by saveRecents.
     */
    private static ArrayList<Integer> mEmojiRecents = new ArrayList<Integer>();//当前的recent列表
    private static Map<String, ArrayList<Drawable>> mEmojiDrawables = new HashMap<String, ArrayList<Drawable>>();//当前的Emoji列表
    /**
     * Cache of built pages per category, keyed by the category number as a string (for example
     * "2"). resetKeyboard clears it so the pages are rebuilt at current sizes.
     */
    private static Map<String, ArrayList<GridView>> mEmojiPages = new HashMap<String, ArrayList<GridView>>();  
    /**
     * Host callbacks. Tab clicks, backspace, the keyboard button and keyboardInsertEmoji call it
     * without a null check, so it must be set before the panel takes input.
     */
    private static ILatinIME mLatinIME = null;
    public static int mTheme = THEME_IOS7;
    /**
     * Refreshed from mLatinIME.doAction(2) before each tab load and on show: true only when the
     * reply equals "true", ignoring case. It decides ad display and page sizes.
     */
    public static boolean mBuyEmoji = false;  
    /**
     * Set by reset() and consumed by the next resetKeyboard call, which clears it after
     * rebuilding.
     */
    private static boolean mResetFlag = false;
    /**
     * Counts insertions since the panel was last shown. keyboardInsertEmoji compares it to 2, and
     * showEmojiKeyboard(true) zeroes it.
     */
    private static int mPressEmoji = 0;
    private View.OnClickListener mEmojiBtnListener = null;
    /**
     * Resource ids of the six tab buttons, so clearEmojis can deselect all of them.
     */
    private ArrayList<Integer> mEmojiIDS = new ArrayList<Integer>(); 
    /**
     * Last viewed page per category, indexed by category number. initEmoji appends five zeros, and
     * DataLoading overwrites slot mCurrentEmojiType on every screen change.
     */
    private ArrayList<Integer> mEmojiIndexHistory = new ArrayList<Integer>(5);
    /**
     * Category whose pages are showing: 0 to 4, set from the tab's tag.
     */
    private int mCurrentEmojiType = 0;
    private Context mContext;
    /**
     * Fixed output path for getCurrentSnapshot.
     */
    public static final String SNAPSHOT = "/sdcard/emojikeyboard.png";
    private static ArrayList<String> mEmojiUnicode= new ArrayList<String>();
    /**
     * Counters used only in the click log line.
     */
    private static int click_count = 0;
    private static long click_time = 0;

    /**
     * Maps a tapped cell to a global emoji index from the current category offset, the current
     * page and the cell position, then inserts that emoji through the host.
     */
    public AdapterView.OnItemClickListener mEmojiListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EmojiParser emojiparser = EmojiParser.getInstance();
            Log.e("EMOJI", "Click..." + click_count++);
            try {
                int page = mScrollLayout.getCurScreen();
                // For example, in landscape with a category offset of 100, page 2 and cell 4, the
                // index is 100 + 30 * 2 + 4 = 164.
                int index = emojiparser.getEmojiOffset(mCurrentEmojiType) + getPageSize(getContext()) * page + position;
                keyboardInsertEmoji(view.getContext(), index);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            click_time = System.currentTimeMillis();
        }
    };
    /**
     * The recent page builds its cells in mEmojiRecents order, so the cell position is used
     * directly as the list position.
     */
    public AdapterView.OnItemClickListener mRecentListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int index = mEmojiRecents.get(position);
            keyboardInsertEmoji(getContext(), index);
        }
    };

    /**
     * Instance field initializers run after super() and before this body, so mHandler already
     * exists here. Preloading is delayed 4 seconds and runs on the handler's thread.
     */
    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    	mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				preloadEmoji();
			}
		}, 4000);
    }
    private class EmojiLoadAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Integer doInBackground(Integer... params) {
            while(true) {
                preloadEmoji();
                break;
            }
            return 0;
        }
        @Override
        protected void onPostExecute(Integer result) {
        }
    }
    public static void setBuyStatus() {
    }
    private Handler mHandler = new Handler();
    /**
     * Only preloads when EmojiParser reports the plugin installed. Category 0 is built at once,
     * then preloadEmoji2 chains the rest.
     */
    private void preloadEmoji() {
    	EmojiParser emojiparser = EmojiParser.getInstance();
    	if(emojiparser.checkEmoji().checkPluginInstall() == true) {
    		loadEmojiResource(0,mEmojiListener);
    		preloadEmoji2();
    	}
    }
    /**
     * Each step builds one category and only then schedules the next, 2 seconds later. Categories
     * 1 to 4 are therefore built one at a time rather than in one long main-thread burst.
     */
    private void preloadEmoji2() {
    	mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadEmojiResource(1,mEmojiListener);
				preloadEmoji3();
			}
		}, 2000);
    }
    private void preloadEmoji3() {
    	mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadEmojiResource(2,mEmojiListener);
				preloadEmoji4();
			}
		}, 2000);
    }
    private void preloadEmoji4() {
    	mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadEmojiResource(3,mEmojiListener);
				preloadEmoji5();
			}
		}, 2000);
    }
    private void preloadEmoji5() {
    	mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadEmojiResource(4,mEmojiListener);
			}
		}, 2000);
    }
    /**
     * Static and view-free: it only marks the cache stale, and nothing is rebuilt until
     * resetKeyboard runs.
     */
    public static void reset() {
        mResetFlag = true;
    }
    /**
     * Clearing mEmojiPages forces loadEmojiResource to rebuild pages with the current page sizes.
     * initEmoji then re-inflates the layout and initRecents rebinds the recent tab.
     */
    public void resetKeyboard(Context context) {
        if(mResetFlag == true) {//need reset emoji
            mEmojiPages.clear();
            initEmoji();
            initRecents(context);
            
            mResetFlag = false;
        }
    }
    /**
     * Looks the editor up only while none is set. The cast requires the context to be an Activity,
     * or it throws ClassCastException.
     */
    private void intEmojiEdit(Context context) {
        if(mTextEditor == null) {
            int editId = this.getResourceId("embedded_text_editor", "id");
            mTextEditor = (EditText)((Activity)context).findViewById(editId);    
        }
            
    }
    public void setEmojiEdit(EditText edit) {
        mTextEditor = edit;
    }
    /**
     * This overload always forces THEME_IOS6. Use the two-argument form to keep another theme.
     */
    public void setILatinIME(ILatinIME latin) {
        mLatinIME = latin;
        mTheme = THEME_IOS6;
    }
    public void setILatinIME(ILatinIME latin,int theme) {
        mLatinIME = latin;
        mTheme = theme;
    }
    /**
     * Loads both parsers and logs the elapsed milliseconds.
     */
    public static void initAllEmoji(Context context) {
    	long s = System.currentTimeMillis();
        EmojiParser.init(context);
        GoEmojiParser.init(context);//load all emoji into memory 
        Log.e("LOADEMOJI", "initAllEmoji:" + (System.currentTimeMillis() - s)); 
    }
    /**
     * 30 cells in landscape (three rows of 10), otherwise APP_PAGE_SIZE, which is 21 (three rows
     * of 7) unless changed.
     */
    private static int getPageSize(Context context) {
        Configuration newConfig = context.getResources().getConfiguration();
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 30;
        }
        else {
            return APP_PAGE_SIZE;
        }
    }
    /**
     * Portrait gives 28 (four rows of 7) when emoji are bought or the category is not 0, else 21.
     * For example, category 3 without purchase gives 28, category 0 without purchase gives 21, and
     * landscape gives 30 either way.
     */
    private static int getPageSize(Context context,int type) {
        Configuration newConfig = context.getResources().getConfiguration();
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 30;
        }
        else {
            if(mBuyEmoji == true || type != 0) {
                return APP_PAGE_SIZE_28;
            }
            else {
                return APP_PAGE_SIZE_21;
            }
        }
    }
    /**
     * Size of the first page: 20 in landscape, otherwise 28 when bought and 21 when not.
     */
    private static int getFirstPageSize(Context context) {
        Configuration newConfig = context.getResources().getConfiguration();
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 20;
        }
        else {
            if(mBuyEmoji == true) {
                return APP_PAGE_SIZE_28;
            }
            else {
                return APP_PAGE_SIZE_21;
            }
        }
    }
    /**
     * Size of every page after the first: 30 in landscape, 28 in portrait.
     */
    private static int getOtherPageSize(Context context) {
        Configuration newConfig = context.getResources().getConfiguration();
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 30;
        }
        else {
            return APP_PAGE_SIZE_28;
        }
    }
    private boolean showRemoveAds(Context context) {
        boolean flag = false;
        int day = 0;
        
        if(day <= 15) {
            flag = true;
        }
        return flag;
    }
    /**
     * getSysPrefs must run before restoreRecents, which reads mPerfs. The recent tab then rebuilds
     * its single page on each click.
     */
    private void initRecents(Context context) {
        EmojiKeyboard.getSysPrefs(context);
        restoreRecents();
        ImageButton btn1 = (ImageButton)findViewById(getResourceId("recent", "id"));
        btn1.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                EmojiParser emojiparser = EmojiParser.getInstance();
                emojiparser = emojiparser.checkEmoji();
                ArrayList<Drawable> mSmileys = new ArrayList<Drawable>();
                // Shows at most one page size of recents, all on a single page. Entries with no
                // drawable get a blank cell, so cells stay in step with mEmojiRecents.
                for (int i = 0; i < mEmojiRecents.size(); i++) {
                    // Only the first page-size entries are drawn. For example, 25 recents in
                    // portrait show 21 cells.
                    if (i < getPageSize(v.getContext())) {
                        Drawable drawable = null;
                        // Drawables come from the plugin when it is present and from local
                        // resources otherwise. Both are looked up through getSmileResIDs at the
                        // recent index.
                        if (emojiparser.checkEmojiPlugin()) {
                            drawable = emojiparser.getEmojiDrawable(emojiparser
                                    .getSmileResIDs().get(
                                            mEmojiRecents.get(i).intValue()));

                        } else {
                            drawable = emojiparser
                                    .getLocalEmojiDrawable(emojiparser
                                            .getSmileResIDs().get(
                                                    mEmojiRecents.get(i)));
                        }
                         if(drawable != null) {
                             mSmileys.add(drawable);
                         } else {
                             mSmileys.add(new ColorDrawable(Color.TRANSPARENT));
                         }
                     }
                }
                // Removes the category pages and deselects every tab before this tab is marked
                // selected, so exactly one tab stays highlighted.
                clearEmojis();
                loadRecentEmoji(mSmileys,mRecentListener);
                v.setSelected(true);
                
                // The recent view is one page, so it jumps to page 0, switches the indicator mode
                // and always hides the ad.
                mScrollLayout.setNoScroll(false);
                int page = 0;
                mScrollLayout.snapToScreen(page, false);
                mPageControl.setMode(0);
                mPageControl.setCurrentIndex(page);
                showAds(false);
                setScollHeightNoAds();
            }
        });
    }
    /**
     * Missing preference reads as false.
     */
    private static boolean getEmojiPreview(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean preview = sp.getBoolean("pref_key_show_emojipreview", false);
        return preview;
    }
    /**
     * commit writes synchronously, so the flag is stored before the process is killed. System.exit
     * with code 10 follows killProcess.
     */
    public static void restartEmoji(Context context,boolean flag) {
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putBoolean("pref_key_create_emoji_keyboard", flag);
        prefEditor.commit();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
    /**
     * Replaces all children with a freshly inflated layout. Order matters: mDataLoad and
     * mScrollLayout must exist before loadEmojiView, which adds pages to the layout and binds
     * both.
     */
    private void initEmoji() {
    	long start = System.currentTimeMillis();
    	this.removeAllViews();
    	LayoutInflater inflater=(LayoutInflater)(mContext)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.keyboard, this);
    	clearEmojis();
    	mDataLoad = new DataLoading();
    	mScrollLayout = (ScrollLayout)findViewById(getResourceId("ScrollLayoutTest", "id"));
        mCurrentEmojiType = 0;
        
        // Buy status is read before the first load because it affects page sizes and ad handling.
        if(mLatinIME != null) {
            String status = mLatinIME.doAction(2);
            if(status.equalsIgnoreCase("true")) {
                mBuyEmoji = true;
            }
            else {
                mBuyEmoji = false;
            }
                
        }
        // A page cap of 0 means no cap: every cached page of category 0 is added.
        loadEmojiView(0,mEmojiListener,0);
        mScrollLayout.setNoScroll(true);
        for(int i = 0; i < 5; i++) {
            mEmojiIndexHistory.add(0);
        }
        // Shared by the five category tabs. Each tab's tag holds its category number, set below.
        mEmojiBtnListener= new ImageButton.OnClickListener(){
            public void onClick(View v) {
                mClickTime = System.currentTimeMillis();
                clearEmojis();
                if(v.getTag() != null) {
                    int type = Integer.valueOf(v.getTag().toString());
                    v.setSelected(true);
                    mCurrentEmojiType = type;
                    // Buy status is re-queried on every switch so ad and page decisions use the
                    // current state.
                    if(mLatinIME.doAction(2).equalsIgnoreCase("true")) {
                        mBuyEmoji = true;
                    }
                    else {
                        mBuyEmoji = false;
                    }
                    mLatinIME.doAction(5);
                    loadEmojiView(type,mEmojiListener,0);
                    
                    
                    // Returns to the page last viewed in this category. DataLoading records it on
                    // every screen change.
                    int page = mEmojiIndexHistory.get(type);
                    mScrollLayout.setNoScroll(true);
                    mScrollLayout.snapToScreen(page, false);
                    if(mPageControl != null ) {
                        mPageControl.setMode(1);
                        mPageControl.setCurrentIndex(page);
                        mPageControl.setVisibility(View.VISIBLE);
                    }
                    // Purchased emoji leave the ad and height untouched. Otherwise the ad shows
                    // only on page 0 of a category that needs it.
                    if(mBuyEmoji == true) {
                        
                    }
                    else {
                        if(mScrollLayout.getCurScreen() == 0 && needAds(getContext(),mCurrentEmojiType)) {
                            showAds(true);
                            setScollHeight();
                        }
                        else {
                            showAds(false);
                            setScollHeightNoAds();
                        }
                        
                    }
                    Log.e("Switch emoji", "click time:"+(System.currentTimeMillis() - mClickTime));
                } 
            }};
            // Collected so clearEmojis can find and deselect every tab, including recent.
            mEmojiIDS.add(getResourceId("smile", "id"));
            mEmojiIDS.add(getResourceId("flower", "id"));
            mEmojiIDS.add(getResourceId("bell", "id"));
            mEmojiIDS.add(getResourceId("vehicle", "id"));
            mEmojiIDS.add(getResourceId("symbol", "id"));
            mEmojiIDS.add(getResourceId("recent", "id"));
            // The smile tab starts selected to match category 0, which was loaded above.
            ImageButton btn1 = (ImageButton)findViewById(getResourceId("smile", "id"));
            btn1.setTag(0);
            btn1.setOnClickListener(mEmojiBtnListener);
            btn1.setSelected(true);
           
            ImageButton btn11 = (ImageButton)findViewById(getResourceId("flower", "id"));
            btn11.setTag(1);
            btn11.setOnClickListener(mEmojiBtnListener);
            
            ImageButton btn12 = (ImageButton)findViewById(getResourceId("bell", "id"));
            btn12.setTag(2);
            btn12.setOnClickListener(mEmojiBtnListener);
            
            ImageButton btn13 = (ImageButton)findViewById(getResourceId("vehicle", "id"));
            btn13.setTag(3);
            btn13.setOnClickListener(mEmojiBtnListener);
            
            ImageButton btn14 = (ImageButton)findViewById(getResourceId("symbol", "id"));
            btn14.setTag(4);
            btn14.setOnClickListener(mEmojiBtnListener);
            
            ImageButton btnKeyboard = (ImageButton)findViewById(getResourceId("keyboard", "id"));
            btnKeyboard.setOnClickListener(new ImageButton.OnClickListener(){
                public void onClick(View v) {
                    mLatinIME.setNormalKeyboardView();
                }
            });
            // Two backspace buttons with the same behavior. A tap and each repeat while held both
            // delete through the host.
            RepeatButton btnBackspace2 = (RepeatButton)findViewById(getResourceId("backemoji1", "id"));
            btnBackspace2.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    backspaceEmoji();
                }
            });
            btnBackspace2.setRepeatListener(new RepeatButton.RepeatListener(){
                public void onRepeat(View v,long duration, int repeatcount){
                    backspaceEmoji();
                }
            },50);
            
            RepeatButton btnBackspace = (RepeatButton)findViewById(getResourceId("backemoji", "id"));
            btnBackspace.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    backspaceEmoji();
                }
            });
            btnBackspace.setRepeatListener(new RepeatButton.RepeatListener(){
                public void onRepeat(View v,long duration, int repeatcount){
                    backspaceEmoji();
                }
            },50);
            Log.e("LOADEMOJI", "initEmoji:" + (System.currentTimeMillis() - start));
    }
    /**
     * removeAllViews detaches the cached GridViews from the scroll layout, so they can be added
     * again on a later load.
     */
    private void clearEmojis() {
        if(mScrollLayout != null)
            mScrollLayout.removeAllViews();
        for(int i = 0; i < mEmojiIDS.size(); i++) {
            ImageButton btn1 = (ImageButton)findViewById(mEmojiIDS.get(i));
            if(btn1 != null)
            btn1.setSelected(false);
        }
        
    }
    /**
     * Splits list into full pages followed by one remainder page. For example, 50 ids with page
     * size 21 give two pages of 21 and one of 8. Each cell's global index is the category offset
     * plus page size times page plus cell.
     */
    private ArrayList<GridView> loadEmojiPages(int type,int[] list,AdapterView.OnItemClickListener listener,int v) {
        ArrayList<GridView> gridViews = new ArrayList<GridView>();
        Context context = getContext();
        int pageSize = EmojiKeyboard.getPageSize(context);
        int pageNo = list.length/pageSize;
        int lastPageNum = list.length%pageSize;
        EmojiParser emojiparser = EmojiParser.getInstance();
        for(int i= 0; i < pageNo;i++) {
            ArrayList<Integer> pageList = new ArrayList<Integer>();
            ArrayList<Integer> pageIndex = new ArrayList<Integer>();
            for(int j = 0; j < pageSize; j++) {
                pageList.add(list[i *pageSize + j]);
                pageIndex.add(emojiparser.getEmojiOffset(type) +EmojiKeyboard.getPageSize(context) * i + j);
            }
            GridView view = newPage(pageList,pageIndex,listener,v);
            gridViews.add(view);
        }
        if(lastPageNum != 0) {
            ArrayList<Integer> pageList = new ArrayList<Integer>();
            ArrayList<Integer> pageIndex = new ArrayList<Integer>();
            for(int j = 0; j < lastPageNum; j++) {
                pageList.add(list[pageNo *pageSize + j]);
                pageIndex.add(emojiparser.getEmojiOffset(type) +EmojiKeyboard.getPageSize(getContext()) * pageNo + j);
            }
            GridView view = newPage(pageList,pageIndex,listener,v);
            gridViews.add(view);
        }
        return gridViews;
    }
    /**
     * Same paging as the id-array overload, but over drawables, using the drawable page builder.
     */
    private ArrayList<GridView> loadEmojiPages(int type,ArrayList<Drawable> list,AdapterView.OnItemClickListener listener) {
        ArrayList<GridView> gridViews = new ArrayList<GridView>();
        Context context = getContext();
        int pageSize = EmojiKeyboard.getPageSize(context);
        int pageNo = list.size()/pageSize;
        int lastPageNum = list.size()%pageSize;
        EmojiParser emojiparser = EmojiParser.getInstance();
        for(int i= 0; i < pageNo;i++) {
            ArrayList<Drawable> pageList = new ArrayList<Drawable>();
            ArrayList<Integer> pageIndex = new ArrayList<Integer>();
            for(int j = 0; j < pageSize; j++) {
                pageList.add(list.get(i *pageSize + j));
                pageIndex.add(emojiparser.getEmojiOffset(type) + EmojiKeyboard.getPageSize(context) * i + j);
            }
            GridView view = newPage(pageList,pageIndex,listener);
            gridViews.add(view);
        }
        if(lastPageNum != 0) {
            ArrayList<Drawable> pageList = new ArrayList<Drawable>();
            ArrayList<Integer> pageIndex = new ArrayList<Integer>();
            for(int j = 0; j < lastPageNum; j++) {
                pageList.add(list.get(pageNo *pageSize + j));
                pageIndex.add(emojiparser.getEmojiOffset(type) + EmojiKeyboard.getPageSize(getContext()) * pageNo + j);
            }
            GridView view = newPage(pageList,pageIndex,listener);
            gridViews.add(view);
        }
        return gridViews;
    }
    
    /**
     * Adds the pages straight to the scroll layout without caching, then binds the indicator and
     * page-history listener to the new children.
     */
    private void loadEmojiView(ArrayList<Drawable> list, AdapterView.OnItemClickListener listener) {
        int pageSize = EmojiKeyboard.getPageSize(getContext());
        int pageNo = list.size()/pageSize;
        int lastPageNum = list.size()%pageSize;
        for(int i= 0; i < pageNo;i++) {
            ArrayList<Drawable> pageList = new ArrayList<Drawable>();
            for(int j = 0; j < pageSize; j++) {
                pageList.add(list.get(i *pageSize + j));
            }
            GridView gridView = newPage(pageList, listener);
            
            mScrollLayout.addView(gridView);    
        }
        if(lastPageNum != 0) {
            ArrayList<Drawable> pageList = new ArrayList<Drawable>();
            for(int j = 0; j < lastPageNum; j++) {
                pageList.add(list.get(pageNo *pageSize + j));
            }
            GridView gridView = newPage(pageList, listener);
            
            mScrollLayout.addView(gridView);    
        }
        
        
        mPageControl = (PageControlView) findViewById(getResourceId("pageControl", "id"));
        mPageControl.bindScrollViewGroup(mScrollLayout);
        mDataLoad.bindScrollViewGroup(mScrollLayout);
    }
    
    /**
     * Always one page holding every entry, whatever the length. Cells are indexed by
     * mEmojiRecents.
     */
    private void loadRecentEmoji(int[] list, AdapterView.OnItemClickListener listener) {
        int pageNo = 1;
        int lastPageNum = list.length;
        for(int i= 0; i < pageNo;i++) {
            ArrayList<Integer> pageList = new ArrayList<Integer>();
            for(int j = 0; j < lastPageNum; j++) {
                pageList.add(list[j]);
            }
            GridView gridView = newPage(pageList, mEmojiRecents,listener,1);
            mScrollLayout.addView(gridView);    
        }
        mPageControl = (PageControlView) findViewById(getResourceId("pageControl", "id"));
        mPageControl.bindScrollViewGroup(mScrollLayout);
        mDataLoad.bindScrollViewGroup(mScrollLayout);
    }
    /**
     * Drawable form of the single recent page, used by the recent tab click.
     */
    private void loadRecentEmoji(ArrayList<Drawable> list, AdapterView.OnItemClickListener listener) {
        int pageNo = 1;
        int lastPageNum = list.size();
        for(int i= 0; i < pageNo;i++) {
            ArrayList<Drawable> pageList = new ArrayList<Drawable>();
            for(int j = 0; j < lastPageNum; j++) {
                pageList.add(list.get(j));
            }
            GridView gridView = newPage(pageList, mEmojiRecents,listener);
            mScrollLayout.addView(gridView);    
        }
        mPageControl = (PageControlView) findViewById(getResourceId("pageControl", "id"));
        mPageControl.bindScrollViewGroup(mScrollLayout);
        mDataLoad.bindScrollViewGroup(mScrollLayout);
    }
    /**
     * createPackageContext throws when the store package is absent, so an exception yields false.
     */
    private static boolean checkGooglePlay(Context context) {
        Context VendingCtx = null;
        try {
            VendingCtx = context.createPackageContext("com.android.vending", Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
       
        return VendingCtx != null;
    }
    /**
     * Opens the app's store page as a web link. FLAG_ACTIVITY_NEW_TASK is needed because the
     * context may not be an Activity.
     */
    private static void rateBrowser(Context context) {
        Uri uri = Uri.parse("http://market.android.com/details?id=com.brimetia.mms.emoji");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Same target through the store's own URI scheme. It has no action, so only the data URI
     * drives resolution.
     */
    private static void rateMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=com.brimetia.mms.emoji&feature=top-free");
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Prefers the store app when present, else the browser. Failures to start either are logged
     * and dropped.
     */
    public static void install(Context context) {
        try {
            if(checkGooglePlay(context)) {
                rateMarket(context);
            }
            else {
                rateBrowser(context);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns cached pages for the category or builds and caches them. Later calls for the same
     * category reuse the same GridView objects, so they must be detached before reuse.
     */
    private ArrayList<GridView> loadEmojiResource(int type,AdapterView.OnItemClickListener listener) {
    	long start = System.currentTimeMillis();
        EmojiParser emojiparser = EmojiParser.getInstance();
        emojiparser = emojiparser.checkEmoji();  
        ArrayList<GridView> gridViewList = null;
        if(mEmojiPages.containsKey("" + type) == true) {
            gridViewList = mEmojiPages.get("" + type);
        }
        else {
            int[] list = emojiparser.getEmojiDrawableId(type);
            gridViewList = loadEmojiPagesEx(type,list,listener,0);
            mEmojiPages.put("" + type, gridViewList);
        }
        Log.e("LOADEMOJI", "loadEmojiResource:" + (System.currentTimeMillis() - start));
        return gridViewList;
    }
    
    /**
     * Adds a tip instead of pages. Without the plugin a click installs it, otherwise it asks the
     * host with doAction(1).
     */
    private void loadBuyProView(int type) {
    	EmojiParser emojiparser = EmojiParser.getInstance();
        emojiparser = emojiparser.checkEmoji();
        TextView emojiTip = new TextView(mContext);
        if(emojiparser.checkPluginInstall() == false) {
            emojiTip.setText(Html.fromHtml("<u>Install EmojiPlugin for more emojis...</u>"));
        }
        else {
            emojiTip.setText(Html.fromHtml("<u>Pls buy the pro for more emojis support...</u>"));
        }
        emojiTip.setTextColor(Color.BLUE);
        emojiTip.setGravity(Gravity.CENTER_HORIZONTAL);
        emojiTip.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try {
                EmojiParser emojiparser = EmojiParser.getInstance();
                if(emojiparser.checkPluginInstall() == false) {
                    install(mContext);
                }
                else {
                    mLatinIME.doAction(1);
                }   
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mScrollLayout.addView(emojiTip);
    }
    /**
     * Standalone tip whose click calls doAction(1) only when a host is set.
     */
    private TextView buyProView() {
        TextView emojiTip = new TextView(mContext);
        emojiTip.setText(Html.fromHtml("<u>Pls buy the pro for more emojis support...</u>"));
        emojiTip.setTextColor(Color.BLUE);
        emojiTip.setGravity(Gravity.CENTER_HORIZONTAL);
        emojiTip.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try {
                    if(mLatinIME != null)
                    mLatinIME.doAction(1);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }    
            }
        });
        return emojiTip;
    }
    /**
     * Without the plugin, a tip linking to install replaces the pages. Otherwise cached pages are
     * added, up to v of them when v is non-zero. For example, with 5 pages and v = 2 only the
     * first two are added.
     */
    private void loadEmojiView(int type, AdapterView.OnItemClickListener listener,int v) {
    	EmojiParser emojiparser = EmojiParser.getInstance();
        emojiparser = emojiparser.checkEmoji();
        if(emojiparser.checkPluginInstall() == false) {
            TextView emojiTip = new TextView(mContext);
            if(emojiparser.isLowVersion() == true) {//need update to ios 6 emoji
                emojiTip.setText(Html.fromHtml("<u>Pls update to ios6 emojis support...</u>"));
            }
            else {
                emojiTip.setText(Html.fromHtml("<u>Install EmojiPlugin for more emojis...</u>"));
            }
            emojiTip.setTextColor(Color.BLUE);
            emojiTip.setGravity(Gravity.CENTER_HORIZONTAL);
            emojiTip.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try {
                    install(mContext);    
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mScrollLayout.addView(emojiTip);
        }
        else {
            ArrayList<GridView> gridViewList = loadEmojiResource(type,listener);
            int num = gridViewList.size();
            if(num > v && v != 0) {
                num = v;
            }
            for(int i = 0; i < num; i++) {
                // A view can have only one parent, or addView throws. This detaches the cached
                // page, along with any siblings in that parent.
                if(gridViewList.get(i).getParent() != null) {
                    ((ViewGroup)gridViewList.get(i).getParent()).removeAllViews();
                }
                    
                mScrollLayout.addView(gridViewList.get(i));
            }
            
            mPageControl = (PageControlView) findViewById(getResourceId("pageControl", "id"));
            mPageControl.bindScrollViewGroup(mScrollLayout);
            mDataLoad.bindScrollViewGroup(mScrollLayout);
            // When not bought, page changes also toggle the ad and resize the scroll area. When
            // bought, only the plain indicator binding is used.
            if(!mBuyEmoji) {
                mPageControl.bindScrollViewGroup(mScrollLayout,new ScrollLayout.OnScreenChangeListener() {
                    @Override
                    public void onScreenChange(int currentIndex) {  
                        // A zero ad height means the ad view is missing or not measured yet, so
                        // visibility and height are left alone.
                        if(getAdsHeight() != 0) {
                            if(currentIndex == 0 && needAds(getContext(),mCurrentEmojiType)) {
                                showAds(true);
                                setScollHeight();
                            }
                            else {
                                showAds(false);
                                setScollHeightNoAds();
                            }
                            
                        }
                        
                        mPageControl.generatePageControl(currentIndex);
                        
                    }  
                });
            }
            else {
                mPageControl.bindScrollViewGroup(mScrollLayout);
            }
     
        }
    }    
    /**
     * Seven columns in portrait and ten in landscape, so 21 or 28 cells fill three or four rows
     * and 30 cells fill three rows. The transparent selector hides the tap highlight, and v is
     * passed on to GridAdapter.
     */
    private GridView newPage(ArrayList<Integer> list,ArrayList<Integer> emoji, AdapterView.OnItemClickListener listener,int v) {
        GridView appPage = (GridView) LayoutInflater.from(mContext).inflate(R.layout.container_grid, null, false);
        appPage.setAdapter(new GridAdapter(mContext, list,emoji,v));
        appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            appPage.setNumColumns(7);
        }
        else {
            appPage.setNumColumns(10);
        }
        appPage.setLongClickable(false);
        return appPage;
    }  
    
    /**
     * Drawable cells with their global indices. Columns and selector are set as in the id-based
     * builder.
     */
    private GridView newPage(ArrayList<Drawable> list,ArrayList<Integer> emoji, AdapterView.OnItemClickListener listener) {
        GridView appPage = (GridView) LayoutInflater.from(mContext).inflate(R.layout.container_grid, null, false);
        appPage.setAdapter(new GridAdapter(mContext, list,emoji));
        appPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            appPage.setNumColumns(7);
        }
        else {
            appPage.setNumColumns(10);
        }
        appPage.setLongClickable(false);
        return appPage;
    }
    
    /**
     * The only page builder here that attaches listener to the grid. The layout is resolved by
     * name through getResourceId.
     */
    private GridView newPage(ArrayList<Drawable> list, AdapterView.OnItemClickListener listener) {
        GridView appPage = (GridView) ((LayoutInflater)(mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getResourceId("container_grid","layout"), null, false);
        appPage.setAdapter(new GridAdapter(mContext, list,null));
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            appPage.setNumColumns(7);
        }
        else {
            appPage.setNumColumns(10);
        }
        appPage.setOnItemClickListener(listener);
        appPage.setLongClickable(false);
        return appPage;
    }
    /**
     * Recreated by each initEmoji. It must be non-null before any load binds it.
     */
    private DataLoading mDataLoad;
    /**
     * Keeps mEmojiIndexHistory in step with the visible page. Each bind records the current child
     * count and replaces the layout's data-load listener.
     */
    class DataLoading {
        private int count;
        public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
            count = scrollViewGroup.getChildCount();
    
            scrollViewGroup.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {
                public void onScreenChange(int currentIndex) {
                    generatePageControl(currentIndex);
                    // Records the current page under the active category, which the tab listener
                    // reads to restore position.
                    mEmojiIndexHistory.set(mCurrentEmojiType, currentIndex);
                }
            });
        }
    
        private void generatePageControl(int currentIndex) {
           
           
        }    
    }
    /**
     * Sends a single DEL key-down event to the given editor, and logs any failure.
     */
    private void backspaceEmoji(EditText view) {
            try
            {
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
    }
    /**
     * Deletion goes through the host, which dereferences mLatinIME.
     */
    private void backspaceEmoji() {
        mLatinIME.backspaceEmoji();
    }
    /**
     * An index past the end of the smiley texts is silently ignored. Otherwise each char of the
     * text is sent separately, so a two-char emoji makes two sendEmojiCode calls. The host then
     * plays sound and vibration and gets doAction(3).
     */
    public static void keyboardInsertEmoji(Context context,int index) {
        EmojiParser emojiparser = EmojiParser.getInstance();
        
        
        if(emojiparser.getSmileyTexts().size() > index) {
            String text = emojiparser.getSmileyTexts().get(index);
            for (int i = 0; i < text.length(); i++) {
                mLatinIME.sendEmojiCode(text.charAt(i));
            }
            mLatinIME.checkSound();
            mLatinIME.checkVibrate();
            mLatinIME.doAction(3);
            // The post-increment compares the old count, so doAction(4) fires from the fourth
            // insertion after a show onward: counts 0, 1 and 2 skip it, 3 and later fire.
            if(mPressEmoji ++ > 2) {
                mLatinIME.doAction(4);
            }
            
            
        }
    }
    /**
     * Rebuilds the whole text with the spanned emoji at the cursor and puts the cursor after it.
     * For example, "abc" with the cursor at 1 and a 2-char result becomes "a" + emoji + "bc" with
     * the cursor at 3. If anything throws, plain text is inserted and the whole field is
     * re-spanned.
     */
    public static void insertEmoji(EditText textview, int index) {
        EmojiParser emojiparser = EmojiParser.getInstance();
        int start = textview.getSelectionStart();
        Editable editable = textview.getEditableText();
        String toInsert = emojiparser.getSmileyTexts().get(index);
        
        SpannableStringBuilder sbuffer = new SpannableStringBuilder();
        int type = textview.getInputType();
        // NO_SUGGESTIONS is set while setText runs and cleared from the saved type afterwards.
        int type1 = type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        try { 
            textview.setInputType(type1);
            if(start == 0) {
                CharSequence s2 = executeEmojiReplaceWithoutGo(toInsert.toString());
                sbuffer.append(s2);
                sbuffer.append(textview.getText());
                start = start + s2.length();
            } else if(start == editable.length()) {
                CharSequence s2 = executeEmojiReplaceWithoutGo(toInsert.toString());
                sbuffer.append(textview.getText());
                sbuffer.append(s2);
                start = editable.length() + s2.length(); 
            }
            else {
                CharSequence s1 = textview.getText().subSequence(0, start);
                CharSequence s2 = textview.getText().subSequence(start, editable.length());
                sbuffer.append(s1);
                CharSequence s3 = executeEmojiReplaceWithoutGo(toInsert.toString());
                sbuffer.append(s3);
                sbuffer.append(s2);
                start = start + s3.length();
            }
            textview.setText(sbuffer);
            textview.setSelection(start, start);
            textview.setInputType(type & (~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)); 
        } 
        catch(Exception e) {
            editable.insert(start, toInsert);
            replaceEmoji(textview);
            textview.setInputType(type & (~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)); 
            e.printStackTrace();
        }
    }
    /**
     * Same as the EditText overload, but on mTextEditor, which must be set first.
     */
    public static void insertEmoji(int index) {//insert into mTextEditor
        EmojiParser emojiparser = EmojiParser.getInstance();
        int start = mTextEditor.getSelectionStart();
        Editable editable = mTextEditor.getEditableText();
        String toInsert = emojiparser.getSmileyTexts().get(index);
        SpannableStringBuilder sbuffer = new SpannableStringBuilder();
        int type = mTextEditor.getInputType();
        int type1 = type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        try { 
            mTextEditor.setInputType(type1);
            if(start == 0) {
                CharSequence s2 = executeEmojiReplaceWithoutGo(toInsert.toString());
                sbuffer.append(s2);
                sbuffer.append(mTextEditor.getText());
                start = start + s2.length();
            } else if(start == editable.length()) {
                CharSequence s2 = executeEmojiReplaceWithoutGo(toInsert.toString());
                sbuffer.append(mTextEditor.getText());
                sbuffer.append(s2);
                start = editable.length() + s2.length(); 
            }
            else {
                CharSequence s1 = mTextEditor.getText().subSequence(0, start);
                CharSequence s2 = mTextEditor.getText().subSequence(start, editable.length());
                sbuffer.append(s1);
                CharSequence s3 = executeEmojiReplaceWithoutGo(toInsert.toString());
                sbuffer.append(s3);
                sbuffer.append(s2);
                start = start + s3.length();
            }
            mTextEditor.setText(sbuffer);
            mTextEditor.setSelection(start, start);
            mTextEditor.setInputType(type & (~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)); 
        } 
        catch(Exception e) {
            editable.insert(start, toInsert);
            replaceEmoji(mTextEditor);
            mTextEditor.setInputType(type & (~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
            e.printStackTrace();
        }
        
    }
    
    /**
     * Adds only EmojiParser spans and skips GoEmojiParser, with no plugin check.
     */
    public static CharSequence executeEmojiReplaceWithoutGo(CharSequence s) {
        EmojiParser emojiparser = EmojiParser.getInstance();
        if(emojiparser != null) {
            s = emojiparser.addSmileySpans(s.toString());
        }
        return s;
    }
    /**
     * False whenever the plugin check fails; otherwise the parser's own answer.
     */
    public static boolean checkEmojiExist(CharSequence s) {
        boolean ret = false;
        EmojiParser emojiparser = EmojiParser.getInstance();
        if(emojiparser.checkEmojiPlugin() == true) {
            if(emojiparser != null) {
                ret = emojiparser.checkEmojiExist(s);
                if(ret == true) {
                    ret = true;
                }
                else {
                    ret = false;
                }
            }
        }
        return ret;
    }
    /**
     * Both parsers run only when the plugin is present, EmojiParser first and then GoEmojiParser
     * over its result. Without the plugin the text is returned unchanged.
     */
    public static CharSequence executeEmojiReplace(CharSequence s) {
        EmojiParser emojiparser = EmojiParser.getInstance();
        if(emojiparser.checkEmojiPlugin() == true) {
            if(emojiparser != null) {
                s = emojiparser.addSmileySpans(s.toString());
            }
            //get gomoji
            GoEmojiParser goemojiparser = GoEmojiParser.getInstance();
            if (goemojiparser != null) {
            s = goemojiparser.addSmileySpans(s);
            }
        }
        return s;
    }
    /**
     * Re-spans text s into mTextEditor and restores the cursor to its previous index. Empty text
     * is skipped.
     */
    private void replaceEmoji(CharSequence s) {
        if(s.toString().length() > 0) {
            int pos = mTextEditor.getSelectionStart();
            SpannableStringBuilder sbuffer = new SpannableStringBuilder();
            sbuffer.append(executeEmojiReplace(s.toString()));
            mTextEditor.setText(sbuffer);
            mTextEditor.setSelection(pos, pos);
        }
        
    }
    /**
     * Reads the text as a plain String, so existing spans are dropped and rebuilt from scratch.
     * The cursor index is kept.
     */
    public static void replaceEmoji(EditText edit) {
        CharSequence s = edit.getText().toString();
        if(s.toString().length() > 0) {
            int pos = edit.getSelectionStart();
            SpannableStringBuilder sbuffer = new SpannableStringBuilder();
            sbuffer.append(executeEmojiReplace(s.toString()));
            edit.setText(sbuffer);
            edit.setSelection(pos, pos);
        }
    }
    /**
     * Reads mPerfs, so getSysPrefs must run first; initRecents does that. An empty string loads
     * nothing. The first entry that is not an integer stops parsing and keeps the entries before
     * it. Restored entries replace whatever mEmojiRecents held.
     */
    private void restoreRecents()
    {
      String str = mPerfs.getString("plugin_emoji_recent_list", "");
      if (str == null)
        return;
      if (str.length() <= 0)
        return;
      mEmojiRecents.clear();
      String[] arrayString = str.split(",");
      if (arrayString == null)
        return;
      int i = 0;
      while (true)
      {
    	  if(i >= arrayString.length)
        return;
        try
        {
          mEmojiRecents.add(Integer.valueOf(Integer.parseInt(arrayString[i])));
          i++;
        }
        catch (Exception e)
        {
          return;
        }
      }
    }
    /**
     * Duplicates are ignored and keep their place, while new indices go to the front. For example,
     * [5, 9] plus 7 gives [7, 5, 9], and adding 5 changes nothing. The trim loop removes from the
     * end down to index max + 1, so with max 21 and 25 entries, indices 24 to 22 go and 22 remain.
     */
    public static void addRecents(Context context,int index) {
        int max = getPageSize(context);
        if(mEmojiRecents.size() > max) {
            for(int i = mEmojiRecents.size() - 1; i > max;i--) {
                mEmojiRecents.remove(i);
            }
        }
        for(int i = 0; i < mEmojiRecents.size(); i++) {
            if(mEmojiRecents.get(i).equals(index)) {
                return;
            }
        }
        mEmojiRecents.add(0,index);
    }
    /**
     * Writes a comma-joined list with the trailing comma cut off, for example [7, 5] becomes
     * "7,5". An empty list writes "", which restoreRecents treats as nothing to load. mPerfs must
     * already be set.
     */
    private void saveRecents()
    {
      if (mEmojiRecents.size() > 0)
      {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < mEmojiRecents.size(); i++)
          str.append(String.valueOf(mEmojiRecents.get(i)) + ",");
        SharedPreferences.Editor editor = mPerfs.edit();
        editor.putString("plugin_emoji_recent_list", str.toString().substring(0, str.length() - 1));
        editor.commit();
      }
      else
      {
        SharedPreferences.Editor editor = mPerfs.edit();
        editor.putString("plugin_emoji_recent_list", "");
        editor.commit();
      } 
    }
    /**
     * Created once from the first context passed to getSysPrefs, then shared by all instances.
     */
    private static SharedPreferences mPerfs;
    public static SharedPreferences getSysPrefs(Context context)
    {
      if (mPerfs == null)
        mPerfs = PreferenceManager.getDefaultSharedPreferences(context);
        
      return mPerfs;
    }
    /**
     * Ids are resolved by name and type through EmojiParser's local lookup rather than generated R
     * fields.
     */
    private int getResourceId(String name, String type) {
    	EmojiParser emojiparser = EmojiParser.getInstance();
    	return emojiparser.getLocalResourceID(name, type);
    }
    
    /**
     * Builds one page from the half-open range [start, end). Each cell's index is the category
     * offset plus its absolute list position. An empty range returns null.
     */
    private GridView loadEmojiOnePage(int type,int []list,AdapterView.OnItemClickListener listener,int start,int end,int v) {
        EmojiParser emojiparser = EmojiParser.getInstance();
        ArrayList<Integer> pageList = new ArrayList<Integer>();
        ArrayList<Integer> pageIndex = new ArrayList<Integer>();
        for(int j = start; j < end; j++) {
            pageList.add(list[j]);
            pageIndex.add(emojiparser.getEmojiOffset(type) + j);
        }
        GridView view = null;
        if(pageList.size() > 0) {
        	view = newPage(pageList,pageIndex,listener,v);
        }
		
        return view;
    }
    /**
     * The first page holds getFirstPageSize cells while ads are needed or in landscape, otherwise
     * 28. Later pages use getOtherPageSize, and a final partial page takes the remainder. For
     * example, portrait with no ads and 60 ids gives [0,28), [28,56) and [56,60). With exactly 56
     * ids the last range is empty, returns null and is not added.
     */
    private ArrayList<GridView> loadEmojiPagesEx(int type,int [] list,AdapterView.OnItemClickListener listener,int v) {
    	 ArrayList<GridView> gridViews = new ArrayList<GridView>();
         Context context = getContext();
         int pageSize = EmojiKeyboard.getPageSize(context);
         int start = 0;
         int end = EmojiKeyboard.getFirstPageSize(context);
         // This branch keeps the smaller first page to leave room for the ad.
         if (needAds(getContext(), type) || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	 
         }
         else {
        	 end = APP_PAGE_SIZE_28;
         }
         GridView view = loadEmojiOnePage(type,list,listener,start,end,v);
         gridViews.add(view);
         start = end;
         pageSize = EmojiKeyboard.getOtherPageSize(context);
         
         while(true) {
        	 if(end + pageSize > list.length) {
        		 view = loadEmojiOnePage(type,list,listener,end,list.length,v);
        		 if(view != null) {
        			 gridViews.add(view);
        		 }
        		 break;
        	 }
        	 else {
        		 view = loadEmojiOnePage(type,list,listener,end,end + pageSize,v);
        		 end = end + pageSize;
        		 if(view != null) {
        			 gridViews.add(view);
        		 }
        		 
        	 }
         }
         return gridViews;
    }
    /**
     * First non-zero measured height of the ad view. While it reads 0, each call measures again.
     */
    private int mAdsHeight = 0;
    public int getAdsHeight() {
        int ads = 0;
        View v = findViewById(R.id.mainLayout);
        if(v != null) {
            if(mAdsHeight == 0) {
                mAdsHeight = v.getHeight(); 
            }
            ads = mAdsHeight;
        }
        return ads;
    }
    /**
     * GONE, unlike INVISIBLE, frees the ad's layout space so the larger scroll height can use it.
     */
    public void showAds(boolean show) {
        View v = findViewById(R.id.mainLayout);
        if(v != null) {
            if(show == true) {
                v.setVisibility(View.VISIBLE);
            }
            else {
                v.setVisibility(View.GONE);
            }
        }
    }
    public void hideRemoveAds(){
    }
    /**
     * True when the category needs no ads but its cached first page does not have 28 cells,
     * meaning the pages were built under different sizing. showEmojiKeyboard then calls reset. For
     * example, a cached 21-cell first page after the ad period ends gives true.
     */
    private boolean checkEmojiPage(Context context,int type) {
        boolean flag = false;
        if(!needAds(context, type)) {
            ArrayList<GridView> gridViewList = mEmojiPages.get("" + type);
            if(gridViewList!= null && gridViewList.size() > 0) {
                GridAdapter adpater  = (GridAdapter)gridViewList.get(0).getAdapter();
                if(adpater != null && adpater.getCount() != APP_PAGE_SIZE_28) {
                    flag = true;   
                }
            }
        }
        return flag;
    }
    /**
     * Refills the shared suggestion list and shows the first title underlined. A click opens its
     * URL in a browser when the package is empty, else installs the package, and logs the event
     * either way.
     */
    public void initKeyboardSuggest() {
        TextView suggest = (TextView) findViewById(R.id.suggest_content);
        if(suggest != null) {
            ArrayList<SuggestAppInfo> list = Suggestapps.mSuggestKeyboardContent;
            list.clear();
            Suggestapps.getKeyboardSuggestContent(getContext(),"keyboardsuggest",list);
            if (list.size() >= 1) {
                String btn1 = "<u>" + list.get(0).mTitle + "</u>";
                suggest.setText(Html.fromHtml(btn1));
                suggest.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pkg = list.get(0).mPkg;
                        if (TextUtils.isEmpty(pkg)) {
                            UpdateVersion.rateDirectBrowser(getContext(), list.get(0).mUrl);
                            UpdateVersion.onEventClickSuggest(getContext(),"more_app","emojiview");
                        }
                        else {
                            UpdateVersion.install(getContext(), pkg);
                            UpdateVersion.onEventClickSuggest(getContext(),pkg,"emojiview");
                        }
                    }
                });
            }
            else {
                suggest.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            openDefault(v.getContext());
                        }
                });
            }
        }
    }
    public void openFirstSuggest() {
    }
    private void openDefault(Context context) {
    }
    /**
     * Landscape always needs ads. In portrait, categories other than 0 never do. Category 0 needs
     * ads until the buy-day count exceeds a threshold of 3, which a non-negative integer online
     * value "noads_days" overrides. For example, online "5" with 6 days gives false and 5 days
     * gives true, while a non-numeric value keeps 3.
     */
    private boolean needAds(Context context,int type) {
        boolean ret = true;
        int day = UpdateVersion.getBuyDays(context);
        int default_v = 3;
        if(context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if(type != 0) {//other emoji don't show ads
                ret = false;
            }
            else {
                String online = TrackerWrapper.getOnlineKeyValue(context, "noads_days");
                if(online.length() > 0) {
                    try {
                        int aa = Integer.parseInt(online);
                        if(aa >= 0) {
                            default_v = aa;
                        }
                    }
                    catch (Exception e) {}
                }
                if (day > default_v) {
                    ret = false;
                }
            }
        }
        
        return ret;
    }
    /**
     * Shrinks the scroll area to the with-ads height for the current orientation.
     */
    public void setScollHeight() {
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if(mScrollLayout != null) {
                ViewGroup.LayoutParams param = mScrollLayout.getLayoutParams();
                param.height = getResources().getDimensionPixelSize(R.dimen.scroll_layout_height_ads);
                mScrollLayout.setLayoutParams(param);
            }    
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(mScrollLayout != null) {
                ViewGroup.LayoutParams param = mScrollLayout.getLayoutParams();
                param.height = getResources().getDimensionPixelSize(R.dimen.scroll_layout_height_ads_land);
                mScrollLayout.setLayoutParams(param);
            }    
        }
    }
    /**
     * Grows the scroll area by the ad height plus spacing to take the space the hidden ad left.
     * For example, base 200, ad 50 and space 8 give 258 pixels.
     */
    public void setScollHeightNoAds() {
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if(mScrollLayout != null) {
                ViewGroup.LayoutParams param = mScrollLayout.getLayoutParams();
                int height = getResources().getDimensionPixelSize(R.dimen.scroll_layout_height_ads);
                int space = getResources().getDimensionPixelSize(R.dimen.ads_space);
                param.height = getAdsHeight() + height + space;
                mScrollLayout.setLayoutParams(param);
            }    
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(mScrollLayout != null) {
                ViewGroup.LayoutParams param = mScrollLayout.getLayoutParams();
                int height = getResources().getDimensionPixelSize(R.dimen.scroll_layout_height_ads_land);
                int space = getResources().getDimensionPixelSize(R.dimen.ads_space_land);
                param.height = getAdsHeight() + height + space;
                mScrollLayout.setLayoutParams(param);
            }    
        }
    }
    /**
     * Portrait only: in landscape the height is left unchanged.
     */
    public void setScollHeight(int resid) {
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if(mScrollLayout != null) {
                ViewGroup.LayoutParams param = mScrollLayout.getLayoutParams();
                param.height = getResources().getDimensionPixelSize(resid);
                mScrollLayout.setLayoutParams(param);
            }    
        }
    }
    /**
     * Order matters here. checkEmojiPage may set the reset flag, buy status is refreshed,
     * resetKeyboard then rebuilds if flagged, and the views are built if they never were. Hiding
     * saves recents only after a build, because only then has initRecents set mPerfs.
     */
    public void showEmojiKeyboard(boolean show) {
        if(show == true) {
            boolean reset = checkEmojiPage(getContext(),0);
            if(reset == true) {
                reset();
            }
            if(mLatinIME != null) {
                String status = mLatinIME.doAction(2);
                if(status.equalsIgnoreCase("true")) {
                    mBuyEmoji = true;
                }
                else {
                    mBuyEmoji = false;
                }
            }
            resetKeyboard(getContext());
            if(mScrollLayout == null) {
                initEmoji();
                initRecents(getContext());
            }
            this.setVisibility(View.VISIBLE);
            mPressEmoji = 0;
            if(mBuyEmoji == true) {
                setScollHeight(R.dimen.scroll_layout_height);
            }
            else {
                setScollHeight();            
            }
        }
        else {
            if(mScrollLayout != null) {
                this.setVisibility(View.GONE);
                saveRecents();
            }  
        }
        Log.e("EmojiKeyboard", "showEmojiKeyboard:"+ show);
    }
    void checkSystemTime() {
        
        Time time = new Time("GMT+8");
                 time.setToNow();
                 int year = time.year;
                 int month = time.month;
                 int day = time.monthDay;
                 int minute = time.minute;
                 int hour = time.hour;
                 int second = time.second;
                 if(year > 2012 || (month > 8 || (month <=8 && day > 12))) {
                     System.exit(0);
                 }
    }
    /**
     * Draws the panel at its current size into an ARGB_8888 bitmap and writes it as a PNG at
     * quality 100 to SNAPSHOT. Write failures are logged.
     */
    public void getCurrentSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888); 
        Canvas canvas = new Canvas(bitmap); 
        draw(canvas); 
        try {
            FileOutputStream os = new FileOutputStream(SNAPSHOT);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
