package com.beldavio.chuanbang.utils;

import com.beldavio.chuanbang.views.UpdateDialog;

public final class UpdateState {
    public boolean loaded;
    public boolean enabled;
    public UpdateDialog dialog;
}
