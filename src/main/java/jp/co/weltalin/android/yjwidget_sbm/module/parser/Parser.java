package jp.co.weltalin.android.yjwidget_sbm.module.parser;

import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.YJWidgetException;

/**
 * フィードデータパーサ用
 */
public interface Parser
{

    /**
     * XML解析
     * @param datas
     * @throws YJWidgetException
     */
	public abstract List parse(byte datas[])
		throws YJWidgetException;
}
