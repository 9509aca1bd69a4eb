package com.lorralia.immers.event;

//申请处理完成
public class ApplyHandleResultEvent {
}
