package com.melvalix.activity.bean;

/**
 * The favourite topics reply: {code, description, data:{TopicList:[...]}}, the home page's shape.
 */
public class TopicCollectionsBean extends HomePageBean {
}
