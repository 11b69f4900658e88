/*
 * Searches the assets of every non-system installed package for .ttf files and saves what it finds
 * for TtfFontsList. onCreate starts a worker thread that lists packages with getDownloadApps,
 * walks each package's asset tree with scanAssets and posts progress to the screen through
 * mHandler. The worker then writes the list with saveTtfResult and finishes. The cancel button
 * sets mExit, which the worker checks after each package, and the fonts found so far are still
 * saved. Found fonts build up in mListFont, which both the worker and the posted UI updates read.
 */
package com.torlador.koreankeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ScanTtfFonts extends Activity{
	/**
	 * Private file name shared with TtfFontsList, which reads the same lines back.
	 */
	public static String SCAN_TTF_RESULT = "scan_ttf_fonts";

	List<String> mDownloardApp = new ArrayList<String>();
	
	/**
	 * Created with the activity on the main thread, so runnables posted from the worker update
	 * views on that thread.
	 */
	Handler mHandler = new Handler();
	/**
	 * volatile so the worker thread sees the cancel button's write.
	 */
	volatile boolean mExit=false;
	ArrayList<TtfFontInfo> mListFont = new ArrayList<TtfFontInfo>();

	 @Override
	 public void onCreate(Bundle savedInstanceState) {	
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.scan_ttf);
	  
	  final Button btn = (Button)findViewById(R.id.cancel);
	  mExit = false;
	  btn.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View a) {
						mExit = true;
						finish();
					}
				});
	  
	  new Thread(new Runnable() {
        @Override
        public void run() {
    		// A null listener means no callbacks while packages are listed.
    		scanTtfFonts(getDownloadApps(getApplicationContext(), null));
    		saveTtfResult();
    		finish();

        }
    }).start();

	  
	 }
	 
	 
	/**
	 * MODE_PRIVATE replaces the file instead of appending; the bytes use the platform default
	 * charset, and write errors are only logged.
	 */
	private static void writeData(Context context, String jsonData, String file) {
		try (OutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE)) {
			fos.write(jsonData.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void  saveTtfResult() {
		  String out = "";
		 // Writes one "pkg:path" line per font, such as "pkg:fonts/a.ttf"; with no fonts an empty
		 // string is written, replacing any earlier result.
		 for(int i=0;i<mListFont.size();i++) {
			 out += mListFont.get(i).pkg + ":" + mListFont.get(i).file + "\n";
		 }
		 
		 writeData(this, out, SCAN_TTF_RESULT);
	
	}
	
	 private String  getOutput() {
	  String out = "follow font info:";
	  for(int i=0;i<mListFont.size();i++) {
		  Log.e("Font","pkg:" + mListFont.get(i).pkg + "file:" + mListFont.get(i).file );
		  out += "pkg:" + mListFont.get(i).pkg + "file:" + mListFont.get(i).file + "\n";
	  }
	  return out;
	  
	 }
	 
	 private void setCurrentPkg(String pkg) {
		 TextView curView = (TextView) this.findViewById(R.id.ttffile);
		    if(curView!=null) {
		    	curView.setText(pkg);
		    }
	 }
	
	 private void setFindResult(String result) {
		 TextView curView = (TextView) this.findViewById(R.id.scanresult);
		    if(curView!=null) {
		    	curView.setText(result);
		    }
	 }
	 
	 private void addOneFont(String pkg,String file) {
		 
	 }
	 
	    
	    /**
	     * Scans packages in list order, and the catch skips a package whose resources cannot be
	     * loaded. mExit is checked only after a package is fully scanned, so a cancel takes effect
	     * at the next package. current is copied to a final local so the posted runnable can use
	     * it.
	     */
	    private void scanTtfFonts(final List<String> list) {
	    	   PackageManager pm = this.getPackageManager();	
	    	   for(int i=0;i<list.size();i++) {
	    		   try {
					Resources res = pm.getResourcesForApplication(list.get(i));
					scanAssets(res, "", "", list.get(i));
				    if(mExit) {
				    	break;
				    }

				    final int current = i;

				    mHandler.post(new Runnable() {
				           @Override
				           public void run() {
				        	   setCurrentPkg(list.get(current));
				        	   setFindResult("Find out " +  mListFont.size() + " font file.");
				           }
				    });
	    		   } catch(Exception e) {
	    			   
	    		   }
	    	   }

	    }
	    
	    /**
	     * Returns null when the package or the asset cannot be loaded; the overload below takes
	     * Resources that are already resolved.
	     */
	    private Typeface  getTtfFont(String pkg, String filename) {
			PackageManager pm = this.getPackageManager();	
		    Typeface typeFace = null;
			Resources res;
			try {
				res = pm.getResourcesForApplication(pkg);
				AssetManager assets = res.getAssets();
				typeFace = Typeface.createFromAsset(assets, filename);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		    return typeFace;
	    }
	    
	    private Typeface  getTtfFont(Resources res, String filename) {
	    	Typeface typeFace = null;
			try {
				AssetManager assets = res.getAssets();
				typeFace = Typeface.createFromAsset(assets, filename);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		    return typeFace;
	    }
	    
	    /**
	     * Looks up a named resource of the given type in another package; a missing package is
	     * logged and gives null.
	     */
	    Drawable getRes(String pkg, String filepath,String filename) {
	 	   PackageManager pm = this.getPackageManager();
	 	   Resources resources;
	 	   Drawable drawable = null;
	 	    try {
	 	        resources = pm.getResourcesForApplication(pkg);
	 			int id = resources.getIdentifier(filename, filepath, pkg);
	 			drawable = resources.getDrawable(id);
	 	    } catch (PackageManager.NameNotFoundException e) {
	 	        e.printStackTrace();
	 	    } 
	 	    return drawable;
	 	}
	    
	    void scanTTFFont(String pkg) {
	 	}
	    
	    /**
	     * Lists the root of this app's own assets and logs each name.
	     */
	    String[]  getImagesFromAssets( )  { 
	    	AssetManager assetManager = this.getAssets();
	    	String img_files[] = null;
	       try {  
	    	   img_files = assetManager.list("");//获取assets目录下的所有文件及目录名   
	    	   } catch (IOException e) {   
	    		   }  

	    	   for(int i=0;i<img_files.length;i++){
	    		     	   Log.e("TEST", "%s"+img_files[i]);

	    	   }
	    
	    return img_files; 
	    }
	    
	    /**
	     * Only "font" or "fonts" in any case return true. Every other name, the listed exclusions
	     * included, returns false, so those branches give the same result as falling through.
	     */
	    private boolean needScan(String path) {
	    	boolean result = false;
	    	
	    	if(path.equalsIgnoreCase("images")) { // Exclude images
	    		result = false;
	    	} else if(path.length()==0) { //Exclude empty
	    		result = false;
	    	}  else if(path.equalsIgnoreCase("kioskmode")|path.equalsIgnoreCase("sounds")|path.equalsIgnoreCase("armeabi")|path.equalsIgnoreCase("x86")|path.equalsIgnoreCase("mips")) { //Exclude special path
	    		result = false;
	    	}else if(path.equalsIgnoreCase("webkit")) { //Exclude special path
	    		result = false;
	    	} else if(path.equalsIgnoreCase("font")|path.equalsIgnoreCase("fonts")) { // Scan all the font path.
	    		result = true;
	    	}
	    	
	    	return result;
	    }
	    
	    /**
	     * Walks one package's assets recursively. path is the asset path passed to list, and
	     * outpath is the same path with a trailing slash, used as the recorded prefix. A name with
	     * a dot counts as a file; a dot-free name counts as a folder and is entered only if
	     * needScan accepts it. For example, root entry "fonts" recurses with "fonts" and "fonts/",
	     * where "a.ttf" is recorded as "fonts/a.ttf". A listing failure silently skips that path.
	     */
	    private void scanAssets(Resources res, String path , String outpath,String pkg) {
			String strs[];
			try {
				strs = res.getAssets().list(path);
				if(path.length()==0) {
					Log.e("TAG","size:" + strs.length + "pkg:" + pkg);
				}
			} catch (IOException e) {
				return;
			}
			
			for (int i = 0; i < strs.length; i++) {
				String strpath = strs[i];
				if(strpath.contains(".")||(!needScan(strpath))) {
				
				} else {
					//Get sub path.
					if(path.length() == 0) {
						// At the root no separator is added, so the asset path gets no leading
						// slash.
						scanAssets(res, strpath, outpath + strpath + "/", pkg);
					} else {
						scanAssets(res, path  + "/" + strpath, outpath + strpath + "/", pkg);
					}
					continue;
				}
            
				// The match is case-sensitive, so "A.TTF" is not recorded; a .ttf at the root gets
				// no prefix.
				if(strpath.contains(".ttf")) {
					mListFont.add(new TtfFontInfo(pkg, outpath + strpath));
				}
			}
					
		}


	    // 获取系统软件
	    public static List<String> getSystemApps(Context context,
	            OnUpdateListener onUpdateListener) {
	        // Collects packages that have a launcher activity and FLAG_SYSTEM set; a package with
	        // several launcher activities is added once per activity. The listener gets the same
	        // growing list after each add. Any exception ends the loop and returns what was
	        // gathered so far.
	        List<String> systemapp = new ArrayList<String>();

	      
	            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	            PackageManager mPackageManager = context.getPackageManager();

	            PackageManager pm = context.getPackageManager();
	            List<ResolveInfo> apps = mPackageManager.queryIntentActivities(
	                    mainIntent, 0);
	            try {
	                for (int i = 0; i < apps.size(); i++) {
	                    int flagsInstalled = pm.getApplicationInfo(
	                            apps.get(i).activityInfo.packageName, 0).flags;
	                 
	                        if ((flagsInstalled & ApplicationInfo.FLAG_SYSTEM) != 0) {
	                         String pkg = apps.get(i).activityInfo.packageName;
	                                         				
	                            systemapp.add(pkg);
	                            // 进行更新回调
	                            if (onUpdateListener != null) {
	                                onUpdateListener.onUpdate(systemapp);
	                            }

	                        }
	              
	                }

	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	       

	        return systemapp;
	    }
	    /**
	     * Returns installed packages without FLAG_SYSTEM. The name falls back from packageName to
	     * applicationInfo.packageName and then to processName, and a package with all three empty
	     * is skipped. The listener gets the same growing list after each add.
	     */
	    public static List<String> getDownloadApps(Context context,
	            OnUpdateListener onUpdateListener) {
	    	List<String> apps = new ArrayList<String>();
	        final List<PackageInfo> paklist = context.getPackageManager()
	                .getInstalledPackages(0);
	      
	        for (int i = 0; i < paklist.size(); i++) {
	            final PackageInfo pak = paklist.get(i);
	            // 只取非系统程序
	            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)  {
		        String pkg = pak.packageName;
	        	
	        		
	        		if(TextUtils.isEmpty(pkg)) {
	        			pkg = pak.applicationInfo.packageName;
	        		}
	        		
	        		if(TextUtils.isEmpty(pkg)) {
	        			pkg = pak.applicationInfo.processName;
	        		}
	        		
	        	if(!TextUtils.isEmpty(pkg)) {
	                       apps.add(pkg);
	                        // 进行更新回调
	                        if (onUpdateListener != null) {
	                            onUpdateListener.onUpdate(apps);
	                        }

	        	}
	            }
	        }

	        return apps;
	    }
	    
	    /**
	     * Receives the whole list built so far, not just the newest entry.
	     */
	    public interface OnUpdateListener {
	        void onUpdate(List<String> allapp);
	    }




}
