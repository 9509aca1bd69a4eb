package com.lorralia.immers.event;

//刷新任务数量
public class RefreshTaskNumsEvent {
}
