/*
 * A preference row that previews a font by drawing its own title in that font. onBindView treats
 * the title text as an asset path and the summary text as the name of the package holding that
 * asset. getTtfFont loads the typeface from that package's assets.
 */
package com.torlador.koreankeyboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class FontItemPreference extends Preference {
	public FontItemPreference(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public FontItemPreference(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public FontItemPreference(Context ctx) {
        super(ctx);
    }
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        // Both views must be present; without a summary there is no package to search, and the
        // title keeps its normal typeface.
        if(title != null){
        	String fontName = title.getText().toString();
        	if(summary != null){
        		Typeface fontFace = getTtfFont(summary.getText().toString(), fontName);
        		title.setTypeface(fontFace);
        	}
        }
    }
	
	private Typeface getTtfFont(String packageName, String ttf){
		PackageManager packageManager = getContext().getPackageManager();
		Typeface typeFace = null;
		// Any failure, such as an unknown package or a missing asset, is logged, and null is
		// returned and handed to setTypeface.
		try {
			Resources resources = packageManager.getResourcesForApplication(packageName);
			typeFace = Typeface.createFromAsset(resources.getAssets(),ttf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeFace;
		
	}
}
