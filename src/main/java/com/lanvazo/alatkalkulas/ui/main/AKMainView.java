package com.lanvazo.alatkalkulas.ui.main;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;

/**
 * Marker for the main screen; it adds nothing to BaseView.
 */
public interface AKMainView extends BaseView {
}
