package com.melvalix.bean;

/**
 * One entry of a collection list (the "view" array of MyCollectMerchList and
 * MyCollectArticleList answers); the collection screens read the entries as maps.
 */
public class view {
}
