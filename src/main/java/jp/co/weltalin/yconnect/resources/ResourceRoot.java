package jp.co.weltalin.yconnect.resources;

/**
 * リソースに関するクラスです。
 */
final public class ResourceRoot {
}
