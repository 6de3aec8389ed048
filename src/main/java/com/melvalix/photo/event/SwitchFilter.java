package com.melvalix.photo.event;

//当切换Filter时会发出这个消息
public class SwitchFilter {

}
