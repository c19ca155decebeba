package com.lanvazo.alatkalkulas.ui.web;

import com.tencent.sonic.sdk.b;
import com.tencent.sonic.sdk.l;

class AKWebFrag$1 extends b {
    final AKWebFrag this$0;

    AKWebFrag$1(AKWebFrag this$0, b nextInterceptor) {
        super(nextInterceptor);
        this.this$0 = this$0;
    }

    @Override
    public String a(l session) {
        return null;
    }
}
