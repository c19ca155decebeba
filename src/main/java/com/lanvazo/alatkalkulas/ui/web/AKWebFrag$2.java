package com.lanvazo.alatkalkulas.ui.web;

import android.content.Intent;

import com.tencent.sonic.sdk.l;
import com.tencent.sonic.sdk.p;
import com.tencent.sonic.sdk.q;

class AKWebFrag$2 extends q {
    final AKWebFrag this$0;

    AKWebFrag$2(AKWebFrag this$0) {
        this.this$0 = this$0;
    }

    @Override
    public p a(l session, Intent intent) {
        return new AKWebFrag.AssetSonicSession(this.this$0.activity, session, intent);
    }
}
