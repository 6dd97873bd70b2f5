/*
 * Callbacks for finish, effect, size-change and pause events, relayed by MainThreadMediaListener.
 */
package app.editor;

import model.EffectOperateType;

public interface MediaListener {
    void onFinish();

    void onEffect(EffectOperateType effectOperateType);

    void onSizeChanged(int width, int height);

    void onPause();
}
