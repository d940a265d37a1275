/*
 * Creates the directory, with any missing parents, when it is absent; returns true if it already
 * exists or mkdirs succeeds.
 */
package jp.co.weltalin.android.common;

import java.io.File;

/**
 * ファイルユーティリティ
 */
public final class FileUtils
{
	/**
	 * ディレクトリがなければ作成する
	 */
	public static boolean ensureDirectory(String path)
	{
		File cacheDir = new File(path);
		if ( ! cacheDir.exists())
		{
			return cacheDir.mkdirs();
		}
		else
		{
			return true;
		}
	}
}
