/*
 * Ordered list of name/value Pairs backed by a raw ArrayList; add() drops entries whose name is
 * null or empty, while null values are kept.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;

public class PairList {

  public ArrayList items = new ArrayList();

  public void add(String name, String value) {
    if (TextUtils.isEmpty(name))
      return;
    Pair item = Pair.create(name, value);
    items.add(item);
  }

  public int size() {
    return items.size();
  }

  public Pair get(int index) {
    return (Pair) items.get(index);
  }
  
}
