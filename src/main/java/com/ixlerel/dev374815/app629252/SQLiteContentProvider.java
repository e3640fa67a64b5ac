/*
 * Abstract content provider base holding a per-thread transaction flag.
 */
package com.ixlerel.dev374815.app629252;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
	
	private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
