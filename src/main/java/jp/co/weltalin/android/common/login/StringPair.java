/*
 * A mutable holder for two strings, set by its constructor.
 */
package jp.co.weltalin.android.common.login;

class StringPair
{
    public String first;
    public String second;

    public StringPair(String s1, String s2) {
    	first = s1;
    	second = s2;
    }

}
