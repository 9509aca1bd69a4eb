/*
 * Immutable record of one app update step; type and press are set only by the constructor and have
 * no setters.
 */
package com.lorralia.immers.event;

/*
   APP更新进度: type 1 开始, 2 进度, 3 安装, 4 失败
* */
public class APPUpdatePressEvent {
    private int type;
    private float press;

    public APPUpdatePressEvent(int type, float press) {
        this.type = type;
        this.press = press;
    }

    public int getType() {
        return type;
    }

    public float getPress() {
        return press;
    }
}
