/*
 * Stand-in for the Litmus vendor library's utilities. The vendor's hidden strings (JSON keys,
 * name patterns, the report URL) are not recovered: getString answers an opaque token per index.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class LitmusUtil {

	private LitmusUtil() {
	}

	static void init() {
		StringTable.load();
	}

	static String getString(int index) {
		return "lu:" + index;
	}

	/**
	 * The canonical form of a path, or the path itself when it cannot be resolved.
	 */
	static String convertPath(String path) {
		if (path == null) {
			return null;
		}
		try {
			return new File(path).getCanonicalPath();
		} catch (IOException e) {
			return path;
		}
	}

	/**
	 * The SHA-1 hex of each signing certificate of the package; empty when it is not installed.
	 */
	@SuppressWarnings("deprecation")
	static List<String> getSignatures(Context context, String packageName) {
		List<String> list = new ArrayList<String>();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures != null) {
				for (Signature signature : info.signatures) {
					list.add(FileHasher.hash(signature.toByteArray()));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return list;
	}
}
