/*
 * Reads a key-to-value map from an XML asset once, in the constructor, and then applies entries to
 * views by key. Every setter does nothing when its key is absent. If opening or parsing fails, the
 * failure is logged and the map keeps whatever items were read before it, possibly none.
 */
package com.ixrorio.hsp.payment.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.ixrorio.hsp.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * A store dialog's look, read from an asset of items {@code <item key=".." value=".."/>}: images
 * are drawable names, colours are colour strings. Keys the asset lacks, or a missing asset, leave
 * the views as the layout draws them.
 */
public class PaymentCustomUiTheme {
	private static final String TAG = "PaymentCustomUiTheme";

	private final Activity mActivity;
	private final Map<String, String> mItems = new HashMap<String, String>();

	public PaymentCustomUiTheme(Activity activity, String assetXmlName) {
		mActivity = activity;
		try {
			InputStream in = activity.getAssets().open(assetXmlName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Any start tag with a key attribute counts, whatever its name. A later item
					// with the same key replaces the earlier one, and a missing value attribute
					// stores null.
					if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "key") != null) {
						mItems.put(parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "value"));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "No theme from " + assetXmlName + " : " + e);
		}
	}

	public void setBackgroundImage(String key, View... views) {
		// getIdentifier returns 0 when no drawable has that name, and 0 leaves the views
		// untouched. For example, value popup_bg resolves to the app's drawable popup_bg.
		int id = mItems.containsKey(key)
				? mActivity.getResources().getIdentifier(mItems.get(key), "drawable", mActivity.getPackageName()) : 0;
		if (id != 0) {
			for (View view : views) {
				view.setBackgroundResource(id);
			}
		}
	}

	public void setTextColor(String key, TextView... views) {
		if (mItems.containsKey(key)) {
			for (TextView view : views) {
				// Color.parseColor takes forms such as #FF0000 or #80FF0000 and throws
				// IllegalArgumentException for text it cannot read; nothing here catches it.
				view.setTextColor(Color.parseColor(mItems.get(key)));
			}
		}
	}

	public void setShadowTextColor(String key, float dy, TextView... views) {
		if (mItems.containsKey(key)) {
			for (TextView view : views) {
				view.setShadowLayer(1.0f, 0.0f, dy, Color.parseColor(mItems.get(key)));
			}
		}
	}

	public void setBackgroundColor(String key, View... views) {
		if (mItems.containsKey(key)) {
			for (View view : views) {
				view.setBackgroundColor(Color.parseColor(mItems.get(key)));
			}
		}
	}
}
