package com.norrelio.identity;

import android.os.Handler;
import android.os.Message;

final class IdHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {

        // Other message codes are ignored. If no listener is set, the resolved id is dropped.
        if(msg.what == 100) {
            if (IdResolver.listener != null){
                IdResolver.listener.onSubmit((String) msg.obj);
            }
        }
    }
}
