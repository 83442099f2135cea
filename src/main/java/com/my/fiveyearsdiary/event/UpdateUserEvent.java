/*
 * Broadcasts a login-state change on the default EventBus; the private constructor leaves post as
 * the only way to create one.
 */
package com.my.fiveyearsdiary.event;

import de.greenrobot.event.EventBus;

public class UpdateUserEvent {
    public boolean isLogin = false;

    private UpdateUserEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public static void post(boolean isLogin) {
        EventBus.getDefault().post(new UpdateUserEvent(isLogin));
    }
}
